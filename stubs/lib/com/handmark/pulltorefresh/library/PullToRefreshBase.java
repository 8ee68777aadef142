// Stands in for Android-PullToRefresh (com.handmark.pulltorefresh.library): a small replacement
// written for this app, keeping only the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A layout around one refreshable view. A drag down while the view is at its start calls
 * onPullDownToRefresh, a drag up while it is at its end calls onPullUpToRefresh.
 * One refresh runs at a time, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls refresh: here always both. */
    public enum Mode {
        BOTH
    }

    /** Called for a pull at the start (down) or at the end (up). */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** How far, in dp, a drag must go to count as a pull. */
    private static final int PULL_DISTANCE_DP = 50;

    private T refreshableView;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    private boolean downAtStart;
    private boolean downAtEnd;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the view that is wrapped. */
    protected abstract T createRefreshableView(Context context);

    /** Whether the view shows its first content, so a drag down is a pull. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its last content, so a drag up is a pull. */
    protected abstract boolean isReadyForPullEnd();

    /** Shows that a refresh runs (true) or has ended (false). */
    protected abstract void onRefreshingChanged(boolean refreshing);

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Both pulls refresh; BOTH is the only mode. */
    public void setMode(Mode mode) {
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Ends the current refresh, so the next pull refreshes again. */
    public void onRefreshComplete() {
        refreshing = false;
        onRefreshingChanged(false);
    }

    /** Watches the touches the refreshable view gets; called by it for every event. */
    protected void onViewTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downAtStart = isReadyForPullStart();
                downAtEnd = isReadyForPullEnd();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (dy > distance && downAtStart) {
                    startRefresh(true);
                } else if (-dy > distance && (downAtEnd || isReadyForPullEnd())) {
                    startRefresh(false);
                }
                break;
        }
    }

    private void startRefresh(boolean fromStart) {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        onRefreshingChanged(true);
        if (fromStart) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }
}
