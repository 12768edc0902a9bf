// Stand-in for Chris Banes' PullToRefresh (com.handmark.pulltorefresh.library): a layout holding the refreshable view. Callers switch pulling off (Mode.DISABLED) or set no refresh listener, so no pull gesture is made here.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { DISABLED }

    protected final T mRefreshableView;

    /** Told about pull events; none are raised here. */
    public interface OnPullEventListener<V extends View> {
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Pulling is never offered here, so every mode behaves as DISABLED. */
    public void setMode(Mode mode) {
    }

    /**
     * The listener is dropped; the library keeps it and calls its onPullEvent as the pull state
     * changes.
     */
    public void setOnPullEventListener(OnPullEventListener<?> listener) {
    }
}
