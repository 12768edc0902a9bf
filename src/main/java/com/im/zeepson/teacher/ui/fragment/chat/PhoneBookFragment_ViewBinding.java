/*
 * Connects PhoneBookFragment's annotated fields to the views with matching ids in the inflated
 * layout and routes clicks on the new-friend, group chat and tag management rows to the fragment's
 * newFriend, groupChat and tagManagement methods. The constructor fills every field, failing if a
 * required view is absent or of the wrong type; unbind reverses this by nulling the fields and
 * removing the three click listeners. unbind works once: the target is cleared on the first call
 * and a second call throws.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissSearchBar;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.im.zeepson.teacher.R;

public class PhoneBookFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PhoneBookFragment target;

  /**
   * Kept so unbind can remove the click listener it attached to this row.
   */
  private View newFriendView;

  private View groupChatView;

  private View tagManagementView;

  @UiThread
  public PhoneBookFragment_ViewBinding(final PhoneBookFragment target, View source) {
    this.target = target;

    View view;
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.id_chat_main_search_bar, "field 'searchBar'", HissSearchBar.class);
    // The same view serves as the llNewFriend field and as the click source for newFriend, so it
    // is fetched once and then cast; the description text names both for the error message.
    view = Utils.findRequiredView(source, R.id.id_phone_book_new_friend_lo, "field 'llNewFriend' and method 'newFriend'");
    target.llNewFriend = Utils.castView(view, R.id.id_phone_book_new_friend_lo, "field 'llNewFriend'", LinearLayout.class);
    newFriendView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap pushes the
    // new-friends screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_phone_book_group_chat_lo, "field 'llGroupChat' and method 'groupChat'");
    target.llGroupChat = Utils.castView(view, R.id.id_phone_book_group_chat_lo, "field 'llGroupChat'", LinearLayout.class);
    groupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.groupChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_phone_book_tag_management_lo, "field 'llTagManagement' and method 'tagManagement'");
    target.llTagManagement = Utils.castView(view, R.id.id_phone_book_tag_management_lo, "field 'llTagManagement'", LinearLayout.class);
    tagManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tagManagement();
      }
    });
    target.llNewFriendIcon = Utils.findRequiredViewAsType(source, R.id.id_phone_book_new_friend_icon, "field 'llNewFriendIcon'", TextView.class);
    target.llGroupChatIcon = Utils.findRequiredViewAsType(source, R.id.id_phone_book_group_chat_icon, "field 'llGroupChatIcon'", TextView.class);
    target.llTagManagementIcon = Utils.findRequiredViewAsType(source, R.id.id_phone_book_tag_management_icon, "field 'llTagManagementIcon'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.id_login_contacts, "field 'rvContacts'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBookFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the listener views after they
    // were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.llNewFriend = null;
    target.llGroupChat = null;
    target.llTagManagement = null;
    target.llNewFriendIcon = null;
    target.llGroupChatIcon = null;
    target.llTagManagementIcon = null;
    target.sideBar = null;
    target.rvContacts = null;

    // Removing the listeners stops a view that outlives the binding from calling back into the
    // fragment.
    newFriendView.setOnClickListener(null);
    newFriendView = null;
    groupChatView.setOnClickListener(null);
    groupChatView = null;
    tagManagementView.setOnClickListener(null);
    tagManagementView = null;
  }
}
