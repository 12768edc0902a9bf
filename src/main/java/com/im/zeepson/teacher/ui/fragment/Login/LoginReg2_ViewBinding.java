/*
 * Connects LoginReg2's annotated fields to the views in its inflated layout and wires the two
 * click handlers. Until unbind runs it holds the target and the clickable views. unbind clears
 * them, so the fragment's field references go null once the view is torn down.
 */
package com.im.zeepson.teacher.ui.fragment.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;

public class LoginReg2_ViewBinding implements Unbinder
{
    private LoginReg2 target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View backToMainView;

    private View nextView;

    @UiThread
    public LoginReg2_ViewBinding(final LoginReg2 target, View source)
    {
        this.target = target;

        View view;
        // Each required lookup fails at once if the id is missing from the layout or the view has
        // the wrong type. The string names the field in the error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.id_login_location_university_name, "field 'tvLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_login_back_to_main_directly, "field 'tvLogin' and method 'back2main'");
        target.tvLogin = Utils.castView(view, R.id.id_login_back_to_main_directly, "field 'tvLogin'", TextView.class);
        backToMainView = view;
        // DebouncingOnClickListener ignores taps that arrive close together, so a fast double tap
        // calls back2main or next only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.back2main();
            }
        });
        target.etSchoolNum = Utils.findRequiredViewAsType(source, R.id.id_school_num, "field 'etSchoolNum'", EditText.class);
        target.etSchoolID = Utils.findRequiredViewAsType(source, R.id.id_ID, "field 'etSchoolID'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.id_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.id_next, "field 'btnNext' and method 'next'");
        target.btnNext = Utils.castView(view, R.id.id_next, "field 'btnNext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.next();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        LoginReg2 target = this.target;
        // A second call to unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvLocation = null;
        target.tvLogin = null;
        target.etSchoolNum = null;
        target.etSchoolID = null;
        target.etPhone = null;
        target.btnNext = null;

        backToMainView.setOnClickListener(null);
        backToMainView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
