/*
 * Binds the views of a PersonalInfomationFragment layout to that fragment's fields and wires three
 * click handlers. It implements ButterKnife's Unbinder so the references can be released later.
 * The constructor finds each view by resource id under the given source view, casts it to the
 * field's type and assigns it on the target. Three of those views (ll_main and the two image
 * views) also get a debouncing click listener that forwards to a handler method on the fragment.
 * unbind must run after the constructor and at most once; it nulls each field the constructor set
 * and detaches the three listeners.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PersonalInfomationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null also marks the
   * bindings as already cleared.
   */
  private PersonalInfomationFragment target;

  /**
   * Kept only so unbind can remove the click listener attached here; formHeadUrlView and
   * formImageIdView below serve the same purpose for their views.
   */
  private View llMainView;

  private View formHeadUrlView;

  private View formImageIdView;

  /**
   * Must run on the UI thread. Each lookup throws with a message naming the field if the id is
   * missing or the view has another type, so a layout that drops any of these ids fails to bind
   * the whole screen.
   */
  @UiThread
  public PersonalInfomationFragment_ViewBinding(final PersonalInfomationFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view. The raw view is found first so it can be both cast into the
    // field and given a listener.
    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.ll_main, "field 'll_main' and method 'onMainClick'");
    target.ll_main = Utils.castView(view, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    llMainView = view;
    // DebouncingOnClickListener ignores taps that arrive before the main thread has finished with
    // the previous one, so a rapid double tap runs onMainClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_student_presenter_mypic, "field 'formHeadUrl' and method 'onMyPicClick'");
    target.formHeadUrl = Utils.castView(view, R.id.id_student_presenter_mypic, "field 'formHeadUrl'", ImageView.class);
    formHeadUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyPicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_student_presenter_mainpic, "field 'formImageId' and method 'onMainPicClick'");
    target.formImageId = Utils.castView(view, R.id.id_student_presenter_mainpic, "field 'formImageId'", ImageView.class);
    formImageIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainPicClick();
      }
    });
    // The remaining views are bound without listeners. Their declared types must match the layout,
    // for example the et_ fields must be EditText views.
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_name, "field 'teacherName'", TextView.class);
    target.itemsFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_items_flowlayout, "field 'itemsFlowLayout'", TagFlowLayout.class);
    target.studentSignature = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_personalized_signature, "field 'studentSignature'", TextView.class);
    target.tagLo = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_tag_lo, "field 'tagLo'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_grid1, "field 'gridView'", GridView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textview_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textview_2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textview_3, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textview_4, "field 'textView4'", TextView.class);
    target.ll_below_head1 = Utils.findRequiredViewAsType(source, R.id.ll_below_head1, "field 'll_below_head1'", LinearLayout.class);
    target.ll_below_head2 = Utils.findRequiredViewAsType(source, R.id.ll_below_head2, "field 'll_below_head2'", LinearLayout.class);
    target.et_aboutSelf = Utils.findRequiredViewAsType(source, R.id.et_aboutSelf, "field 'et_aboutSelf'", EditText.class);
    target.et_introduction = Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'et_introduction'", EditText.class);
    target.et_hometown = Utils.findRequiredViewAsType(source, R.id.et_hometown, "field 'et_hometown'", EditText.class);
    target.et_interest = Utils.findRequiredViewAsType(source, R.id.et_interest, "field 'et_interest'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so a second call finds null and
    // throws instead of silently doing nothing.
    PersonalInfomationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment stop holding its old view hierarchy once the bindings
    // are cleared.
    target.titleBarView = null;
    target.ll_main = null;
    target.formHeadUrl = null;
    target.formImageId = null;
    target.teacherName = null;
    target.itemsFlowLayout = null;
    target.studentSignature = null;
    target.tagLo = null;
    target.gridView = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.ll_below_head1 = null;
    target.ll_below_head2 = null;
    target.et_aboutSelf = null;
    target.et_introduction = null;
    target.et_hometown = null;
    target.et_interest = null;

    // The listeners are removed because each anonymous listener captures the target fragment.
    llMainView.setOnClickListener(null);
    llMainView = null;
    formHeadUrlView.setOnClickListener(null);
    formHeadUrlView = null;
    formImageIdView.setOnClickListener(null);
    formImageIdView = null;
  }
}
