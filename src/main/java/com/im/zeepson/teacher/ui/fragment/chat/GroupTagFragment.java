/*
 * Lets the user pick tags for a group that is being created. onCreate copies the parent
 * GroupCreateFragment's current tags into selectedTags. onCreateView binds the views, attaches an
 * adapter over allTags and starts loadTags. The network response rebuilds allTags, marking each
 * tag checked when its id appears in selectedTags. Pressing back hands the checked tags in allTags
 * to the parent through setTags, but only once a load has succeeded. The adapter and allTags share
 * one list object, so the adapter must exist before the response arrives.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.BeanGroupTags;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;
import cn.com.evlario.www.multilib.utils.StringUtil;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.chatadapter.GroupTagSelectionAdapter;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupTagFragment extends BaseFragment {
  private final static String TAG15 = GroupTagFragment.class.getSimpleName();

  HomeActivity activity;

  @BindView(R.id.id_hiss_title_bar)
  HissTitleBar titleBar;
  @BindView(R.id.id_group_tags_recyclerview)
  RecyclerView recyclerView;

  /**
   * Holds the tags the parent already had when this page opened; it is used only to pre-check
   * matching ids during loading.
   */
  ArrayList<BeanGroupTags> selectedTags = new ArrayList<>();
  /**
   * This same list object is handed to the adapter, so refilling it in place is what the list
   * shows.
   */
  ArrayList<BeanGroupTags> allTags = new ArrayList<>();
  /**
   * Stays false until a successful response has fully rebuilt allTags, which keeps a half-built or
   * failed list from overwriting the parent's tags.
   */
  boolean tagsLoaded = false;
  GroupTagSelectionAdapter tagAdapter;

  /**
   * Packs the FragmentBundle under the "DATA_FROME_PARENT" key of the fragment arguments.
   */
  public static GroupTagFragment newInstance(FragmentBundle bundle) {
    GroupTagFragment fragment = new GroupTagFragment();
    Bundle args = new Bundle();
    args.putParcelable("DATA_FROME_PARENT", bundle);
    fragment.setArguments(args);
    return fragment;
  }

  // Hands the checked tags back to the group creation page.
  private void returnSelectedTags() {
    try {
      // Under any other parent, or before the tag load has completed, nothing is handed back.
      if (parentFragment instanceof GroupCreateFragment && tagsLoaded) {
        ArrayList<BeanGroupTags> tags = new ArrayList<>();
        // Reads allTags, which is only complete once the tag load has succeeded.
        for (BeanGroupTags tag: allTags) {
          if (tag.getChecked()) {
            tags.add(tag);
          }
        }
        ((GroupCreateFragment) parentFragment).setTags(tags);
      }
    } catch (Exception e){
      e.printStackTrace();
    }
  }

  private void setupTitleBar() {
    titleBar.titleView.setText("选择标签");
    titleBar.setBackAction(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Goes through the activity's back handling, which is expected to reach handleBackPressed
        // and return the selection.
        getActivity().onBackPressed();
      }
    });
    titleBar.hideOption();
  }

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The adapter is kept across view recreations and is only re-attached to the new RecyclerView.
    if (tagAdapter == null) {
      tagAdapter = new GroupTagSelectionAdapter(getActivity(), allTags);
    }
    recyclerView.setAdapter(tagAdapter);
  }

  /**
   * The request runs on the io scheduler, and both callbacks are delivered on the main thread,
   * where touching allTags and the adapter is allowed.
   */
  private void loadTags(){
    HissNetworkInterface.getInstance().getTags()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<JSONObject>() {
          @Override
          public void onApiError(ApiException apiException) {
            // A failed request only logs; allTags stays as it was and tagsLoaded is unchanged.
            Log.e(TAG15,apiException.getMessage());
          }

          @Override
          public void onSuccess(JSONObject response) {
            try {
              if(response!=null) {
                LogUtil.logLong(response.toString(4));
                // The flag drops before the list is cleared, so a back press during a failing
                // rebuild hands nothing back.
                tagsLoaded = false;
                if (allTags == null) {
                  allTags = new ArrayList<>();
                } else {
                  allTags.clear();
                }
                if (response.has("type") && response.getString("type").equals("success")) {
                  JSONArray jsonArray = response.getJSONArray("data");
                  for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tag = jsonArray.getJSONObject(i);
                    BeanGroupTags tagInfo = new BeanGroupTags();
                    // Missing-looking values become "", so the id comparison below never sees null
                    // from this path.
                    tagInfo.setId(StringUtil.isEmpty(tag.getString("id")) ? "" : tag.getString("id"));
                    tagInfo.setTagName(StringUtil.isEmpty(tag.getString("tagName")) ? "" : tag.getString("tagName"));
                    // A tag is checked if it was already selected before.
                    boolean selected = false;
                    // Matching is by id only, for example a selected tag with id "7" checks the
                    // loaded tag with id "7" even if its name has changed.
                    for (BeanGroupTags existTag: selectedTags) {
                      if (existTag.getId().equals(tagInfo.getId())) {
                        selected = true;
                        break;
                      }
                    }
                    tagInfo.setChecked(selected);
                    allTags.add(tagInfo);
                  }
                  // Notifies before setting the flag; an exception in the loop skips both and
                  // shows the failure toast.
                  tagAdapter.notifyDataSetChanged();
                  tagsLoaded = true;
                } else {
                  BaseApplication.showShortToast("获取标签信息失败");
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
              BaseApplication.showShortToast("获取标签信息失败");
            }
          }
        });
  }

  @Override
  public boolean handleBackPressed() {
    // The selection is pushed to the parent before the base class handles the back press itself.
    returnSelectedTags();
    return super.handleBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Under any other parent, selectedTags stays empty and no tag starts checked.
    if (parentFragment instanceof GroupCreateFragment) {
      ArrayList<BeanGroupTags> tags = ((GroupCreateFragment) parentFragment).getTags();
      if (selectedTags == null) {
        selectedTags = new ArrayList<>();
      } else {
        selectedTags.clear();
      }
      // selectedTags is a separate list holding the same tag objects as the parent's list.
      selectedTags.addAll(tags);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView =  inflater.inflate(R.layout.fragment_chat_group_tag_selection, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    activity = (HomeActivity)getActivity();
    setupTitleBar();
    // Must come before loadTags, because onSuccess calls tagAdapter.notifyDataSetChanged.
    setupRecyclerView();
    loadTags();
    return  rootView;
  }
}
