/*
 * Checks the paging list and grid views and the square layout. A Recorder acts as the page
 * listener: it writes each page request into the shared pages list as "size/index" and answers
 * canLoadData from the more flag. assertPaging drives the scroll listener by hand to show when a
 * page is requested and when it is not. The footer test covers the list's loading footer. The
 * square test measures the layout under three height specs with a fixed width.
 */
package com.obtalin.sdnccqjy;

import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING;
import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.obtalin.sdnccqjy.widget.GridPageView;
import com.obtalin.sdnccqjy.widget.ListPageView;
import com.obtalin.sdnccqjy.widget.SquareRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 16 and 17: paging lists and the square layout. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Page requests in order, each written as "pageSize/newPageIndex".
     */
    private final List<String> pages = new ArrayList<>();
    /**
     * canLoadData returns this flag, and the tests flip it to stop paging and then allow it again.
     */
    private boolean more = true;

    private final class Recorder implements ListPageView.OnPageLoadListener, GridPageView.OnPageLoadListener {
        @Override
        public void onPageChanging(int pageSize, int newPageIndex) {
            pages.add(pageSize + "/" + newPageIndex);
        }

        @Override
        public boolean canLoadData() {
            return more;
        }
    }

    private ArrayAdapter<String> items() {
        // Three items, so the list's footer sits at position 3.
        return new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c"));
    }

    /** Scrolls to the end and stops twice, then checks the cases that must not load. */
    private void assertPaging(AbsListView view, AbsListView.OnScrollListener pager, int size, Runnable flushPage) {
        for (int i = 0; i < 2; i++) {
            // First visible item 2 plus 2 visible reaches the total of 4, so the end is in view
            // and the idle stop requests the next page.
            pager.onScroll(view, 2, 2, 4);
            pager.onScrollStateChanged(view, SCROLL_STATE_IDLE);
        }
        // Two stops at the end give pages 1 and 2; with the list's size of 7 these are "7/1" and
        // "7/2".
        assertEquals(Arrays.asList(size + "/1", size + "/2"), pages);

        // 0 + 2 = 2 is less than 4, so the last item is not visible.
        pager.onScroll(view, 0, 2, 4); // end not in view
        pager.onScrollStateChanged(view, SCROLL_STATE_IDLE);
        pager.onScroll(view, 2, 2, 4);
        pager.onScrollStateChanged(view, SCROLL_STATE_FLING); // still moving
        more = false;
        // canLoadData now answers false, so this idle stop at the end requests nothing.
        pager.onScroll(view, 2, 2, 4);
        pager.onScrollStateChanged(view, SCROLL_STATE_IDLE);
        // None of the three stops above added a request.
        assertEquals(2, pages.size());

        // After a refresh, paging starts again from the first page.
        more = true;
        // flushPage takes the page index back, so the next request at the end is page 1 again.
        flushPage.run();
        pager.onScroll(view, 2, 2, 4);
        pager.onScrollStateChanged(view, SCROLL_STATE_IDLE);
        assertEquals(size + "/1", pages.get(2));
    }

    @Test
    public void listPagesAtTheEnd() {
        ListPageView list = new ListPageView(context);
        list.setAdapter(items());
        list.setOnPageLoadListener(new Recorder());
        // The list gets a page size of 7, while the grid keeps its default, which its requests
        // show as 10.
        list.setPageSize(7);
        assertPaging(list, list, 7, list::flushPage);
    }

    @Test
    public void gridPagesAtTheEnd() {
        GridPageView grid = new GridPageView(context);
        grid.setAdapter(items());
        grid.setOnPageLoadListener(new Recorder());
        assertPaging(grid, grid, 10, grid::flushPage);

        // Hiding the loading footer asks again whether more can load.
        grid.onScroll(grid, 0, 2, 4);
        grid.setProggressBarVisible(true);
        grid.setProggressBarVisible(false);
        grid.onScrollStateChanged(grid, SCROLL_STATE_IDLE);
        // The refresh in assertPaging left the grid at page 1, so this request is page 2, recorded
        // fourth in the list.
        assertEquals("10/2", pages.get(3));
    }

    @Test
    public void listFooterShowsHidesAndLeavesWhenNoMoreData() {
        ListPageView list = new ListPageView(context);
        list.setAdapter(items());
        list.setOnPageLoadListener(new Recorder());
        // The footer is the fourth row, after the three items, as returned by the adapter the list
        // wraps around the given one.
        View footer = list.getAdapter().getView(3, null, list);
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(View.GONE, footer.getVisibility());

        list.setProggressBarVisible(true);
        assertEquals(View.VISIBLE, footer.getVisibility());
        list.setProggressBarVisible(false);
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(1, list.getFooterViewsCount());

        more = false;
        // With more false, hiding the footer removes it from the list.
        list.setProggressBarVisible(false);
        assertEquals(0, list.getFooterViewsCount());
        // flushPage puts the same footer view back at position 3.
        list.flushPage();
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(footer, list.getAdapter().getView(3, null, list));

        // A new adapter after paging ended brings one footer, and flushPage adds no second.
        list.setProggressBarVisible(false);
        list.setAdapter(items());
        list.flushPage();
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void squareLayoutIsAsTallAsWide() {
        SquareRelativeLayout square = new SquareRelativeLayout(context);
        // The width is exactly 300, and each height spec (exactly 100, at most 900, unspecified)
        // still ends at 300 tall.
        int width = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        for (int height : new int[] {MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(900, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)}) {
            square.measure(width, height);
            assertEquals(300, square.getMeasuredWidth());
            assertEquals(300, square.getMeasuredHeight());
        }
    }
}
