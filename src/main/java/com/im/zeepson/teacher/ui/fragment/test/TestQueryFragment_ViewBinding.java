/*
 * Connects TestQueryFragment's layout to its fields and click handlers. The constructor looks up
 * eleven views in the inflated source, failing with a message that names the field and method if a
 * view is missing or has the wrong type. Six of them, the four selector rows plus the query and
 * test buttons, get debounced click listeners that call the matching fragment method. Those six
 * views are kept so unbind can remove their listeners after clearing every view field.
 */
package com.im.zeepson.teacher.ui.fragment.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class TestQueryFragment_ViewBinding implements Unbinder
{
    /**
     * Cleared first in unbind; a null target marks the bindings as already released.
     */
    private TestQueryFragment target;
    /**
     * Clickable views kept only so unbind can detach their listeners.
     */
    private View              departmentView;
    private View              facultyView;
    private View              classView;
    private View              yearView;
    private View              queryView;
    private View              testView;

    @UiThread
    public TestQueryFragment_ViewBinding( final TestQueryFragment target, View source )
    {
        this.target = target;

        target.titleBarView = Utils.findRequiredViewAsType( source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class );

        // Lookup and type check are separate steps, so the same view can both fill the field and
        // receive the listener.
        View view = Utils.findRequiredView( source, R.id.ll_department, "field 'll_department' and method 'onAcademyClick'" );

        target.ll_department = Utils.castView( view, R.id.ll_department, "field 'll_department'", LinearLayout.class );

        departmentView = view;

        // DebouncingOnClickListener drops any debounced click until the re-enable posted by the
        // previous click has run on the main thread, so a double tap opens one picker or pushes
        // one fragment.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.onAcademyClick();
            }
        } );

        view = Utils.findRequiredView( source, R.id.ll_faculty, "field 'll_faculty' and method 'onProfessionalClick'" );

        target.ll_faculty = Utils.castView( view, R.id.ll_faculty, "field 'll_faculty'", LinearLayout.class );

        facultyView = view;

        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.onProfessionalClick();
            }
        } );

        view = Utils.findRequiredView( source, R.id.ll_class, "field 'll_class' and method 'onGradeClick'" );

        target.ll_class = Utils.castView( view, R.id.ll_class, "field 'll_class'", LinearLayout.class );

        classView = view;

        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.onGradeClick();
            }
        } );

        view = Utils.findRequiredView( source, R.id.ll_year, "field 'll_year' and method 'onYearClick'" );

        target.ll_year = Utils.castView( view, R.id.ll_year, "field 'll_year'", LinearLayout.class );

        yearView = view;

        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.onYearClick();
            }
        } );

        // The four text views only display choices, so they get no listener.
        target.tv_department = Utils.findRequiredViewAsType( source, R.id.tv_department, "field 'tv_department'", TextView.class );

        target.tv_faculty = Utils.findRequiredViewAsType( source, R.id.tv_faculty, "field 'tv_faculty'", TextView.class );

        target.tv_class = Utils.findRequiredViewAsType( source, R.id.tv_class, "field 'tv_class'", TextView.class );

        target.tv_year = Utils.findRequiredViewAsType( source, R.id.tv_year, "field 'tv_year'", TextView.class );

        // The query and test buttons follow the same lookup-and-listener pattern as the selector
        // rows.
        view = Utils.findRequiredView( source, R.id.tv_query, "field 'tv_query' and method 'onQueryClick'" );

        target.tv_query = Utils.castView( view, R.id.tv_query, "field 'tv_query'", TextView.class );

        queryView = view;

        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.onQueryClick();
            }
        } );

        view = Utils.findRequiredView( source, R.id.tv_test, "field 'tv_test' and method 'onTestClick'" );

        target.tv_test = Utils.castView( view, R.id.tv_test, "field 'tv_test'", TextView.class );

        testView = view;

        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View v )
            {
                target.onTestClick();
            }
        } );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TestQueryFragment target = this.target;

        // A second unbind throws, because the first one set target to null.
        if( target == null )
            throw new IllegalStateException( "Bindings already cleared." );

        this.target = null;

        target.titleBarView = null;
        target.ll_department = null;
        target.ll_faculty = null;
        target.ll_class = null;
        target.ll_year = null;
        target.tv_department = null;
        target.tv_faculty = null;
        target.tv_class = null;
        target.tv_year = null;
        target.tv_query = null;
        target.tv_test = null;

        // Removing the listeners ends the views' hold on target through the anonymous classes;
        // each view reference is then dropped.
        departmentView.setOnClickListener( null );
        departmentView = null;
        facultyView.setOnClickListener( null );
        facultyView = null;
        classView.setOnClickListener( null );
        classView = null;
        yearView.setOnClickListener( null );
        yearView = null;
        queryView.setOnClickListener( null );
        queryView = null;
        testView.setOnClickListener( null );
        testView = null;
    }
}
