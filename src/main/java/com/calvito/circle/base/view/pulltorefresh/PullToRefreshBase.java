/*
 * The constructor builds the child through createRefreshableView, and dispatchTouchEvent inspects
 * touches before passing every one on to the normal dispatch, so the child still scrolls. A
 * refresh needs a release more than 60dp below the press. setHeadRefresh shows the header and
 * calls the refresh listener, which must be set; onRefreshComplete hides the header. The footer
 * field and the last-item listener are filled and used by subclasses.
 */
package com.calvito.circle.base.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/** A refreshing header above the view T. Pulling T down from its top refreshes on release. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public View mFooterLoadingView;
    protected OnLastItemVisibleListener mOnLastItemVisibleListener;
    private T mRefreshableView;
    private View mHeader;
    private OnRefreshListener<T> mOnRefreshListener;
    /**
     * -1 marks no pull: it is set when the press lands while the child can still scroll up.
     */
    private float mDownY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = new ProgressBar(context);
        mHeader.setVisibility(GONE);
        addView(mHeader);
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setHeadRefresh() {
        mHeader.setVisibility(VISIBLE);
        mOnRefreshListener.onRefresh(this);
    }

    public void onRefreshComplete() {
        mHeader.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // At density 2 the threshold is 120px: a press at y 0 with the child at its top,
            // released at y 300, moves 300px and refreshes.
            mDownY = mRefreshableView.canScrollVertically(-1) ? -1 : ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mDownY >= 0
                && ev.getY() - mDownY > 60 * getResources().getDisplayMetrics().density) {
            setHeadRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }
}
