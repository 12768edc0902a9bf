/*
 * Runs a form that creates a chat group, or edits one when the arguments carry a group under
 * "KEY_GROUP_INFO". Tags and members sit in two lists that back the on-screen adapters; other
 * screens change them through the public setters and getters. On commit, the fields are validated,
 * any picked picture is uploaded, and then submitGroup sends the form. After a successful send,
 * saveGroup stores the server's group record locally, syncMembers replaces the locally stored
 * members, and refreshAndExit updates other screens and leaves. The picked picture lives in Bimp's
 * shared selection list: onActivityResult replaces it and onDetach clears it.
 */
package com.im.zeepson.teacher.ui.fragment.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.BeanGroupTags;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembers;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembersDao;
import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.db.DbGetChatGroupsDao;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.hissviews.HissTitleBar;
import cn.com.evlario.www.multilib.oss.manager.OssPicsUploadThread;
import cn.com.evlario.www.multilib.utils.PhotoPickHelper;
import cn.com.evlario.www.multilib.utils.PicDecorator;
import cn.com.evlario.www.multilib.utils.TextViewUtils;
import cn.com.evlario.www.multilib.utils.UriUtils;
import cn.com.evlario.www.multilib.utils.StringUtil;
import cn.com.evlario.www.sharephoto.util.Bimp;
import cn.com.evlario.www.sharephoto.util.ImageItem;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.chatadapter.GroupMemberAdapter;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.customviews.HorizontalListView;
import com.im.zeepson.teacher.util.LogUtil;
import com.rey.material.app.BottomSheetDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupCreateFragment extends BaseFragment {

    /**
     * Log tag used by every Log.e call in this fragment.
     */
    private static final String TAG10 = GroupCreateFragment.class.getSimpleName();

    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;

    @BindView(R.id.id_group_pic)
    ImageView groupPic;

    @BindView(R.id.id_group_name)
    EditText groupName;

    @BindView(R.id.id_group_introduction)
    EditText groupIntroduction;

    @BindView(R.id.id_group_info_create_btn)
    Button commitBtn;

    @BindView(R.id.id_group_tag_flowlayout)
    TagFlowLayout groupTagFlowLayout;

    @BindView(R.id.id_group_tag)
    TextView groupTagModify;

    @BindView(R.id.id_group_member_tag)
    TextView memberModifyTv;

    @BindView(R.id.id_group_member_horizontal_listview)
    HorizontalListView listView;

    private TagAdapter<BeanGroupTags> tagAdapter;

    private GroupMemberAdapter memberAdapter;

    /**
     * Backs tagAdapter; setTags and onCreate change this list in place, so the adapter keeps the
     * same reference.
     */
    private ArrayList<BeanGroupTags> selectedTags = new ArrayList<>();

    /**
     * Backs memberAdapter. In edit mode, onCreate seeds it with the members stored locally, and
     * submitGroup sends only the entries not found among those stored rows.
     */
    private ArrayList<DbGetChatGroupMembers> members = new ArrayList<>();

    /**
     * Set in onCreateView; used to push child screens and as the Context for the dialog and image
     * loading.
     */
    HomeActivity homeActivity;

    private BottomSheetDialog photoDialog;

    /**
     * Kept so the commit handler can tell, through isAlive, whether an upload is still running.
     */
    private OssPicsUploadThread uploadThread;

    /**
     * True from the start of submitGroup until the send fails. On success it stays true, so later
     * taps are rejected while the follow-up requests run and the screen exits. Volatile, so a
     * write on one thread is seen by reads on another.
     */
    private volatile boolean submitting;

    /**
     * Linear scan of members by friendId; returns false for an empty list.
     */
    private boolean isMember(String userId) {
        boolean isMember = false;
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getFriendId().equals(userId)) {
                isMember = true;
                break;
            }
        }
        return isMember;
    }

    /**
     * Same scan as isMember, but over a caller-supplied list; submitGroup uses it to skip members
     * that are already stored.
     */
    private boolean isMemberIn(String userId, List<DbGetChatGroupMembers> memberList) {
        boolean isMember = false;
        for (DbGetChatGroupMembers member : memberList) {
            if (member.getFriendId().equals(userId)) {
                isMember = true;
                break;
            }
        }
        return isMember;
    }

    /**
     * Non-null means edit mode. It picks the title, the button text, the groupId and adminId sent,
     * and whether loadLocalMembers queries the database.
     */
    private DbGetChatGroups groupInfo;

    /**
     * Wraps the FragmentBundle as a parcelable argument under the key "DATA_FROME_PARENT".
     */
    public static GroupCreateFragment newInstance(FragmentBundle fragmentBundle) {
        GroupCreateFragment fragment = new GroupCreateFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes only the first entry with a matching friendId and refreshes the list; does nothing
     * when there is no match.
     */
    private void removeMemberById(String userId) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getFriendId().equals(userId)) {
                members.remove(i);
                memberAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Fetches the full group record by id, upserts it into the local database and chains to
     * syncMembers. A non-success reply or a parse failure leaves the screen; an API error is only
     * logged and the user stays on the form.
     */
    private void saveGroup(String groupId) {
        HissNetworkInterface.getInstance().getChatGroupInfo(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException e) {
                        Log.e(TAG10, e.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            // A null reply returns without leaving the screen.
                            if (jsonObject == null) {
                                return;
                            }
                            LogUtil.logLong(jsonObject.toString(4));
                            if (jsonObject.has("type") && jsonObject.getString("type")
                                    .equals("success")) {

                                JSONObject jObj = jsonObject.getJSONObject("data");
                                DbGetChatGroups group = BaseApplication.parseChatGroup(jObj);
                                // 保存数据
                                DbGetChatGroupsDao dao = HissDbManager.getDaoSession(
                                        BaseApplication.context).getDbGetChatGroupsDao();
                                // Looks up the stored row for the current login user and this
                                // group, so each user keeps a separate copy of the same group.
                                DbGetChatGroups localGroup =
                                        dao.queryBuilder().where(
                                                DbGetChatGroupsDao.Properties.LoginUserId.eq(
                                                        BaseApplication.getMemberId()),
                                                DbGetChatGroupsDao.Properties.GroupId.eq(group.getGroupId()))
                                                .unique();
                                // Copying the existing dbId lets the update overwrite that row
                                // rather than add a duplicate.
                                if (localGroup == null) {
                                    dao.insert(group);
                                } else {
                                    group.setDbId(localGroup.getDbId());
                                    dao.updateInTx(group);
                                }

                                // Exiting is left to syncMembers, which calls refreshAndExit once
                                // the members are saved.
                                syncMembers(group.getGroupId());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when the type is not "success" or parsing threw.
                        GroupCreateFragment.this.getActivity().onBackPressed();
                    }
                });

    }

    /**
     * Downloads the group's members and, when the list is non-empty, replaces every stored row for
     * this group with the server's list. For example, 5 stored rows and 3 returned members end as
     * 3 rows. An empty array leaves the stored rows untouched. The lock covers only setting up the
     * request, not the callback.
     */
    private synchronized void syncMembers(final String groupId) {
        HissNetworkInterface.getInstance().getChatGroupMembers(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException e) {
                        Log.e(TAG10, e.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                LogUtil.logLong(jsonObject.toString(4));
                                if (jsonObject.has("type") && jsonObject.getString("type")
                                        .equals("success")) {

                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // An empty member array skips the database work but still goes
                                    // on to refreshAndExit.
                                    if (jsonArray.length() > 0) {
                                        // 保存本地群成员
                                        DbGetChatGroupMembersDao dao =
                                                HissDbManager.getDaoSession(BaseApplication.context)
                                                        .getDbGetChatGroupMembersDao();
                                        // 先清空本地的 member 数据
                                        List<DbGetChatGroupMembers> checkList =
                                                dao.queryBuilder().where(
                                                        DbGetChatGroupMembersDao.Properties.GroupId
                                                                .eq(groupId))
                                                        .list();
                                        if (checkList != null && checkList.size() > 0) {
                                            dao.deleteInTx(checkList);
                                        }

                                        // getString throws when a key is missing, which jumps to
                                        // the catch below and leaves the screen. Empty values are
                                        // stored as "".
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jObj = jsonArray.getJSONObject(i);
                                            DbGetChatGroupMembers member =
                                                    new DbGetChatGroupMembers();
                                            member.setGroupId(groupId);

                                            member.setFriendId(
                                                    StringUtil.isEmpty(jObj.getString("friendId")) ?
                                                            "" : jObj.getString("friendId"));

                                            member.setRealName(
                                                    StringUtil.isEmpty(jObj.getString("realName")) ?
                                                            "" : jObj.getString("realName"));

                                            member.setUniversityName(
                                                    StringUtil.isEmpty(jObj.getString("universityName")) ?
                                                            "" : jObj.getString("universityName"));

                                            member.setFriendRemark(
                                                    StringUtil.isEmpty(jObj.getString("friendRemark")) ?
                                                            "" : jObj.getString("friendRemark"));

                                            member.setAge(
                                                    StringUtil.isEmpty(jObj.getString("age")) ?
                                                            "" : jObj.getString("age"));

                                            member.setSex(StringUtil.isEmpty(jObj.getString("sex")) ?
                                                    "" : jObj.getString("sex"));

                                            member.setClassName(
                                                    StringUtil.isEmpty(jObj.getString("className")) ?
                                                            "" : jObj.getString("className"));

                                            member.setImgUrl(StringUtil.isEmpty(jObj.getString("imgUrl")) ?
                                                    "" : jObj.getString("imgUrl"));

                                            member.setFirstLetter(
                                                    StringUtil.isEmpty(jObj.getString("firstLetter")) ?
                                                            "" : jObj.getString("firstLetter"));

                                            // Because the group's rows were just deleted, a match
                                            // here only occurs when the server array repeats a
                                            // friendId; the later entry then updates the earlier
                                            // row.
                                            DbGetChatGroupMembers localMember = dao.queryBuilder()
                                                    .where(DbGetChatGroupMembersDao.Properties
                                                                    .FriendId
                                                                    .eq(member.getFriendId()),
                                                            DbGetChatGroupMembersDao.Properties
                                                                    .GroupId
                                                                    .eq(member.getGroupId())
                                                    ).unique();
                                            if (localMember == null) {
                                                dao.insert(member);
                                            } else {
                                                member.setDbId(localMember.getDbId());
                                                dao.updateInTx(member);
                                            }

                                        }
                                    }
                                } else {
                                    // Even on a non-success type the code falls through and still
                                    // refreshes and exits.
                                    Log.e(TAG10, "获得数据失败...");

                                }
                                // Skips the exit when the fragment is no longer attached to an
                                // activity.
                                if (GroupCreateFragment.this.getActivity() == null) {
                                    return;
                                }
                                GroupCreateFragment.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshAndExit();
                                    }
                                });
                            } catch (Exception e) {
                                // Any parse or database failure leaves the screen without a
                                // refresh.
                                e.printStackTrace();
                                GroupCreateFragment.this.getActivity().onBackPressed();
                            }
                        }
                    }
                });
    }

    /**
     * Sets the create-mode title, which initViews replaces in edit mode, and hides the option
     * button.
     */
    private void initTitleBar() {
        titleBar.titleView.setText("创建群");
        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the activity's normal back handling.
                GroupCreateFragment.this.getActivity().onBackPressed();
            }
        });
        titleBar.hideOption();
    }

    /**
     * Needs the ButterKnife bindings and the groupInfo set by onCreate, so it runs only from
     * onCreateView after binding.
     */
    private void initViews() {
        // 设置标签
        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Each tag is drawn as an inflated TextView that shows its tag name.
        tagAdapter = new TagAdapter<BeanGroupTags>(selectedTags) {
            @Override
            public View getView(FlowLayout parent, int position, BeanGroupTags t) {
                TextView tv = (TextView) layoutInflater
                        .inflate(R.layout.flowlayout_group_tags,
                                groupTagFlowLayout, false);
                tv.setText(t.getTagName());
                return tv;
            }
        };
        groupTagFlowLayout.setMaxSelectCount(0);
        groupTagFlowLayout.setAdapter(tagAdapter);

        // 设置群成员列表
        memberAdapter = new GroupMemberAdapter(getActivity(), members);
        // Removes the member by friendId; the list is refreshed both inside removeMemberById and
        // here.
        memberAdapter.setDeleteListener(new GroupMemberAdapter.OnMemberDeleteListener() {
            @Override
            public void onDelete(DbGetChatGroupMembers member) {
                removeMember(member);
                memberAdapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(memberAdapter);


        groupPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the purpose before picking, because onActivityResult passes Bimp.purpose
                // on to PhotoPickHelper.
                Bimp.purpose = Bimp.PURPOSE.SNS;
                showPhotoSelector();
            }
        });

        groupTagModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this fragment as the first argument of the FragmentBundle. The public
                // setTags and getTags are the entry points a tag screen can use to reach back.
                homeActivity.pushFragment(
                        GroupTagFragment.newInstance(
                                new FragmentBundle(
                                        GroupCreateFragment.this,
                                        null)));
            }
        });

        memberModifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the tag screen; addMember, removeMember and getMembers are the
                // entry points for the member picker.
                homeActivity.pushFragment(
                        GroupMemberSelectionFragment.newInstance(
                                new FragmentBundle(
                                        GroupCreateFragment.this,
                                        null)));
            }
        });

        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, and the first failing field gets focus. The name must be 4
                // to 10 characters by String.length: "ab" fails, and a 5-character name passes.
                if (TextUtils.isEmpty(groupName.getText().toString())) {
                    BaseApplication.showToast("请输入群名称");
                    groupName.requestFocus();
                    return;
                }
                if (groupName.getText().toString().length() > 10 || groupName.getText().toString().length() < 4) {
                    BaseApplication.showToast("群名称要介于 4 - 10 个字符之间");
                    groupName.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(groupIntroduction.getText().toString())) {
                    BaseApplication.showToast("请输入群简介");
                    groupIntroduction.requestFocus();
                    return;
                }

                // A second tap while the upload thread is still running or a submission is pending
                // is rejected, so at most one upload and one submission are in flight from this button.
                if ((uploadThread != null && uploadThread.isAlive()) || submitting) {
                    BaseApplication.showToast("群创建中，请稍等");
                    return;
                }

                // to make sure the picture is located on the server
                if (Bimp.getSelectedImages().size() == 0) {
                    submitGroup();
                } else {
                    uploadThread = new OssPicsUploadThread(getActivity(), Bimp.getSelectedImages(), new OssPicsUploadThread.OnUploadImageFinished() {
                        @Override
                        public void onSuccess(ArrayList<ImageItem> imartUrls) {
                            submitGroup();
                        }

                        @Override
                        public void onFailed(ArrayList<ImageItem> images) {
                            BaseApplication.showToast("图片上传失败...");
                        }
                    }) {
                    };
                    uploadThread.start();
                }
            }
        });

        // Edit mode prefills the name and introduction, relabels the title and button, and loads
        // the current picture with the launcher icon as a placeholder.
        if (groupInfo != null) {
            titleBar.titleView.setText("资料编辑");
            groupName.setText(groupInfo.getGroupName());
            groupIntroduction.setText(groupInfo.getDescription());
            commitBtn.setText("完成");
            PicDecorator.loadImage(BaseApplication.context, R.drawable.hiss_launcher, groupPic, groupInfo.getPicUrl());
        }

        TextViewUtils.applyStyle(groupTagModify);
        TextViewUtils.applyStyle(memberModifyTv);

    }

    /**
     * Builds a new bottom-sheet dialog on each call. The camera and album buttons start the pick
     * and dismiss the dialog, and the picked image comes back through onActivityResult.
     */
    private void showPhotoSelector() {
        photoDialog = new BottomSheetDialog(homeActivity, R.style.Material_App_BottomSheetDialog);
        View layout = LayoutInflater.from(homeActivity).inflate(R.layout.bottom_dialog_photo_selector, null);
        Button getPhotoTake = (Button) layout.findViewById(R.id.item_popupwindows_camera);
        Button getPhotoChoose = (Button) layout.findViewById(R.id.item_popupwindows_Photo);
        Button getPhotoCancel = (Button) layout.findViewById(R.id.item_popupwindows_cancel);

        getPhotoTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                photoDialog.dismiss();
            }
        });

        getPhotoChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPickHelper.pickFromAlbum(GroupCreateFragment.this);
                photoDialog.dismiss();
            }
        });

        getPhotoCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
        photoDialog.contentView(layout).show();
    }

    /**
     * Builds the request map. Edit mode sends the real groupId and the existing adminId; create
     * mode sends an empty groupId and the current user as admin.
     */
    private void submitGroup() {
        submitting = true;
        HashMap<String, Object> querys = new HashMap<>();
        querys.put("token", BaseApplication.getToken());

        if (groupInfo != null) {
            querys.put("groupId", groupInfo.getGroupId());
            querys.put("adminId", groupInfo.getAdminId());
        } else {
            querys.put("groupId", "");
            querys.put("adminId", BaseApplication.getMemberId());
        }

        List<String> mIds = new ArrayList<>();

        // memberIds holds only members absent from the local table. For example, with stored {A,B}
        // and members {A,B,C}, it sends ["C"]. In create mode the stored list is empty, so every
        // member id is sent.
        List<DbGetChatGroupMembers> tmp = loadLocalMembers();
        for (DbGetChatGroupMembers member : members) {
            if (!isMemberIn(member.getFriendId(), tmp)) {
                mIds.add(member.getFriendId());
            }
        }

        querys.put("memberIds", mIds);
        querys.put("groupName", groupName.getText().toString());
        querys.put("description", groupIntroduction.getText().toString());
        // The picture URL comes from the first selected image, and the key is left out when no
        // image is selected.
        if (Bimp.getSelectedImages().size() != 0)
            querys.put("picUrl", Bimp.getSelectedImages().get(0).getImageUrl());

        // Tags are sent as their ids only.
        List<String> tagList = new ArrayList<>();
        for (BeanGroupTags tag : selectedTags) {
            tagList.add(tag.getId());
        }

        querys.put("tags", tagList);
        HissNetworkInterface.getInstance().addGroup(querys)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException e) {
                        submitting = false;
                        Log.e(TAG10, e.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                LogUtil.logLong(jsonObject.toString(4));
                                if (jsonObject.has("type") && jsonObject.getString("type")
                                        .equals("success")) {
                                    // Edit mode reuses the known group id; create mode reads the
                                    // new group id from the "data" string of the reply.
                                    if (GroupCreateFragment.this.groupInfo != null) {
                                        BaseApplication.showToast("资料编辑成功");
                                        saveGroup(groupInfo.getGroupId());
                                        return;
                                    }
                                    BaseApplication.showToast("群创建成功");
                                    String groupId = jsonObject.getString("data");
                                    saveGroup(groupId);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Shown for a non-success type or a parse failure. A null reply skips
                            // the toast but still clears the flag below.
                            BaseApplication.showToast("群创建失败，请检查您的网络状态");
                        }
                        // Clearing the flag lets the user submit again after a failed attempt.
                        submitting = false;
                    }
                });
    }

    /**
     * Tells the group info and phone-book group screens to refresh, then pops this screen.
     */
    private void refreshAndExit() {
        GroupInfoFragment.refreshGroupInfo();
        PhoneBookGroupChatFragment.refresh();
        GroupCreateFragment.this.getActivity().onBackPressed();
    }

    /**
     * Ignores a member whose friendId is already in the list, so repeated picks do not add
     * duplicates.
     */
    public void addMember(DbGetChatGroupMembers mem) {
        if (!isMember(mem.getFriendId())) {
            members.add(mem);
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents rather than the list, so tagAdapter keeps its reference. Exceptions
     * are caught and printed, for instance for a null list or a call made before initViews has
     * created tagAdapter.
     */
    public void setTags(ArrayList<BeanGroupTags> tags) {
        try {
            selectedTags.clear();
            selectedTags.addAll(tags);
            tagAdapter.notifyDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The first back press while the member list is in edit mode only switches it back to browse
     * mode and is consumed; otherwise the base class decides.
     */
    @Override
    public boolean handleBackPressed() {
        boolean isConsume = false;
        // 编辑模式下，退到浏览模式
        if (memberAdapter.isEditMode()) {
            memberAdapter.setEditMode(false);
            memberAdapter.notifyDataSetChanged();
            isConsume = true;
        } else {
            isConsume = super.handleBackPressed();
        }

        return isConsume;
    }

    /**
     * Returns the live list; a caller that changes it must also refresh the adapter.
     */
    public List<DbGetChatGroupMembers> getMembers() {
        return members;
    }

    public void removeMember(DbGetChatGroupMembers member) {
        removeMemberById(member.getFriendId());
    }

    /**
     * Returns the live tag list backing tagAdapter.
     */
    public ArrayList<BeanGroupTags> getTags() {
        return selectedTags;
    }

    /**
     * Exceptions from starting the camera are caught and printed.
     */
    public void openCamera() {
        try {
            PhotoPickHelper.takePhoto(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PhotoPickHelper decides whether the result belongs to a pick and handles any crop. A picked
     * photo replaces the whole selection, so at most one picture is held, and the preview is
     * loaded from the local file. The upload happens only on commit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            PhotoPickHelper.handleActivityResult(requestCode, resultCode, data, this, Bimp.purpose, BaseApplication.getMemberId(),
                    new PhotoPickHelper.OnPhotoResultListener() {
                        @Override
                        public void onPhotoSelected(Uri uri, int resultType) {
                            Log.e(TAG10, "uri = " + uri + "tag = " + resultType);
                            String path = UriUtils.getPath(homeActivity, uri);
                            Log.e(TAG10, "path = " + path);
                            ImageItem imageItem = new ImageItem();
                            imageItem.setImagePath(path);
                            Log.e(TAG10, imageItem.toString());
                            if (Bimp.getSelectedImages().size() > 0) {
                                Bimp.getSelectedImages().clear();
                            }

                            Bimp.getSelectedImages().add(imageItem);
                            if (Bimp.getSelectedImages().get(0) != null) {

                                GroupCreateFragment.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            PicDecorator.loadImage(homeActivity,
                                                    R.drawable.hiss_launcher, groupPic,
                                                    new File(Bimp.getSelectedImages().get(0).getImagePath()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }
                        }

                        @Override
                        public void onCropFailed(Intent data) {
                            Log.e(TAG10, "crop error");
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Never returns null: create mode gives a new empty list, and edit mode gives the stored rows
     * for the group, or an empty list.
     */
    public List<DbGetChatGroupMembers> loadLocalMembers() {
        List<DbGetChatGroupMembers> memberList;
        if (groupInfo == null) {
            memberList = new ArrayList<>();
        } else {
            memberList = HissDbManager.getDaoSession(BaseApplication.context)
                    .getDbGetChatGroupMembersDao()
                    .queryBuilder()
                    .where(DbGetChatGroupMembersDao.Properties.GroupId
                            .eq(groupInfo.getGroupId()))
                    .list();
            if (memberList == null) {
                memberList = new ArrayList<>();
            }
        }
        return memberList;
    }

    /**
     * When arguments are present, the group, its stored members and its tags replace the list
     * contents. groupInfo.getTags() is called directly, so arguments must always carry
     * "KEY_GROUP_INFO".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = fragmentBundle.getBundle();
        if (args != null) {
            groupInfo = args.getParcelable("KEY_GROUP_INFO");
            if (members == null) {
                members = new ArrayList<>();
            } else {
                members.clear();
            }
            List<DbGetChatGroupMembers> tmp = loadLocalMembers();
            if (tmp != null) {
                members.addAll(tmp);
            }

            if (selectedTags == null) {
                selectedTags = new ArrayList<>();
            } else {
                selectedTags.clear();
            }

            selectedTags.addAll(groupInfo.getTags());
        }
    }

    /**
     * Binding must come first, because initTitleBar and initViews use the bound views.
     * homeActivity must be set before the click listeners that use it can fire.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_group_create, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        homeActivity = (HomeActivity) getActivity();
        initTitleBar();
        initViews();


        return rootView;
    }

    /**
     * Clears Bimp's shared selection, so the next screen that uses it starts with no picture.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Bimp.clearAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
