/*
 * Lets a teacher switch a reminder on or off for one course and pick how long before the class it
 * should fire. onCreate reads the course's id, name and start time from fragmentBundle.
 * onCreateView then builds the picker options and restores the saved switch state and label from
 * SharedPreferences. The set-time row opens a picker only while the switch is on. Choosing an
 * option stores the label and asks HomeActivity to schedule a notification. Toggling the switch
 * stores its new state under a key tied to the course id.
 */
package com.im.zeepson.teacher.ui.fragment.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.SetBeforeTimeBean;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.SharedPrefsUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

public class MessageRemindFragment extends BaseFragment {

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.tv_set_time_result)
    TextView setTime;

    private HomeActivity homeActivity;
    @BindView(R.id.switch_button)
    SwitchButton switch_button;
    @BindView(R.id.tv_state)
    TextView tv_state;
    /**
     * Picker entries filled by restoreState; entry index i stands for a lead time of 5*(i+1)
     * minutes, and spaceTime is derived from that index.
     */
    ArrayList<SetBeforeTimeBean> timeOptions = new ArrayList<>();
    /**
     * Lead time in milliseconds of the last picked option; stays 0 until the user picks one.
     */
    private long spaceTime = 0;
    private String courseName;
    /**
     * Compared directly with System.currentTimeMillis(), so it is read as epoch milliseconds.
     */
    private long startTime;
    private String courseStartTime;
    private String courseId;
    private OptionsPickerView pickerView;
    private boolean switchChecked = false;
    private String lastChosenTime;

    /**
     * Wraps the parent's FragmentBundle in the arguments under "DATA_FROME_PARENT".
     */
    public static MessageRemindFragment newInstance(FragmentBundle bundle){
        MessageRemindFragment messageRemindFragment = new MessageRemindFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("DATA_FROME_PARENT", bundle);
        messageRemindFragment.setArguments(arguments);
        return messageRemindFragment;
    }

    /*
    * 初始化提醒时间选项，并恢复该课程上次保存的开关状态和所选时间
    * */
    private void restoreState() {

        // Indices 1 to 5 give the labels for 5, 10, 15, 20 and 25 minutes before class, in that
        // order.
        for (int i = 1; i < 6; i++) {
            timeOptions.add(new SetBeforeTimeBean("课前" + i * 5 + "分钟"));
        }


        // Both keys end in courseId, so each course keeps its own switch state and label; with
        // nothing stored the switch reads as off and the label as empty.
        switchChecked = SharedPrefsUtil.getBoolean(getContext(), "isSwitchButtonCheckde" + courseId, false);
        lastChosenTime = SharedPrefsUtil.getString(getContext(), "lastChoose" + courseId, "");

        if (switchChecked) {
            switch_button.setChecked(true);
            tv_state.setText("已开启");
            setTime.setText(lastChosenTime);
        } else {
            switch_button.setChecked(false);
            tv_state.setText("未开启");
            setTime.setText("");
        }
    }

    private void initTitleBar() {
        titleBarView.setTitleText("消息与提醒");
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightTextClick() {

            }

            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public boolean handleBackPressed() {
        // While the picker is open, back only closes it and returns true, so the fragment itself
        // is not popped.
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();

        // Must run before onCreateView, because restoreState builds its preference keys from
        // courseId; Android always calls onCreate first.
        courseName = fragmentBundle.getBundle().getString("courseName");
        startTime = fragmentBundle.getBundle().getLong("startTime");
        courseStartTime = fragmentBundle.getBundle().getString("courseStartTime");
        courseId = fragmentBundle.getBundle().getString("courseId");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_message_remind, container, false);
        unbinder = ButterKnife.bind(this, inflate);

        restoreState();
        initTitleBar();

        return inflate;
    }
    @OnClick(R.id.ll_set_time)
    public void onSetTimeClick() {
        // With the switch off, no picker opens and the result label is just cleared.
        if (switch_button.isChecked()) {
            pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                    //返回的分别是三个级别的选中位置

                    setTime.setText(timeOptions.get(options1).getPickerViewText());

                    // Index 2 gives 5*60*1000*3 = 900000 ms, which is 15 minutes; the largest,
                    // index 4, gives 1500000 and still fits in an int.
                    spaceTime = 5*60*1000*(options1+1);

                    // Saves the label text, not the index; restoreState puts this text straight
                    // back into setTime.
                    SharedPrefsUtil.putString(getContext(), "lastChoose" + courseId, timeOptions.get(options1).getPickerViewText().toString());

                    // Schedules only if the reminder moment is still ahead; with class 1 hour away
                    // and a 15 minute lead, the delay passed on is 45 minutes in milliseconds.
                    if (startTime > System.currentTimeMillis() + spaceTime) {
                        homeActivity.scheduleNotification("课程提醒", courseName + "   " + courseStartTime, (startTime - System.currentTimeMillis() - spaceTime), switch_button.isChecked());
                    }
                    Log.e("时间,spaceTime  ", courseStartTime + "####" + startTime + "####" + System.currentTimeMillis() + "####" + spaceTime + "####" + (startTime - System.currentTimeMillis() - spaceTime) + "####" + switch_button.isChecked());


                }
            }).setTitleText("请选择时间").build();

            pickerView.setPicker(timeOptions);
            pickerView.show();
        }else{
            setTime.setText("");
        }
    }
    @OnClick(R.id.switch_button)
    public void onSwitchButtonClick(){

        // Reads the switch's current checked state and saves it under the same key that
        // restoreState reads.
        if(switch_button.isChecked()){
            tv_state.setText("已开启");
            switch_button.setChecked(true);
            SharedPrefsUtil.putBoolean(getContext(),"isSwitchButtonCheckde" + courseId,switch_button.isChecked());
        }else{
            switch_button.setChecked(false);
            // Turning off clears the shown time, but the saved "lastChoose" label is kept and
            // shows again once the switch is back on.
            setTime.setText("");
            tv_state.setText("未开启");
            SharedPrefsUtil.putBoolean(getContext(),"isSwitchButtonCheckde" + courseId,switch_button.isChecked());
        }
    }

}
