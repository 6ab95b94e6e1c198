/*
 * GridView that asks a listener for the next page of data when the user stops scrolling at the end
 * of the grid. onScroll sets canLoad only while the last item is visible and the listener's
 * canLoadData returns true. onScrollStateChanged then, once scrolling goes idle, increments the
 * page index and calls onPageChanging. The loading footer and the scroll hook are only set up in
 * setAdapter, so paging works only after an adapter has been set. setProggressBarVisible shows or
 * hides the footer, and flushPage restarts the page count.
 */
package com.obtalin.sdnccqjy.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtalin.sdnccqjy.R;

/**
 * GridPageView 类带分页功能的GridView
 */

public class GridPageView extends GridView implements AbsListView.OnScrollListener {

    private static String Tag = "GridPageView";
    private LinearLayout footerLayout;//下拉底部控件
    private OnPageLoadListener listener;//分页控件接口
    /**
     * This is a boxed Boolean; the == true comparison below unboxes it.
     */
    private Boolean canLoad = false;//是否可以继续加载
    /**
     * The count starts at 0, and the pre-increment before each request makes the first page
     * requested 1.
     */
    private int currentPageIndex = 0;//当前读取页
    private int pageSize = 10;//每页读取多少条记录
    private String loadMessage = "Loading....";

    public GridPageView(Context context) {
        super(context);
    }

    /**
     * 自定义构造函数
     *
     * @param context
     * @param attrs
     */
    public GridPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 每次读取多少条记录
     *
     * @param size
     */
    public void setPageSize(int size) {
        pageSize = size;
    }

    /**
     * 设置加载信息
     *
     * @param msg
     */
    public void setLoadMessage(String msg) {
        loadMessage = msg;

    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The grid registers itself as its own scroll listener. A later outside
        // setOnScrollListener call replaces it and stops paging.
        setOnScrollListener(this);
        // loadMessage is read while the footer is built, so setLoadMessage only has an effect if
        // it is called before setAdapter.
        BuildProgressBar();
        super.setAdapter(adapter);
    }

    /**
     * 滚动状态改变事件
     *
     * @param view        当前View
     * @param scrollState 当前滚动的状态
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: the last item is visible and canLoadData returned true, then a fling ends. The
        // state becomes IDLE, the index goes from 0 to 1, and onPageChanging(10, 1) is called.
        if (canLoad == true && scrollState == SCROLL_STATE_IDLE) {
            if (listener != null) {
                listener.onPageChanging(pageSize, ++currentPageIndex);
            }
        }

    }


    /**
     * 滚动事件 判断是否允许加载数据
     *
     * @param view             当前View
     * @param firstVisibleItem 第一行的索引
     * @param visibleItemCount 当前屏幕显示个数
     * @param totalItemCount   最多显示
     */
    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // canLoad is cleared on every scroll callback, so a true value from an earlier end-of-list
        // does not survive scrolling away.
        canLoad = false;
        if (listener == null)
            return;

        // Example: first visible is 20, visible count is 10 and the total is 30. Since 20 + 10 ==
        // 30, the end has been reached and the listener is asked.
        if (firstVisibleItem + visibleItemCount == totalItemCount)
            canLoad = listener.canLoadData();

    }

    /**
     * 显示/隐藏加载等待控件
     *
     * @param bln
     */

    public void setProggressBarVisible(Boolean bln) {
        // footerLayout stays null until setAdapter has run.
        if (footerLayout == null)
            return;
        if (bln) {
            // Passing the adapter count selects the last position, which jumps the grid to its end
            // while loading.
            this.setSelection(getAdapter().getCount());
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            // When loading ends, canLoad is refreshed from the listener, so the next idle state
            // uses its current answer.
            if (listener != null)
                canLoad = listener.canLoadData();

            footerLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 刷新分页
     */

    public void flushPage() {
        // Resetting to 0 makes the next request page 1. setSelection(1) moves the grid back near
        // its top.
        currentPageIndex = 0;
        setSelection(1);
    }


    private void BuildProgressBar() {

        footerLayout = new LinearLayout(getContext());
        footerLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        footerLayout.setPadding(0, 0, 0, 0);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 0xFFFFFF has an alpha of zero, so this background is fully transparent.
        footerLayout.setBackgroundColor(0xFFFFFF);
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbarstylesmall));
        footerLayout.addView(progressBar);
        TextView tv = new TextView(getContext());
        tv.setText(loadMessage);
        tv.setTextColor(Color.parseColor("#9E9E9E"));
        footerLayout.addView(tv);
        footerLayout.setVisibility(View.GONE);
    }

    /**
     * 设置加载侦听器
     *
     * @param l
     */
    public void setOnPageLoadListener(OnPageLoadListener l) {
        listener = l;
    }

    public interface OnPageLoadListener {

        /**
         * newPageIndex starts at 1, again after flushPage, and rises by one per request.
         */
        void onPageChanging(int pageSize, int newPageIndex);

        boolean canLoadData();

    }
}
