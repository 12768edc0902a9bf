/*
 * Connects TestInputFragment's two view fields to its layout. The constructor finds title_bar_view
 * and segment_tab, failing if either is missing or has another type, and unbind clears both fields
 * again.
 */
package com.im.zeepson.teacher.ui.fragment.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class TestInputFragment_ViewBinding implements Unbinder
{
    private TestInputFragment target;

    @UiThread
    public TestInputFragment_ViewBinding( TestInputFragment target, View source )
    {
        this.target = target;

        target.titleBarView = Utils.findRequiredViewAsType( source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class );
        target.segmentTabLayout = Utils.findRequiredViewAsType( source, R.id.segment_tab, "field 'segmentTabLayout'", SegmentTabLayout.class );
    }

    @Override
    @CallSuper
    public void unbind() {
        TestInputFragment target = this.target;

        // target is nulled by the first unbind, so a second call throws instead of repeating.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );

        this.target = null;

        target.titleBarView = null;
        target.segmentTabLayout = null;
    }
}
