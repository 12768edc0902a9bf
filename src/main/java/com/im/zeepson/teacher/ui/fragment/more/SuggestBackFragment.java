/*
 * Lets the user type feedback and submit it through the title bar's right-hand text. On submit,
 * non-empty text is wrapped in a GetEditFeedbackRQ with the stored member id and sent on an IO
 * thread. The reply arrives on the main thread and opens an ExitDialog on success, or a
 * RemindDialog with the server's message otherwise. Empty text opens a reminder dialog instead.
 * The keyboard is hidden on a background tap, on back and after each submit tap. One subscription
 * field lets a new submit cancel the previous request and lets onDestroyView cancel a request that
 * is still running.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetEditFeedbackRQ;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.ExitDialog;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.LogUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SuggestBackFragment extends BaseFragment {
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.et_suggest)
    EditText suggest;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    /**
     * Cast from the host in onCreate and passed to the ExitDialog shown on success.
     */
    private HomeActivity activity;
    /**
     * Holds only the latest request; replaced on each submit and cleared in onDestroyView.
     */
    private Subscription subscription;

    public static SuggestBackFragment newInstance(FragmentBundle fragmentBundle) {
        SuggestBackFragment fragment = new SuggestBackFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViews() {
        // A tap on the root layout closes the soft keyboard, using the decor view's window token.
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),0);
            }
        });
        // Returning false leaves each editor action to default handling.
        suggest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        titleBarView.setTitleText("意见反馈");
        titleBarView.setRightText("提交");
        titleBarView.setRightTextVisable(true);
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                //隐藏键盘
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),0);
                //返回上一级
                getActivity().onBackPressed();
            }
            @Override
            public void onRightClick() {

            }
            @Override
            public void onRightTextClick() {
                // Only exactly empty text is rejected; text made of spaces only is still sent.
                if(!suggest.getText().toString().equals("")){
                    GetEditFeedbackRQ getEditFeedbackRQ=new GetEditFeedbackRQ();
                    // The type "2" and the fixed title are the same for every feedback sent from
                    // this screen.
                    getEditFeedbackRQ.setType("2");
                    getEditFeedbackRQ.setCustomerId(
                            SharedPrefsUtils.getString(getContext(),"HISS_SPORTS_TEST_SETTINGS","KEY_MEMBER_ID"));
                    // Appending "" turns the Editable into a String.
                    getEditFeedbackRQ.setContent(suggest.getText()+"");
                    getEditFeedbackRQ.setTitle("来自Android教师客户端的意见反馈");
                    LogUtil.logLong("httpResponseEntity",getEditFeedbackRQ.toString());
                    // The earlier request is cancelled first, so its reply is no longer delivered
                    // and only the latest submit can open a dialog.
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                    subscription = HttpUtils.getInstance().getEditFeedback(getEditFeedbackRQ)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors are only logged, so the user sees no dialog when the
                                    // request fails.
                                    Log.e("httpResponseEntity",String.valueOf(e.getMessage()));
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleResponse((HttpResponseEntity) o);
                                }
                                public void handleResponse(HttpResponseEntity httpResponseEntity){
                                    Log.e("httpResponseEntity",httpResponseEntity.getType());
                                    // The comparison is exact and case-sensitive; any other type
                                    // shows the server's message.
                                    if (httpResponseEntity.getType().equals("success")){
                                        ExitDialog exitDialog=new ExitDialog(getContext(),"提交成功",activity);
                                        exitDialog.show();
                                    }else {
                                        RemindDialog remindDialog=new RemindDialog(getContext(),httpResponseEntity.getMessage());
                                        remindDialog.show();
                                    }
                                }
                            });
                }else{
                    /**提示输入优化建议*/
                    RemindDialog remindDialog=new RemindDialog(getContext(),"请输入优化建议");
                    remindDialog.show();
                }
                //隐藏键盘
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),0);
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host to be a HomeActivity; the cast throws otherwise.
        activity=(HomeActivity)getActivity();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggest_back, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view is torn down keeps a late reply from opening a dialog after
        // this fragment's views are gone.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroyView();
    }
}
