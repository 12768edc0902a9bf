// Stand-in for Chris Banes' PullToRefresh (com.handmark.pulltorefresh.library): pull listener that would play sounds added to it; callers add none.
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SoundPullEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {
    /**
     * The context is ignored and no sound can be added or played, unlike the library.
     */
    public SoundPullEventListener(Context context) {
    }
}
