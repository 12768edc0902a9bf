/*
 * Binds LoginReg1's title bar, side bar, contact list and search views from the inflated layout.
 * It connects the clear icon to empty, the search icon to checkInput, and every text change in the
 * search box to check. The constructor sets all of this up and unbind undoes it, once only. The
 * clickable views and the text watcher are kept in fields so exactly those listeners can be
 * removed later.
 */
package com.im.zeepson.teacher.ui.fragment.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.im.zeepson.teacher.R;

public class LoginReg1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the guard there treats null as "already cleared".
   */
  private LoginReg1 target;

  private View ivSearchEmptyView;

  private View autoTvSearchView;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher autoTvSearchTextWatcher;

  private View ivSearchView;

  @UiThread
  public LoginReg1_ViewBinding(final LoginReg1 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is not in the layout
    // or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.id_login_contacts, "field 'rvContacts'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_search_view_empty, "field 'ivSearchEmpty' and method 'empty'");
    target.ivSearchEmpty = Utils.castView(view, R.id.id_search_view_empty, "field 'ivSearchEmpty'", ImageView.class);
    ivSearchEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.empty();
      }
    });
    // The search box is fetched as a plain View so it can be kept for unbind; it is cast to a
    // TextView when the watcher is added.
    view = Utils.findRequiredView(source, R.id.id_search_view_search, "field 'autoTvSearch' and method 'check'");
    target.autoTvSearch = Utils.castView(view, R.id.id_search_view_search, "field 'autoTvSearch'", AutoCompleteTextView.class);
    autoTvSearchView = view;
    // Only onTextChanged forwards to the fragment. check reads the box's current text itself, so
    // the callback's arguments are not needed.
    autoTvSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.check();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(autoTvSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.id_search_view_search_iv, "field 'ivSearch' and method 'checkInput'");
    target.ivSearch = Utils.castView(view, R.id.id_search_view_search_iv, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before the first has been
    // handled, so one lookup runs per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkInput();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginReg1 target = this.target;
    // Calling unbind a second time stops here instead of reaching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.sideBar = null;
    target.rvContacts = null;
    target.ivSearchEmpty = null;
    target.autoTvSearch = null;
    target.ivSearch = null;

    // Removing the listeners and the watcher drops their references to the old fragment, so views
    // that live longer than the fragment do not keep it reachable.
    ivSearchEmptyView.setOnClickListener(null);
    ivSearchEmptyView = null;
    ((TextView) autoTvSearchView).removeTextChangedListener(autoTvSearchTextWatcher);
    autoTvSearchTextWatcher = null;
    autoTvSearchView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
