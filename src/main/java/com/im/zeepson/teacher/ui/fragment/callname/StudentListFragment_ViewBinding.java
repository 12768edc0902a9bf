/*
 * Binds the student detail screen's title bar, four text views and head image from the inflated
 * view onto the fragment's fields, and nulls them on unbind. The constructor looks each view up by
 * id and throws when an id is missing or has another type. unbind clears its own target reference
 * before the fields, so a second call throws instead of repeating the work.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class StudentListFragment_ViewBinding implements Unbinder {
    private StudentListFragment target;

    @UiThread
    public StudentListFragment_ViewBinding(StudentListFragment target, View source) {
        this.target = target;

        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_studentNo = Utils.findRequiredViewAsType(source, R.id.tv_studentNo, "field 'tv_studentNo'", TextView.class);
        target.tv_cName = Utils.findRequiredViewAsType(source, R.id.tv_cName, "field 'tv_cName'", TextView.class);
        target.head_url = Utils.findRequiredViewAsType(source, R.id.head_url, "field 'head_url'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentListFragment target = this.target;
        // A null target signals that the bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarView = null;
        target.tv_name = null;
        target.tv_sex = null;
        target.tv_studentNo = null;
        target.tv_cName = null;
        target.head_url= null;
    }
}
