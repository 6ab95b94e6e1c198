/*
 * ListView that requests further pages through a listener when scrolling stops at the end of the
 * list, and shows a loading footer row. Scrolling works as in the grid variant: onScroll decides
 * whether loading is allowed, and an idle scroll state triggers onPageChanging with the
 * incremented page index. The footer is attached as a list footer view in setAdapter. When loading
 * ends and the listener reports no more data, setProggressBarVisible removes the footer and
 * records that in isFootRemove. flushPage attaches the footer again and resets the page count.
 */
package com.obtalin.sdnccqjy.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtalin.sdnccqjy.R;

/**
 * ListPageView 类带分页功能的ListView
 */

public class ListPageView extends ListView implements AbsListView.OnScrollListener {

    private static String Tag = "ListPageView";
    private LinearLayout footerLayout;//下拉底部控件
    private OnPageLoadListener listener;//分页控件接口
    private Boolean canLoad = false;//是否可以继续加载
    private int currentPageIndex = 0;//当前读取页
    /**
     * The default page size here is 4, unlike the grid view's default of 10.
     */
    private int pageSize = 4;//每页读取多少条记录
    private String loadMessage = "Loading....";
    /**
     * This flag lets flushPage re-add the footer exactly once after setProggressBarVisible has
     * removed it.
     */
    private boolean isFootRemove = false;//footView是否移除

    public ListPageView(Context context) {
        super(context);
    }

    /**
     * 自定义构造函数
     *
     * @param context
     * @param attrs
     */
    public ListPageView(Context context, AttributeSet attrs) {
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
        setOnScrollListener(this);
        // The footer is added before super.setAdapter, which older Android versions require for
        // ListView footer views.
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
        if (canLoad == true && scrollState == SCROLL_STATE_IDLE) {
            if (listener != null) {
                // The first request is page 1, because currentPageIndex starts at 0 and is
                // pre-incremented.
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

        canLoad = false;
        if (listener == null)
            return;

        // totalItemCount includes the footer row. For example, with 4 data rows plus the footer,
        // the total is 5, and the end is reached only when the footer's position is visible.
        if (firstVisibleItem + visibleItemCount == totalItemCount)
            canLoad = listener.canLoadData();

    }

    /**
     * 显示/隐藏加载等待控件
     *
     * @param bln
     */

    public void setProggressBarVisible(Boolean bln) {
        if (footerLayout == null)
            return;
        if (bln) {
            // With a footer attached, getAdapter returns the footer-wrapping adapter, so this
            // count includes the footer row.
            this.setSelection(getAdapter().getCount());
            footerLayout.setVisibility(View.VISIBLE);
        } else {

            if (listener != null)
                canLoad = listener.canLoadData();
            // The footer is removed only when no more data can be loaded, which also stops the
            // end-of-list check from counting it.
            if (
                    getFooterViewsCount() != 0
                            && footerLayout != null
                            && canLoad == false
                    ) {
                isFootRemove = true;
                Log.i("setProggressBarVisible", "remove foot View");
                removeFooterView(footerLayout);
            }
            footerLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 刷新分页
     */

    public void flushPage() {
        // Re-adding only when the flag is set avoids attaching a second footer row.
        if (isFootRemove){
            if (footerLayout != null) {
                addFooterView(footerLayout);
                isFootRemove = false;
            }
        }
        currentPageIndex = 0;
        setSelection(1);
    }


    private void BuildProgressBar() {

        // If any footer is already attached, for example from an earlier setAdapter call, the
        // existing one is kept and loadMessage is not read again.
        if (getFooterViewsCount() != 0)
            return;

        Log.i(Tag, "BuildProgressBar ");
        footerLayout = new LinearLayout(getContext());
        footerLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        footerLayout.setPadding(0, 0, 0, 0);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 0xFFFFFF has an alpha of zero, making the footer background transparent.
        footerLayout.setBackgroundColor(0xFFFFFF);

        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbarstylesmall));
        footerLayout.addView(progressBar);

        TextView tv = new TextView(getContext());
        tv.setText(loadMessage);
        tv.setTextColor(Color.parseColor("#9E9E9E"));
        footerLayout.addView(tv);

        footerLayout.setVisibility(View.GONE);

        addFooterView(footerLayout);
        isFootRemove = false;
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

        void onPageChanging(int pageSize, int newPageIndex);

        boolean canLoadData();

    }
}
