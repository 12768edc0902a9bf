/*
 * Collects one test score, checks it by sport number, uploads it and, on success, notifies the
 * listener and posts an IndexBean on RxBus whose level comes from the server's response. The unit
 * label and the accepted format both follow sportNo: "5" and "7" take minutes.seconds and are sent
 * as whole seconds, "0", "4" and "6" take integers, and the other codes take decimals. Every value
 * except the times must lie strictly between 0 and 20000. HomeActivity's loading indicator is
 * shown when submitting and hidden after the response, on error, or when parsing the input throws.
 * setListener must be called before a successful upload.
 */
package com.im.zeepson.teacher.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.IndexBean;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetUpdateExamRQ;
import com.im.zeepson.teacher.http.response.GetUpdateExamRS;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.util.RxBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uploads a single score whose sport number comes from the constructor's sportNo argument. The
 * server's response supplies the level posted on RxBus.
 */
public class ScoreInputDialog extends Dialog {

    EditText scoreInput;

    TextView confirmButton;
    TextView cancelButton;

    TextView unitText;

    private String tag = ScoreInputDialog.class.getSimpleName();

    private Context context;
    private String studentId;

    private String year;
    private String sportNo;
    private String stuno;
    private String uploadId;

    public ScoreResultListener listener;
    private HomeActivity activity;
    /**
     * Copied into the posted IndexBean's index.
     */
    private int index;

    public ScoreInputDialog(HomeActivity activity, Context context, int themeResId, String studentId, String year, String sportNo, String stuno, String uploadId, int index) {
        super(context, themeResId);
        this.context = context;
        this.studentId = studentId;
        this.year = year;
        this.sportNo = sportNo;
        this.stuno = stuno;
        this.uploadId = uploadId;
        this.activity = activity;
        this.index = index;

        // The views are built in the constructor, so they are ready before show is called.
        initViews();
    }

    private void initViews() {

        View inflate = View.inflate(getContext(), R.layout.dialog_test_score_input, null);
        setContentView(inflate);
        scoreInput = (EditText) inflate.findViewById(R.id.et_score);
        cancelButton = (TextView) inflate.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) inflate.findViewById(R.id.tv_certain);

        unitText = (TextView) inflate.findViewById(R.id.tv_unit);
        // Codes outside "0" to "7" leave the unit text from the layout unchanged.
        if (sportNo.equals("0")) {
            unitText.setText("单位/毫升");
        } else if (sportNo.equals("1")) {
            unitText.setText("单位/秒");
        } else if (sportNo.equals("2")) {
            unitText.setText("单位/厘米");
        } else if (sportNo.equals("3")) {
            unitText.setText("单位/厘米");
        } else if (sportNo.equals("4")) {
            unitText.setText("单位/次");
        } else if (sportNo.equals("5")) {
            unitText.setText("单位/分.秒");
        } else if (sportNo.equals("6")) {
            unitText.setText("单位/次");
        } else if (sportNo.equals("7")) {
            unitText.setText("单位/分.秒");
        }


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (scoreInput.getText().toString() != null && !scoreInput.getText().toString().equals("")) {
                        if (sportNo.equals("5") || sportNo.equals("7")) {
                            // time entered as minutes.seconds
                            String[] s = scoreInput.getText().toString().split("\\.");
                            // Exactly two parts are needed: "1.40" gives ["1", "40"], while "1."
                            // splits to ["1"] because split drops trailing empty strings, and
                            // "140" gives one part; both of these show the format hint.
                            if (s.length == 2) {

                                submitScore(s);
                            } else {
                                BaseApplication.showToast("请填写正确格式的时间,如1.40代表1分40秒");
                            }
                        } else {

                            if (sportNo.equals("0") || sportNo.equals("4") || sportNo.equals("6")) {

                                String score = scoreInput.getText().toString();
                                // Any dot rejects the value before Integer.valueOf is tried.
                                if (score.contains(".")) {
                                    BaseApplication.showToast("请输入整数");
                                } else {
                                    // Accepts 1 to 19999; text such as "abc", or a number beyond
                                    // the int range, makes Integer.valueOf throw, which the catch
                                    // below handles.
                                    if (Integer.valueOf(score) < 20000 && Integer.valueOf(score) > 0) {
                                        submitScore(null);
                                    } else {
                                        BaseApplication.showToast("请输入正确大小的值");
                                    }
                                }


                            } else {

                                String score = scoreInput.getText().toString();
                                // A decimal such as "12.5" is accepted for these codes.
                                if (Double.valueOf(score) < 20000 && Double.valueOf(score) > 0) {
                                    submitScore(null);
                                } else {
                                    BaseApplication.showToast("请输入正确大小的值");
                                }


                            }
                        }


                    } else {
                        BaseApplication.showToast("请填写测试成绩");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApplication.showToast("请填写正确的格式");
                    // A parse failure inside submitScore, such as ".40" splitting to ["", "40"]
                    // and Integer.valueOf("") throwing, happens after showLoading, so the
                    // indicator has to be hidden here.
                    activity.hideLoading();
                }


            }
        });
    }

    /**
     * s holds the minutes and seconds parts for codes "5" and "7" and is null for every other
     * code.
     */
    private void submitScore(String[] s) {
        activity.showLoading();

        GetUpdateExamRQ rq = new GetUpdateExamRQ();
        rq.setStudentId(studentId);
        rq.setYear(year);
        rq.setUniversityId(SharedPrefsUtils.getString(context, "HISS_SPORTS_TEST_SETTINGS", "KEY_UNIVERSITY_ID"));
        rq.setSportNo(sportNo);
        // For example ["1", "40"] is sent as 1 * 60 + 40 = 100, and "1.5" as 65, because the part
        // after the dot counts whole seconds.
        if (sportNo.equals("5") || sportNo.equals("7")) {
            // convert minutes.seconds into seconds
            rq.setValue(String.valueOf(Integer.valueOf(s[0]) * 60 + Integer.valueOf(s[1])));
        } else {
            // Other codes send the text as typed, including any decimal part.
            rq.setValue(scoreInput.getText().toString());
        }
        rq.setStuno(stuno);
        rq.setUploadId(uploadId);

        Log.e(tag, rq.toString());

        // The request runs on the io scheduler and its callbacks arrive on the main thread.
        HttpUtils.getInstance().getUpdateExam(rq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpResponseEntity<GetUpdateExamRS>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On failure the indicator is hidden and a toast tells the user the score
                        // was not saved.
                        activity.hideLoading();
                        BaseApplication.showToast("成绩上传失败,请重试");
                    }

                    @Override
                    public void onNext(HttpResponseEntity<GetUpdateExamRS> recordBean) {

                        handleResponse(recordBean);

                    }

                    private void handleResponse(HttpResponseEntity<GetUpdateExamRS> recordBean) {
                        Log.e(tag, recordBean.toString());

                        if (recordBean.getType().equals("success")) {


                            // The listener and the posted value get the text as typed, such as
                            // "1.40", not the 100 seconds that were sent.
                            listener.onResult(scoreInput.getText().toString());
                            final IndexBean indexBean = new IndexBean();
                            indexBean.setIndex(index);
                            // The level comes from the server's response data rather than being
                            // worked out here.
                            indexBean.setLevel(recordBean.getData().getLevel());
                            indexBean.setValue(scoreInput.getText().toString());
                            RxBus.getInstance().post(indexBean);
                        } else {
                            // Shows the server's own message for a non-success response.
                            BaseApplication.showToast(recordBean.getMessage().toString());
                        }

                        activity.hideLoading();
                    }
                });
        // Runs right after subscribing, before any response arrives, so a failed upload is
        // reported only by toast and the dialog must be opened again to retry.
        dismiss();

    }

    public void setListener(ScoreResultListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the score text as entered.
     */
    public interface ScoreResultListener {
        void onResult(String result);
    }
}
