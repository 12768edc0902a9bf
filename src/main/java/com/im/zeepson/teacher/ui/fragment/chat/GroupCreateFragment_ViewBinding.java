/*
 * Connects a GroupCreateFragment to the views of its inflated layout and later releases them. The
 * constructor finds nine views in the given root by id, checks that each has the expected widget
 * class, and stores it in the matching fragment field. unbind clears those fields so the fragment
 * no longer refers to a destroyed view tree. The calls pair up: one binding, then at most one
 * unbind.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.customviews.HorizontalListView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GroupCreateFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private GroupCreateFragment target;

  @UiThread
  public GroupCreateFragment_ViewBinding(GroupCreateFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from the layout
    // or the view has another class, so a layout change fails here rather than as a later null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.groupPic = Utils.findRequiredViewAsType(source, R.id.id_group_pic, "field 'groupPic'", ImageView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.id_group_name, "field 'groupName'", EditText.class);
    target.groupTagModify = Utils.findRequiredViewAsType(source, R.id.id_group_tag, "field 'groupTagModify'", TextView.class);
    target.groupTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_group_tag_flowlayout, "field 'groupTagFlowLayout'", TagFlowLayout.class);
    target.groupIntroduction = Utils.findRequiredViewAsType(source, R.id.id_group_introduction, "field 'groupIntroduction'", EditText.class);
    target.memberModifyTv = Utils.findRequiredViewAsType(source, R.id.id_group_member_tag, "field 'memberModifyTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_group_member_horizontal_listview, "field 'listView'", HorizontalListView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.id_group_info_create_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCreateFragment target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released while the fragment object lives on.
    target.titleBar = null;
    target.groupPic = null;
    target.groupName = null;
    target.groupTagModify = null;
    target.groupTagFlowLayout = null;
    target.groupIntroduction = null;
    target.memberModifyTv = null;
    target.listView = null;
    target.commitBtn = null;
  }
}
