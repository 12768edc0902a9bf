/*
 * Wires the fourteen views of the group information layout into a GroupInfoFragment's fields and
 * clears them again. The constructor resolves each id against the supplied root view, checks its
 * type and assigns it. unbind nulls the same fields and drops the target, so the fragment holds no
 * views once its layout is gone. Binding happens once per created view, and unbind may run only
 * once per binding.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GroupInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state marks the binding as
   * cleared.
   */
  private GroupInfoFragment target;

  /**
   * Runs on the main thread. Source is the root of the inflated layout, and every listed id has to
   * be inside it.
   */
  @UiThread
  public GroupInfoFragment_ViewBinding(GroupInfoFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws an IllegalStateException whose message uses
    // the quoted field description.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.id_group_info_pic, "field 'pic'", ImageView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.id_group_info_create_time, "field 'createTime'", TextView.class);
    target.groupTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_group_info_flowlayout, "field 'groupTagFlowLayout'", TagFlowLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.id_group_info_description, "field 'description'", TextView.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.id_group_info_qrcode, "field 'qrcode'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.id_group_info_notice, "field 'notice'", TextView.class);
    target.noticeModify = Utils.findRequiredViewAsType(source, R.id.id_group_info_notice_modification, "field 'noticeModify'", TextView.class);
    target.memberNum = Utils.findRequiredViewAsType(source, R.id.id_group_info_number, "field 'memberNum'", TextView.class);
    target.memberGridView = Utils.findRequiredViewAsType(source, R.id.id_group_info_gridview, "field 'memberGridView'", GridView.class);
    target.memberSelect = Utils.findRequiredViewAsType(source, R.id.id_group_info_member_select, "field 'memberSelect'", TextView.class);
    target.btnLeave = Utils.findRequiredViewAsType(source, R.id.id_group_info_leave, "field 'btnLeave'", Button.class);
    target.btnChat = Utils.findRequiredViewAsType(source, R.id.id_group_info_chat, "field 'btnChat'", Button.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.id_group_info_apply, "field 'btnApply'", Button.class);
  }

  /**
   * Subclasses that override this must call it, because it is where the fragment's view fields are
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.titleBar = null;
    target.pic = null;
    target.createTime = null;
    target.groupTagFlowLayout = null;
    target.description = null;
    target.qrcode = null;
    target.notice = null;
    target.noticeModify = null;
    target.memberNum = null;
    target.memberGridView = null;
    target.memberSelect = null;
    target.btnLeave = null;
    target.btnChat = null;
    target.btnApply = null;
  }
}
