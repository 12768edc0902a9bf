/*
 * Fills sixteen view fields of PersonalInfoFragment by id from its inflated layout: the header
 * images and name, two tag flow layouts, a grid, a pull-to-refresh list, and the not-friend and
 * accept/refuse button areas. unbind nulls those same sixteen fields, so the fragment holds no
 * view references once it has run.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.im.zeepson.teacher.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  private PersonalInfoFragment target;

  /**
   * Every lookup is required and runs in order: if an id is missing or its view has another type,
   * construction throws and the fields after it stay unset.
   */
  @UiThread
  public PersonalInfoFragment_ViewBinding(PersonalInfoFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_root, "field 'studentLayout'", LinearLayout.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_mainpic, "field 'bgImg'", ImageView.class);
    target.studentImg = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_mypic, "field 'studentImg'", ImageView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_name, "field 'studentName'", TextView.class);
    // itemsFlowLayout and tagsFlowLayout share a type but use different ids, so swapping the ids
    // would pass the type check; each field must keep its own id.
    target.itemsFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_items_flowlayout, "field 'itemsFlowLayout'", TagFlowLayout.class);
    target.studentSignature = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_personalized_signature, "field 'studentSignature'", TextView.class);
    target.tagLo = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_tag_lo, "field 'tagLo'", LinearLayout.class);
    target.tagsFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_tag_flowlayout, "field 'tagsFlowLayout'", TagFlowLayout.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.id_student_presenter_grid1, "field 'gridview'", GridView.class);
    // Must be a PullToRefreshListView in the layout, not a plain ListView, or the type check
    // throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_chat_personal_info_PullToRefreshListView, "field 'listView'", PullToRefreshListView.class);
    // The not-friend area and its send button are bound separately from the allow-or-not area with
    // its refuse and agree buttons.
    target.notFriendLo = Utils.findRequiredViewAsType(source, R.id.id_persional_info_no_friend_lo, "field 'notFriendLo'", LinearLayout.class);
    target.sendMessageAddFriend = Utils.findRequiredViewAsType(source, R.id.id_chat_personal_info_send, "field 'sendMessageAddFriend'", Button.class);
    target.allowOrNotLo = Utils.findRequiredViewAsType(source, R.id.id_persional_info_allow_or_not, "field 'allowOrNotLo'", LinearLayout.class);
    target.refuseBtn = Utils.findRequiredViewAsType(source, R.id.id_chat_personal_info_refuse, "field 'refuseBtn'", Button.class);
    target.agreeBtn = Utils.findRequiredViewAsType(source, R.id.id_chat_personal_info_agree, "field 'agreeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // target is cleared before the fields, so calling unbind twice throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the constructor's sixteen assignments; a field bound there but not
    // nulled here would keep its view alive after unbind.
    target.titleBar = null;
    target.studentLayout = null;
    target.bgImg = null;
    target.studentImg = null;
    target.studentName = null;
    target.itemsFlowLayout = null;
    target.studentSignature = null;
    target.tagLo = null;
    target.tagsFlowLayout = null;
    target.gridview = null;
    target.listView = null;
    target.notFriendLo = null;
    target.sendMessageAddFriend = null;
    target.allowOrNotLo = null;
    target.refuseBtn = null;
    target.agreeBtn = null;
  }
}
