/*
 * Sends a friend request to the DbGetFriends entry passed in and records it locally, from a dialog
 * with an optional message box and cancel and confirm buttons. onCreateView inflates and binds the
 * layout, setUiBeforShow wires the buttons, and both confirm and the confirm button run
 * sendFriendRequest. That method first saves or updates the request row through greenDAO, then
 * builds the packet with ProtocalFactory and sends it on a c.a task. messageType decides whether
 * the typed text goes with the request.
 */
package com.im.zeepson.teacher.ui.customviews;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.db.DbFriendRequestModel;
import cn.com.evlario.www.multilib.db.DbFriendRequestModelDao;
import cn.com.evlario.www.multilib.db.DbGetChatGroups;
import cn.com.evlario.www.multilib.db.DbGetFriends;
import cn.com.evlario.www.multilib.db.HissDbManager;

import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.fragment.chat.PhoneBookNewFriendsFragment;

import net.ralvolio.mobileimsdk.server.protocal.Protocal;
import net.ralvolio.mobileimsdk.server.protocal.ProtocalFactory;

public class HissFriendRequestDialog extends BaseDialog<HissFriendRequestDialog> {
    private final static String TAG = HissFriendRequestDialog.class.getSimpleName();
    private Context context;

    @BindView(R.id.id_dialog_add_new_user_et)
    EditText etInfo;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    private Protocal request;

    /**
     * Target of the request; its friend id keys both the packet and the stored row, and the whole
     * object is stored as JSON.
     */
    private DbGetFriends friend;

    /**
     * 0 means an empty message is sent and stored; any other value takes the text from etInfo.
     */
    int messageType;

    public  HissFriendRequestDialog(Context context,DbGetFriends friend,int type){
        super(context);
        this.context = context;
        this.friend = friend;
        this.messageType = type;
    }

    /**
     * 发出添加好友请求
     */
    private void sendFriendRequest()
    {
        // The toast shows before sending, so it appears even when the send later fails and the
        // failure toast follows.
        BaseApplication.showShortToast("添加好友请求已发出");

        // Saving first means the refresh call runs after the new or updated row is in the
        // database.
        saveFriendRequest();
        PhoneBookNewFriendsFragment.refresh();
        if (messageType == 0){

            // Type 0 gives an empty message argument whatever the user typed.
            request = ProtocalFactory.createFriendAsk(BaseApplication.getMemberId(),"", friend.getFriendId());
        }else {
            request = ProtocalFactory.createFriendAsk(BaseApplication.getMemberId(),etInfo.getText().toString(), friend.getFriendId());
        }
        // 异步发送好友请求
        new net.ralvolio.mobileimsdk.android.core.c.a(request){
            @Override
            protected void a(Integer code) {
                if(!net.ralvolio.mobileimsdk.android.core.c.a(code.intValue()))
                    BaseApplication.showLongToast("添加好友请求发送失败...");
            }
        }.execute();

        // This works only when the dialog was opened from a HomeActivity; any other context throws
        // ClassCastException, which is caught and printed.
        try {
            ((HomeActivity)context).onBackPressed();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 保存好友请求信息
     */
    private void saveFriendRequest()
    {
        DbFriendRequestModel model = new DbFriendRequestModel();
        model.setLoginUserId(BaseApplication.getMemberId());
        model.setId(friend.getFriendId());
        if (messageType == 0){
            model.setApproveMessage("");
        }else {
            model.setApproveMessage(etInfo.getText().toString());
        }

        model.setType("2");
        model.setAccepted("10");
        model.setGroupId("");
        // Each send stamps a fresh time, so a resend moves the stored row's time forward.
        model.setRequestTime(System.currentTimeMillis());

        Gson gson = new Gson();
        model.setDbFriendStr(gson.toJson(friend));
        DbGetChatGroups group = new DbGetChatGroups();
        // A new, empty DbGetChatGroups is serialized, so the group JSON holds only default field
        // values.
        model.setDbGroupStr(gson.toJson(group));

        DbFriendRequestModelDao friendRequestModelDao = HissDbManager.getDaoSession(BaseApplication.context).getDbFriendRequestModelDao();
        // 首先查询是否本来已经发送过该请求，如果已经发送过，则更新时间，否则，插入新数据
        DbFriendRequestModel queryModel = friendRequestModelDao.queryBuilder().where(DbFriendRequestModelDao.Properties.LoginUserId.eq(BaseApplication.getMemberId()),
                DbFriendRequestModelDao.Properties.Id.eq(friend.getFriendId())).unique();
        if (queryModel != null)
        {
            // Copying the stored key makes updateInTx overwrite that row instead of leaving a
            // second one for the same friend.
            model.setDbId(queryModel.getDbId());
            friendRequestModelDao.updateInTx(model);
        }else{
            friendRequestModelDao.insert(model);
        }
    }

    /**
     * Takes the same path as the confirm button but does not dismiss the dialog.
     */
    public void confirm() {
        sendFriendRequest();
    }
    @Override
    public View onCreateView() {
        // The dialog is 85% of the screen width.
        widthScale(0.85f);
        showAnim(new Swing());
        View inflate = View.inflate(mContext, R.layout.dialog_add_new_friend, null);
        // Binding fills etInfo and both buttons, which setUiBeforShow and sendFriendRequest use.
        ButterKnife.bind(this,inflate);
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending runs before dismiss, so etInfo is read while the dialog is still shown.
                sendFriendRequest();
                dismiss();
            }
        });
    }
}
