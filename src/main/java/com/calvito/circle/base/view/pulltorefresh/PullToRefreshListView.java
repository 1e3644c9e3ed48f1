/*
 * Pull-to-refresh list whose child is a ListView with a progress footer, plus a scroll listener
 * that reports reaching the list's end.
 */
package com.calvito.circle.base.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/** A ListView whose one footer is the "loading more" row. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        mFooterLoadingView = new ProgressBar(context);
        listView.addFooterView(mFooterLoadingView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires on every onScroll call while the last row, the footer included, is on
                // screen; the last-item listener must be set first. Example: first 15, visible 6,
                // total 21 fires.
                if (total > 0 && first + visible >= total) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
            }
        });
        return listView;
    }
}
