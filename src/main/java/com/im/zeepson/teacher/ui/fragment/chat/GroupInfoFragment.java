/*
 * Shows one chat group's details and lets the current user join, leave, dismiss, chat in or
 * configure it. onCreate reads the local database to decide whether the user is in the group and
 * whether they are its admin, and it preloads cached tags and members. onCreateView then builds
 * the title bar, buttons, tag layout and member grid from that state and starts two network
 * requests. Those requests refill the shared tags, members and group fields that the adapters and
 * labels render. Actions call the server, then update local tables and refresh other screens
 * through their static refresh methods, and the static instance lets other screens refresh this
 * one.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.BeanGroupTags;
import cn.com.evlario.www.multilib.db.ChatDbManager;
import cn.com.evlario.www.multilib.db.DbFriendRequestModel;
import cn.com.evlario.www.multilib.db.DbFriendRequestModelDao;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembers;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembersDao;
import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.db.DbGetChatGroupsDao;
import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.db.DbRecentlyUser;
import cn.com.evlario.www.multilib.db.DbRecentlyUserDao;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;
import cn.com.evlario.www.multilib.utils.ChatHelper;
import cn.com.evlario.www.multilib.utils.DateUtil;
import cn.com.evlario.www.multilib.utils.PicDecorator;
import cn.com.evlario.www.multilib.utils.StringUtil;
import cn.com.evlario.www.multilib.utils.TextViewUtils;

import com.google.gson.Gson;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.chatadapter.GroupHeadAdapter;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.MoreFragment;
import com.im.zeepson.teacher.ui.fragment.more.HissQrcodeFragment;
import com.im.zeepson.teacher.util.LogUtil;
import com.jalnelor.chatdemo.ui.RecyclerViewChatActivity;
import com.rey.material.app.BottomSheetDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <b>类描述</b> 群信息
 */
public class GroupInfoFragment extends BaseFragment {

  private static final String TAG = "GroupInfoFragment";
  /**
   * Holds the live fragment from onCreateView until onDestroy so the static refreshGroupInfo can
   * reach it; if two of these fragments exist, only the one whose view was created last is
   * reachable.
   */
  private static GroupInfoFragment instance;

  @BindView(R.id.id_hiss_title_bar)
  HissTitleBar titleBar;

  @BindView(R.id.id_group_info_pic)
  ImageView pic;

  @BindView(R.id.id_group_info_create_time)
  TextView createTime;

  @BindView(R.id.id_group_info_qrcode)
  TextView qrcode;

  @BindView(R.id.id_group_info_description)
  TextView description;

  @BindView(R.id.id_group_info_notice)
  TextView notice;

  @BindView(R.id.id_group_info_notice_modification)
  TextView noticeModify;

  @BindView(R.id.id_group_info_flowlayout)
  TagFlowLayout groupTagFlowLayout;  //群标签

  @BindView(R.id.id_group_info_number)
  TextView memberNum;

  @BindView(R.id.id_group_info_member_select)
  TextView memberSelect;

  @BindView(R.id.id_group_info_gridview)
  GridView memberGridView;

  @BindView(R.id.id_group_info_chat)
  Button btnChat;

  @BindView(R.id.id_group_info_leave)
  Button btnLeave;

  @BindView(R.id.id_group_info_apply)
  Button btnApply;

  /**
   * Created in setupTagFlowLayout over the tags list below; it re-renders only when refreshTags
   * calls notifyDataChanged.
   */
  private TagAdapter<BeanGroupTags> tagAdapter;
  /**
   * After setupTagFlowLayout hands this list to the adapter, it must be changed in place with
   * clear and addAll rather than reassigned, which is what loadGroupInfo does; onCreate may
   * reassign it because the adapter does not exist yet.
   */
  private ArrayList<BeanGroupTags> tags = new ArrayList<>();  //群标签数据

  private GroupHeadAdapter memberAdapter; //群成员
  /**
   * Passed to GroupHeadAdapter in setupMemberGrid; onCreate fills it from the local cache and
   * loadMembers later clears and refills the same object before notifying the adapter.
   */
  ArrayList<DbGetChatGroupMembers> members = new ArrayList<>();

  HomeActivity homeActivity;
  /**
   * Starts as an empty object and is replaced by the local row in onCreate or by the parsed server
   * response, so code that runs before either of these reads its default getters.
   */
  public DbGetChatGroups group = new DbGetChatGroups();

  /**
   * Set only from the optional "PARENT_ATTRIBUTE" key. The value "PARENT_ATTRIBUTE_AFTER_CHAT"
   * hides the chat button and the view-history entry. It also makes clearing history reload the
   * open chat, and quitting or dismissing finish the chat activity.
   */
  private String parentAttribute = null;
  /**
   * Read from "KEY_SCANN_RESULT_ID" in onCreate and used as the key for every server call, the QR
   * payload and the recent-chat rows.
   */
  private String groupId = "";
  /**
   * Defaults apply when the group has no local row or when onCreate fails part way.
   */
  private MemberType memberType = MemberType.Member; //默认群成员
  private BottomSheetDialog bottomSheetDialog;

  private MemberStatus memberStatus = MemberStatus.Out; //是否加入

  enum MemberType {
    Member, //群成员
    Manager, //群管理员
    Creator; //群主
  }

  /**
   * 是否加入该群
   */
  enum MemberStatus {
    In,  //已加入
    Out  //未加入
  }

  /**
   * The FragmentBundle goes under "DATA_FROME_PARENT"; onCreate then reads "KEY_SCANN_RESULT_ID"
   * and the optional "PARENT_ATTRIBUTE" from its inner bundle through the inherited fragmentBundle
   * field.
   */
  public static GroupInfoFragment newInstance(FragmentBundle fragmentBundle) {
    GroupInfoFragment groupInfoFragment = new GroupInfoFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("DATA_FROME_PARENT", fragmentBundle);
    groupInfoFragment.setArguments(bundle);
    return groupInfoFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      // Membership is decided from the local database alone: the user counts as joined when there
      // is a row for both the current login user and this group id.
      groupId = fragmentBundle.getBundle().getString("KEY_SCANN_RESULT_ID");

      //查询出本地数据
      DbGetChatGroups dbGroup = HissDbManager.getDaoSession(BaseApplication.appContext).getDbGetChatGroupsDao()
          .queryBuilder().where(DbGetChatGroupsDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()),
              DbGetChatGroupsDao.Properties.GroupId.eq(groupId)).unique();
      if (dbGroup == null) {
        memberStatus = MemberStatus.Out;
      } else {
        memberStatus = MemberStatus.In;
        // Only an admin id equal to the current member id makes the user Creator. If this line
        // throws, for example on a null admin id, the catch below leaves the status as In but
        // keeps the Member type and skips loading the cached tags and members.
        if (dbGroup.getAdminId().equals(BaseApplication.getMemberId())) {
          memberType = MemberType.Creator;
        } else {
          memberType = MemberType.Member;
        }

        tags = dbGroup.getTags();

        // The cached members fill the grid right away, before loadMembers replaces them with the
        // server list.
        List<DbGetChatGroupMembers> groupMembers = HissDbManager.getDaoSession(BaseApplication.appContext).getDbGetChatGroupMembersDao()
            .queryBuilder().where(DbGetChatGroupMembersDao.Properties.GroupId.eq(groupId)).list();
        if (members == null) {
          members = new ArrayList<>();
        } else {
          members.clear();
        }
        members.addAll(groupMembers);

        group = dbGroup;
      }

      if (fragmentBundle.getBundle().containsKey("PARENT_ATTRIBUTE")) {
        parentAttribute = fragmentBundle.getBundle().getString("PARENT_ATTRIBUTE");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_chat_group_info, container, false);
    unbinder = ButterKnife.bind(this, view);
    instance = this;
    homeActivity = (HomeActivity) getActivity();

    try {
      // setupTitleBar and setupActionButtons read memberStatus and memberType, which onCreate has
      // already set. The two adapters are created before refreshGroupInfo starts the requests
      // whose callbacks notify them.
      setupTitleBar();
      setupActionButtons();
      setupTagFlowLayout();
      setupMemberGrid();
      // Works through the static instance assigned a few lines above, so it loads data for this
      // fragment.
      refreshGroupInfo();

      TextViewUtils.applyLinkStyle(qrcode);
      TextViewUtils.applyLinkStyle(noticeModify);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return view;
  }

  @Override
  public void onDestroy() {
    instance = null;
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Does nothing when no fragment view is alive. Otherwise it starts two independent requests
   * whose responses can arrive in either order on the main thread.
   */
  public static void refreshGroupInfo() {
    try {
      if (instance != null) {
        instance.loadGroupInfo(instance.groupId);
        instance.loadMembers(instance.groupId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取群信息
   */
  private void loadGroupInfo(String groupId) {
    // The request runs on the io scheduler and its result is delivered on the main thread, so the
    // callback may touch views and adapters.
    HissNetworkInterface.getInstance().getChatGroupInfo(groupId).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<JSONObject>() {
      @Override
      public void onApiError(ApiException e) {
        Log.e(TAG, e.getMessage());
      }

      @Override
      public void onSuccess(JSONObject jsonObject) {
        try {
          if (jsonObject != null) {
            LogUtil.logLong(jsonObject.toString(4));

            // The tag list is emptied in place before the type check so the adapter keeps the same
            // list object.
            if (tags == null) {
              tags = new ArrayList<>();
            } else {
              tags.clear();
            }

            if (jsonObject.has("type") && jsonObject.getString("type").equals("success")) {
              DbGetChatGroups dbGetChatGroups = BaseApplication.parseChatGroup(jsonObject.getJSONObject("data"));

              if (dbGetChatGroups.getTags() != null && dbGetChatGroups.getTags().size() > 0) {
                tags.addAll(dbGetChatGroups.getTags());
              }

              group = dbGetChatGroups;

              // Only a joined user's local row is refreshed. The parsed object has no database id
              // or login user, so both are copied from the stored row so that updateInTx rewrites
              // that row. Non-members store nothing.
              if (memberStatus == MemberStatus.In) {
                DbGetChatGroupsDao dao = HissDbManager.getDaoSession(BaseApplication.appContext).getDbGetChatGroupsDao();
                DbGetChatGroups cloudGroup = dao.queryBuilder().where(DbGetChatGroupsDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()),
                    DbGetChatGroupsDao.Properties.GroupId.eq(group.getGroupId())).unique();
                if (cloudGroup != null) {
                  group.setDbId(cloudGroup.getDbId());
                  group.setLoginUserId(cloudGroup.getLoginUserId());
                  dao.updateInTx(group);
                }
              }

              // Details are bound before the tags so the title and labels reflect the new group
              // even if tag rendering fails.
              bindGroupDetails();
              refreshTags();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Hides the flow layout when there are no tags; otherwise the adapter redraws from the tags
   * list, which loadGroupInfo has just refilled.
   */
  private void refreshTags() {
    try {
      //群标签
      if (tags.size() == 0) {
        groupTagFlowLayout.setVisibility(View.GONE);
      } else {
        groupTagFlowLayout.setVisibility(View.VISIBLE);
        tagAdapter.notifyDataChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取群成员列表
   */
  private synchronized void loadMembers(String groupId) {
    HissNetworkInterface.getInstance().getChatGroupMembers(groupId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<JSONObject>() {
      @Override
      public void onApiError(ApiException e) {
        Log.e(TAG, e.getMessage());
      }

      @Override
      public void onSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
          try {
            LogUtil.logLong(jsonObject.toString(4));
            if (jsonObject.has("type") && jsonObject.getString("type").equals("success")) {

              JSONArray data = jsonObject.getJSONArray("data");
              // The list is cleared in place so GroupHeadAdapter keeps pointing at the same
              // object.
              if (members == null) {
                members = new ArrayList<>();
              } else {
                members.clear();
              }

              if (data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                  JSONObject object = data.getJSONObject(i);
                  DbGetChatGroupMembers member = new DbGetChatGroupMembers();
                  // The group id comes from the method argument, not from the response entries.
                  member.setGroupId(groupId);
                  // getString throws when a key is absent. That stops the loop at that entry, and
                  // the catch below leaves the list with the members parsed so far, without
                  // updating the count or the grid.
                  member.setFriendId(StringUtil.isEmpty(object.getString("friendId")) ? "" : object.getString("friendId"));
                  member.setRealName(StringUtil.isEmpty(object.getString("realName")) ? "" : object.getString("realName"));
                  member.setUniversityName(StringUtil.isEmpty(object.getString("universityName")) ? "" : object.getString("universityName"));
                  member.setFriendRemark(StringUtil.isEmpty(object.getString("friendRemark")) ? "" : object.getString("friendRemark"));
                  member.setAge(StringUtil.isEmpty(object.getString("age")) ? "" : object.getString("age"));
                  member.setSex(StringUtil.isEmpty(object.getString("sex")) ? "" : object.getString("sex"));
                  member.setClassName(StringUtil.isEmpty(object.getString("className")) ? "" : object.getString("className"));
                  member.setImgUrl(StringUtil.isEmpty(object.getString("imgUrl")) ? "" : object.getString("imgUrl"));
                  member.setFirstLetter(StringUtil.isEmpty(object.getString("firstLetter")) ? "" : object.getString("firstLetter"));
                  members.add(member);
                }

                // The count is the size of the parsed list, so a response array of 12 entries
                // formats the member-number string with 12.
                memberNum.setText(String.format(getString(R.string.str_sns_group_info_member_num), members.size()));
                memberAdapter.notifyDataSetChanged();
              }
            } else {
              Log.e(TAG, "获得数据失败...");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  /**
   * 申请入群
   */
  private void applyForJoin(String groupId) {
    // The join request identifies the group, the applicant and the session token.
    HashMap<String, String> params = new HashMap<>();
    params.put("groupId", groupId);
    params.put("memberId", BaseApplication.getMemberId());
    params.put("token", BaseApplication.getToken());

    HissNetworkInterface.getInstance().applyGroup(params).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<JSONObject>() {
      @Override
      public void onApiError(ApiException e) {
        Log.e(TAG, e.getMessage());
      }

      @Override
      public void onSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
          try {
            LogUtil.logLong(jsonObject.toString(4));
            // On success the pending request is saved locally, the new-friends list is refreshed
            // and the page closes. The return skips the failure toast, which any other type or an
            // exception falls through to. A null response shows nothing.
            if (jsonObject.has("type") && jsonObject.getString("type").equals("success")) {
              BaseApplication.showShortToast("申请入群请求已发送");
              saveJoinRequest();
              PhoneBookNewFriendsFragment.refresh();
              getActivity().onBackPressed(); //退出此页
              return;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          BaseApplication.showShortToast("申请入群请求发送失败");
        }
      }
    });
  }

  /**
   * 设置标题栏
   */
  private void setupTitleBar() {
    // Concatenating with an empty string turns the name into text; the value may still be the
    // empty initial group here, and bindGroupDetails sets the title again after the server
    // responds.
    titleBar.titleView.setText(group.getGroupName() + "");
    titleBar.setBackAction(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        closeGroupInfo();
      }
    });
    // The option image is shown and wired for everyone, then hidden again for users not in the
    // group.
    titleBar.showOptionImage().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showSettingsSheet();
      }
    });

    if (memberStatus == MemberStatus.Out) {
      titleBar.hideOption();
    }
  }

  /**
   * 设置标签流布局
   */
  private void setupTagFlowLayout() {
    final LayoutInflater mInflater = LayoutInflater.from(getActivity());
    // The getView parameter named tags is a single tag item and shadows the field of the same name
    // inside this method.
    tagAdapter = new TagAdapter<BeanGroupTags>(tags) {
      @Override
      public View getView(FlowLayout parent, int position, BeanGroupTags tags) {
        TextView tv = (TextView) mInflater.inflate(R.layout.flowlayout_group_tags, groupTagFlowLayout, false);

        try {
          tv.setText(tags.getTagName());
        } catch (Exception e) {
          e.printStackTrace();
        }
        return tv;
      }
    };
    groupTagFlowLayout.setMaxSelectCount(0);
    groupTagFlowLayout.setAdapter(tagAdapter);
  }

  /**
   * 查看群成员
   */
  private void setupMemberGrid() {
    // Tapping your own entry opens your personal center; any other member opens a profile page
    // keyed by friendId under "KEY_SCANN_RESULT_ID", the same key this fragment reads for a group
    // id.
    memberAdapter = new GroupHeadAdapter(getActivity(), members);
    memberGridView.setAdapter(memberAdapter);
    memberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
          DbGetChatGroupMembers member = (DbGetChatGroupMembers) memberAdapter.getItem(position);
          if (member.getFriendId().equals(BaseApplication.getMemberId())) {
            //进入我的个人中心页面
            homeActivity.pushFragment(MoreFragment.newInstance(new FragmentBundle(null, null)));
          } else {
            //进入个人信息页面
            Bundle bundle = new Bundle();
            bundle.putString("KEY_SCANN_RESULT_ID", member.getFriendId());
            HomeActivity.getInstance().pushFragment(PersonalInfoFragment.newInstance(new FragmentBundle(null, bundle)));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void bindGroupDetails() {
    // The launcher drawable is passed as the fallback image for the group picture URL.
    PicDecorator.loadImage(BaseApplication.appContext, R.drawable.hiss_launcher, pic, group.getPicUrl());

    // createTime is a string holding epoch milliseconds, formatted in the device's default time
    // zone. A non-numeric value throws here, and the catch in loadGroupInfo then skips the rest of
    // the binding and refreshTags.
    String strDate = DateUtil.formatTime(Long.valueOf(group.getCreateTime()), "yyyy年MM月dd日", TimeZone.getDefault());
    createTime.setText(String.format(getString(R.string.str_sns_group_info_found_time), strDate));

    description.setText(String.format(getString(R.string.str_sns_group_info_description), group.getDescription()));

    qrcode.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle bundleArgs = new Bundle();
        // The QR payload is the group id followed by ",1", so group id "g7" gives "g7,1".
        bundleArgs.putString("KEY_QRCODE", groupId + ",1");
        FragmentBundle fragmentBundle = new FragmentBundle(null, bundleArgs);
        homeActivity.pushFragment(HissQrcodeFragment.newInstance(fragmentBundle));
      }
    });

    notice.setText(group.getNotice());

    // Uses whatever the members list holds now, either the cached or the previous server list;
    // loadMembers sets this text again when its response arrives.
    memberNum.setText(String.format(getString(R.string.str_sns_group_info_member_num), members.size()));

    // Only a joined creator can edit the notice. This fragment is passed as the parent in the
    // FragmentBundle for the notice page.
    if (memberStatus == MemberStatus.In && memberType == MemberType.Creator) {
      noticeModify.setVisibility(View.VISIBLE);
      noticeModify.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Bundle bundle = new Bundle();
          bundle.putParcelable("KEY_GROUP_INFO", group);
          homeActivity.pushFragment(GroupNoticeFragment.newInstance(new FragmentBundle(GroupInfoFragment.this, bundle)));
        }
      });
    } else {
      noticeModify.setVisibility(View.GONE);
    }

    // The title is reset here because setupTitleBar may have run before any group data existed.
    titleBar.titleView.setText(group.getGroupName() + "");
  }

  /**
   * 底部按钮
   */
  private void setupActionButtons() {
    // Runs once from onCreateView, so the buttons reflect the membership found in onCreate and are
    // not rebuilt after the network responses.
    if (memberType == MemberType.Member) {
      memberSelect.setVisibility(View.GONE);

      if (memberStatus == MemberStatus.In) {
        btnApply.setVisibility(View.GONE);
        btnLeave.setVisibility(View.VISIBLE);
        btnChat.setVisibility(View.VISIBLE);
        btnLeave.setText(getString(R.string.str_sns_group_info_leave));
        btnChat.setText(getString(R.string.str_sns_group_info_chat));
        btnLeave.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // quitGroup runs only when the positive button is tapped; tapping outside or
            // cancelling just closes the dialog.
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage("确定要退群吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    quitGroup();
                    dialog.dismiss();
                  }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                  }
                }).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
          }
        });
        btnChat.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openGroupChat();
          }
        });
      } else if (memberStatus == MemberStatus.Out) {
        btnApply.setVisibility(View.VISIBLE);
        btnLeave.setVisibility(View.GONE);
        btnChat.setVisibility(View.GONE);
        btnApply.setText(getString(R.string.str_sns_group_info_apply));
        btnApply.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The group id is empty only while the group is still the blank initial object,
            // meaning neither the local row nor the server response has filled it.
            if (!TextUtils.isEmpty(group.getGroupId())) {
              applyForJoin(group.getGroupId());
            } else {
              BaseApplication.showShortToast("未获得有效群信息，请检查您的网络");
            }
          }
        });
      }
    } else if (memberType == MemberType.Manager) {
      // For Manager only the member selector is hidden; the three buttons keep whatever visibility
      // and text the layout gives them.
      memberSelect.setVisibility(View.GONE);
    } else if (memberType == MemberType.Creator) {
      memberSelect.setVisibility(View.GONE);
      btnApply.setVisibility(View.GONE);
      btnLeave.setVisibility(View.VISIBLE);
      btnChat.setVisibility(View.VISIBLE);
      // The creator's leave button is relabelled as dismiss, and its confirmation calls
      // dismissGroup instead of quitGroup.
      btnLeave.setText(getString(R.string.str_sns_group_info_dismiss));
      btnChat.setText(getString(R.string.str_sns_group_info_chat));
      btnLeave.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AlertDialog dialog = new AlertDialog.Builder(getActivity())
              .setMessage("确定要退出并解散此群吗？")
              .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dismissGroup();
                  dialog.dismiss();
                }
              })
              .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              }).create();
          dialog.setCanceledOnTouchOutside(true);
          dialog.show();
        }
      });
      btnChat.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          openGroupChat();
        }
      });
    }

    try {
      //如果是从群聊会话过来
      if (parentAttribute != null && parentAttribute.equals("PARENT_ATTRIBUTE_AFTER_CHAT")) {
        btnChat.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 打开群聊会话
   */
  private void openGroupChat() {
    // This page is popped first. Then the chat helper is initialised with type "1", the current
    // student and this group before the chat activity starts.
    getActivity().onBackPressed(); //退出此页

    ChatHelper.initChat("1", BaseApplication.getCurrentStudent(), null, group);

    Intent mainIntent = new Intent(homeActivity, RecyclerViewChatActivity.class);
    homeActivity.startActivity(mainIntent);
  }

  /**
   * 显示群设置界面
   */
  private void showSettingsSheet() {
    // A new sheet is built on each tap; the field keeps the last one so closeGroupInfo and
    // handleBackPressed can dismiss it.
    bottomSheetDialog = new BottomSheetDialog(homeActivity, R.style.Material_App_BottomSheetDialog);
    View sheet = LayoutInflater.from(homeActivity).inflate(R.layout.bottomsheet_group_setting, null);

    TextView group_setting_1_up = (TextView) sheet.findViewById(R.id.id_bottom_group_setting1_up);
    TextView group_setting_2_push = (TextView) sheet.findViewById(R.id.id_bottom_group_setting2_push);
    TextView group_setting_3_info_modify = (TextView) sheet.findViewById(R.id.id_bottom_group_setting3_info_modify);
    TextView group_setting_4_setting = (TextView) sheet.findViewById(R.id.id_bottom_group_setting4_setting);
    TextView group_setting_5_log_clean = (TextView) sheet.findViewById(R.id.id_bottom_group_setting5_log_clean);
    TextView group_setting_6_divider = (TextView) sheet.findViewById(R.id.id_bottom_group_setting6_log_check_above_divider);
    TextView group_setting_6_log_check = (TextView) sheet.findViewById(R.id.id_bottom_group_setting6_log_check);
    TextView group_setting_cancel = (TextView) sheet.findViewById(R.id.id_bottom_group_setting_cancel);

    //管理员特权菜单
    LinearLayout llManageSetting = (LinearLayout) sheet.findViewById(R.id.id_group_setting_for_manager);
    //群主特权菜单
    LinearLayout llCreaterSetting = (LinearLayout) sheet.findViewById(R.id.id_group_setting_for_creater);

    try {
      //如果是从群聊会话过来
      if (parentAttribute != null && parentAttribute.equals("PARENT_ATTRIBUTE_AFTER_CHAT")) {
        // Coming from the chat, the view-history entry and its divider are hidden because the chat
        // is already open underneath.
        group_setting_6_divider.setVisibility(View.GONE);
        group_setting_6_log_check.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Member hides both privileged sections and Manager hides only the creator section; Creator
    // keeps everything the layout shows.
    if (memberType == MemberType.Member) {
      llManageSetting.setVisibility(View.GONE);
      llCreaterSetting.setVisibility(View.GONE);
    } else if (memberType == MemberType.Manager) {
      llCreaterSetting.setVisibility(View.GONE);
    }

    //置顶聊天
    group_setting_1_up.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bottomSheetDialog.dismiss();

        // Pinning needs membership. An existing recent-chat row for this user and group is pinned
        // as it is. Otherwise a new group row is built with zero unread messages, the current time
        // and the group serialized as JSON, and then pinned.
        if (memberStatus == MemberStatus.In) {
          DbRecentlyUser dbUser = HissDbManager.getDaoSession(BaseApplication.appContext).getDbRecentlyUserDao().queryBuilder().
              where(DbRecentlyUserDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()),
                  DbRecentlyUserDao.Properties.Id.eq(groupId)).orderDesc(DbRecentlyUserDao.Properties.RecentTime).unique();

          // unique() in the query above throws if more than one row matches; the exception is not
          // caught in this listener.
          if (dbUser != null) {
            DbRecentlyUser.topLog(BaseApplication.appContext, BaseApplication.getMemberId(), dbUser);
          } else {
            DbRecentlyUser dbRecentlyUser = new DbRecentlyUser();
            dbRecentlyUser.setLoginUserId(BaseApplication.getMemberId());
            dbRecentlyUser.setId(groupId);
            dbRecentlyUser.setType("1");
            dbRecentlyUser.setUnreadCount("0");
            dbRecentlyUser.setIsFriend(groupId);
            dbRecentlyUser.setRecentTime(System.currentTimeMillis());
            dbRecentlyUser.setContentType("1");
            dbRecentlyUser.setContentData("");
            dbRecentlyUser.setDbGetChatGroupsStr(new Gson().toJson(group));

            DbRecentlyUser.topLog(BaseApplication.appContext, BaseApplication.getMemberId(), dbRecentlyUser);
          }

          BaseApplication.showShortToast("置顶成功");

          // Refreshes the message list so the pinned conversation moves to its new place.
          MessageFragment.refreshInstance();
        } else {
          BaseApplication.showShortToast("您需要先加入此群");
        }
      }
    });

    //推送设置
    group_setting_2_push.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BaseApplication.showShortToast("暂不支持");
        bottomSheetDialog.dismiss();
      }
    });

    //修改群信息
    group_setting_3_info_modify.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bottomSheetDialog.dismiss();

        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_GROUP_INFO", group);
        // The current group is passed under "KEY_GROUP_INFO" to the group-edit page, with no
        // parent fragment.
        homeActivity.pushFragment(GroupCreateFragment.newInstance(new FragmentBundle(null, bundle)));
      }
    });

    //管理设置
    group_setting_4_setting.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bottomSheetDialog.dismiss();

        BaseApplication.showShortToast("暂不支持");
      }
    });

    //清空记录
    group_setting_5_log_clean.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bottomSheetDialog.dismiss();

        // Clearing deletes every recent-chat row for this user and group, then the stored chat
        // log. If the page was opened from the chat, the open chat reloads its messages; the
        // message list is refreshed in every case.
        if (memberStatus == MemberStatus.In) {
          DbRecentlyUserDao dao = HissDbManager.getDaoSession(BaseApplication.appContext).getDbRecentlyUserDao();
          List<DbRecentlyUser> list = dao.queryBuilder().where(DbRecentlyUserDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()),
              DbRecentlyUserDao.Properties.Id.eq(groupId)).orderDesc(DbRecentlyUserDao.Properties.RecentTime).list();
          dao.deleteInTx(list);

          ChatDbManager.getInstance().clearLogData(BaseApplication.getMemberId(), group.getGroupId());

          if (parentAttribute != null && parentAttribute.equals("PARENT_ATTRIBUTE_AFTER_CHAT")) {
            try {
              // instance is a static field of the chat activity; if it is null the exception is
              // caught and only the reload is skipped.
              RecyclerViewChatActivity.instance.reloadMessages();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          MessageFragment.refreshInstance();

          BaseApplication.showShortToast("清空聊天记录成功");
        } else {
          BaseApplication.showShortToast("您需要先加入此群");
        }
      }
    });

    //查看聊天记录
    group_setting_6_log_check.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bottomSheetDialog.dismiss();

        // For a member this reuses openGroupChat, which pops this page before opening the chat.
        if (memberStatus == MemberStatus.In) {
          openGroupChat();
        } else {
          BaseApplication.showShortToast("您需要先加入此群");
        }
      }
    });

    //取消
    group_setting_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bottomSheetDialog.dismiss();
      }
    });

    bottomSheetDialog.contentView(sheet).show();
  }

  /**
   * Dismisses any open sheet, refreshes the address book's group list so changes made here show
   * there, and pops this page.
   */
  private void closeGroupInfo() {
    if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
      bottomSheetDialog.dismiss();
    }

    //刷新"通讯录->群聊"列表
    PhoneBookGroupChatFragment.refresh();

    getActivity().onBackPressed(); //退出此页
  }

  @Override
  public boolean handleBackPressed() {
    // While the settings sheet is open, a back press only closes the sheet and is reported as
    // handled.
    if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
      bottomSheetDialog.dismiss();
      return true;
    }

    return super.handleBackPressed();
  }

  /**
   * 退群
   */
  private void quitGroup() {
    // Quitting sends the same three parameters as joining, but to the leave endpoint.
    HashMap<String, String> params = new HashMap<>();
    params.put("groupId", groupId);
    params.put("memberId", BaseApplication.getMemberId());
    params.put("token", BaseApplication.getToken());

    HissNetworkInterface.getInstance().outGroup(params)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<JSONObject>() {
      @Override
      public void onApiError(ApiException e) {
        Log.e(TAG, e.getMessage());
      }

      @Override
      public void onSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
          try {
            LogUtil.logLong(jsonObject.toString(4));
            if (jsonObject.has("type") && jsonObject.getString("type").equals("success")) {

              // After the server confirms, local data for this group and user is deleted before
              // the lists refresh, so the refreshed lists no longer show the group.
              DbGetChatGroups.deleteGroupInfo(BaseApplication.appContext, BaseApplication.getMemberId(), groupId);

              MessageFragment.refreshInstance();
              PhoneBookGroupChatFragment.refresh();

              closeGroupInfo();
              // Runs after this page is popped; if the page was opened from the chat, the chat
              // activity under it is finished as well.
              finishChatIfAfterChat();

              BaseApplication.showShortToast("退出群成功");
              return;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          // Reached for a non-success type or any exception in the block above; a null response
          // shows no toast.
          BaseApplication.showShortToast("退出群失败");
        }
      }
    });
  }

  /**
   * 从群聊会话进入时关闭群聊界面
   */
  private void finishChatIfAfterChat() {
    // Both a null parentAttribute and a null chat activity instance are tolerated, the second
    // through the catch.
    try {
      if (parentAttribute != null && parentAttribute.equals("PARENT_ATTRIBUTE_AFTER_CHAT")) {
        RecyclerViewChatActivity.instance.finish();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 解散群
   */
  private void dismissGroup() {
    HashMap<String, String> params = new HashMap<>();
    params.put("groupId", groupId);
    params.put("memberId", BaseApplication.getMemberId());
    params.put("token", BaseApplication.getToken());

    // Dismissing follows the same success path as quitting, except that it calls the delete-group
    // endpoint.
    HissNetworkInterface.getInstance().deleteGroup(params)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<JSONObject>() {
      @Override
      public void onApiError(ApiException e) {
        Log.e(TAG, e.getMessage());
      }

      @Override
      public void onSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
          try {
            LogUtil.logLong(jsonObject.toString(4));
            if (jsonObject.has("type") && jsonObject.getString("type").equals("success")) {

              DbGetChatGroups.deleteGroupInfo(BaseApplication.appContext, BaseApplication.getMemberId(), groupId);

              MessageFragment.refreshInstance();
              PhoneBookGroupChatFragment.refresh();

              closeGroupInfo();
              finishChatIfAfterChat();

              BaseApplication.showShortToast("退出并解散群成功");
              return;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          BaseApplication.showShortToast("解散并退出群失败");
        }
      }
    });
  }

  /**
   * 保存申请入群
   */
  private void saveJoinRequest() {
    // Records the pending join request in the local request table, with an empty id and message
    // and fixed type "4" and accepted value "10".
    DbFriendRequestModel dbFriendRequestModel = new DbFriendRequestModel();
    dbFriendRequestModel.setLoginUserId(BaseApplication.getMemberId());
    dbFriendRequestModel.setId("");
    dbFriendRequestModel.setApproveMessage("");
    dbFriendRequestModel.setType("4");
    dbFriendRequestModel.setAccepted("10");
    dbFriendRequestModel.setGroupId(group.getGroupId());
    //申请时间
    dbFriendRequestModel.setRequestTime(System.currentTimeMillis());
    //申请人ID
    dbFriendRequestModel.setGroupApplyPersonId(BaseApplication.getMemberId());

    Gson gson = new Gson();
    // The contact part is serialized from an empty DbGetFriends, while the group part carries the
    // full current group.
    dbFriendRequestModel.setDbFriendStr(gson.toJson(new DbGetFriends())); //联系人的信息
    dbFriendRequestModel.setDbGroupStr(gson.toJson(group)); //群信息

    DbFriendRequestModelDao daoDbcenter = HissDbManager.getDaoSession(BaseApplication.appContext).getDbFriendRequestModelDao();
    // A record is keyed by login user, group id and applicant, and the applicant here is the login
    // user. Applying again reuses the stored database id and updates that row instead of inserting
    // a second one; unique() throws if duplicates already exist.
    DbFriendRequestModel dbCenterOld = daoDbcenter.queryBuilder().where(DbFriendRequestModelDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()),
        DbFriendRequestModelDao.Properties.GroupId.eq(group.getGroupId()),
        DbFriendRequestModelDao.Properties.GroupApplyPersonId.eq(BaseApplication.getMemberId())).unique();
    if (dbCenterOld != null) { //存在老记录
      dbFriendRequestModel.setDbId(dbCenterOld.getDbId());
      daoDbcenter.updateInTx(dbFriendRequestModel);
    } else {
      daoDbcenter.insert(dbFriendRequestModel);
    }
  }
}
