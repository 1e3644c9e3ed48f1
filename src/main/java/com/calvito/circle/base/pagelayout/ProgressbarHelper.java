/*
 * Adds a spinner and a retry text to a container view and switches it between loading, failed and
 * hidden. A click on retry goes back to loading and passes the container's id to the callbacks,
 * which must be set through setActionCallbacks before any retry click.
 */
package com.calvito.circle.base.pagelayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvito.circle.R;

public class ProgressbarHelper {

    public interface OnProgressCallbacks {
        void onActionClick(int id);
    }

    private View mView;
    private View mSpinner;
    private TextView mRetry;
    private OnProgressCallbacks mCallbacks;

    /**
     * view must be a ViewGroup, or the casts below throw.
     */
    public ProgressbarHelper(View view) {
        mView = view;
        mSpinner = new ProgressBar(view.getContext());
        mRetry = new TextView(view.getContext());
        mRetry.setText(R.string.load_failed_retry);
        mRetry.setOnClickListener(v -> {
            onLoading();
            mCallbacks.onActionClick(mView.getId());
        });
        ((ViewGroup) view).addView(mSpinner);
        ((ViewGroup) view).addView(mRetry);
    }

    public void setActionCallbacks(OnProgressCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void onLoading() {
        show(true);
    }

    public void onFailed() {
        show(false);
    }

    public void onSuccess() {
        mView.setVisibility(View.GONE);
    }

    /**
     * Shows the container with exactly one of spinner or retry visible.
     */
    private void show(boolean loading) {
        mView.setVisibility(View.VISIBLE);
        mSpinner.setVisibility(loading ? View.VISIBLE : View.GONE);
        mRetry.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
