/*
 * RelativeLayout that always measures itself, and lays out its children, as a square whose side
 * equals the width it is given.
 */
package com.obtalin.sdnccqjy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形布局
 */
public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default sizes are recorded first so that getMeasuredWidth returns the width from the
        // spec. With an UNSPECIFIED width spec this width is 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        // make to be size*size square
        int squareSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.EXACTLY);
        // Both dimensions are forced to EXACTLY that width. For example, if the parent offers 300
        // wide by 500 tall, the result is 300 by 300.
        super.onMeasure(squareSpec, squareSpec);
    }
}
