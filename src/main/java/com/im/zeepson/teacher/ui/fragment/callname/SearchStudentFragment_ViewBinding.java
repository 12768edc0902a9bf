/*
 * Binds the search screen's title bar, list, search field and two layouts from the inflated view
 * onto the fragment's fields, and clears them again on unbind. The constructor looks each view up
 * by id; findRequiredViewAsType throws when an id is absent or has another type, naming the field
 * in its message. unbind drops its own reference first, so it can run only once per binding.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class SearchStudentFragment_ViewBinding implements Unbinder {
    private SearchStudentFragment target;

    @UiThread
    public SearchStudentFragment_ViewBinding(SearchStudentFragment target, View source) {
        this.target = target;

        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchStudentFragment target = this.target;
        // A null target means unbind already ran, so a second call fails instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarView = null;
        target.recyclerView = null;
        target.et_search = null;
        target.ll_all = null;
        target.ll_search = null;
    }
}
