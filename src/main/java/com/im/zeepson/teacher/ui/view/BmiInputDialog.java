/*
 * Collects a height in centimetres and a weight in kilograms, uploads the height under sport
 * number "01", and once that response arrives uploads the weight under "02" through
 * WeightUpdateFunc, which calls back into buildWeightUpdate. The weight response then drives
 * handleResponse, which computes the BMI from the two text fields and gives the one-decimal string
 * to the listener. It then posts an IndexBean carrying index, value and a gender-based level on
 * RxBus, and dismisses. HomeActivity's loading indicator is shown on confirm and hidden on error
 * or after the response. setListener must be called before a successful upload reaches
 * handleResponse.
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

import java.text.DecimalFormat;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BmiInputDialog extends Dialog {

    EditText weightInput;
    EditText heightInput;

    TextView confirmButton;
    TextView cancelButton;

    TextView unitText;

    private String tag = BmiInputDialog.class.getSimpleName();


    private Context context;
    /**
     * The student id, year, stuno and upload id are copied unchanged into both the height and the
     * weight requests.
     */
    private String studentId;


    private String year;
    private String sportNo;
    private String stuno;
    private String uploadId;

    public BmiResultListener listener;
    private HomeActivity activity;
    /**
     * Copied into the posted IndexBean's index.
     */
    private int index;
    /**
     * Compared with "1" to pick the BMI bands; any other value uses the second set of bands.
     */
    private String gender;

    public BmiInputDialog(HomeActivity activity, Context context, int themeResId, String studentId, String year, String sportNo, String stuno, String uploadId, int index, String gender) {
        super(context, themeResId);
        this.context = context;
        this.studentId = studentId;
        this.year = year;
        this.sportNo = sportNo;
        this.stuno = stuno;
        this.uploadId = uploadId;
        this.activity = activity;
        this.index = index;
        this.gender = gender;

        // Views are inflated and listeners attached here, so they exist as soon as the dialog is
        // constructed.
        initViews();
    }

    private Observable buildWeightUpdateObservable(HttpResponseEntity recordBean) {

        GetUpdateExamRQ rq = new GetUpdateExamRQ();
        rq.setStudentId(studentId);
        rq.setYear(year);
        // The university id is read from the "HISS_SPORTS_TEST_SETTINGS" shared preferences, the
        // same as in the height request.
        rq.setUniversityId(SharedPrefsUtils.getString(context, "HISS_SPORTS_TEST_SETTINGS", "KEY_UNIVERSITY_ID"));
        // The weight always goes under "02", whatever sportNo the dialog was given.
        rq.setSportNo("02");
        rq.setValue(weightInput.getText().toString());
        rq.setStuno(stuno);
        rq.setUploadId(uploadId);

        // The weight request logs under tag + "1" so it can be told apart from the height
        // request's log line.
        Log.e(tag + "1", rq.toString());

        // The network call runs on the io scheduler and results arrive on the main thread.
        return HttpUtils.getInstance().getUpdateExam(rq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Package-private because WeightUpdateFunc, a separate class, cannot call the private builder.
     */
    Observable buildWeightUpdate(HttpResponseEntity recordBean) {
        return buildWeightUpdateObservable(recordBean);
    }


    private void initViews() {

        View inflate = View.inflate(getContext(), R.layout.dialog_test_score_input_bmi, null);
        setContentView(inflate);
        weightInput = (EditText) inflate.findViewById(R.id.et_weight);
        heightInput = (EditText) inflate.findViewById(R.id.et_height);
        cancelButton = (TextView) inflate.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) inflate.findViewById(R.id.tv_certain);

        unitText = (TextView) inflate.findViewById(R.id.tv_unit);
        unitText.setText("单位/身高:厘米/体重:千克");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Height is checked before weight, so with both fields empty only the height
                // prompt appears.
                if (heightInput.getText().toString() != null && !heightInput.getText().toString().equals("")) {
                    if (weightInput.getText().toString() != null && !weightInput.getText().toString().equals("")) {
                        calculateBmi();

                    } else {
                        BaseApplication.showToast("请输入体重");
                    }
                } else {
                    BaseApplication.showToast("请输入身高");
                }


            }
        });
    }

    private void calculateBmi() {
        // Hidden again in onError or at the end of handleResponse, whatever the outcome.
        activity.showLoading();


        GetUpdateExamRQ rq = new GetUpdateExamRQ();
        rq.setStudentId(studentId);
        rq.setYear(year);
        rq.setUniversityId(SharedPrefsUtils.getString(context, "HISS_SPORTS_TEST_SETTINGS", "KEY_UNIVERSITY_ID"));
        rq.setSportNo("01");

        rq.setValue(heightInput.getText().toString());
        rq.setStuno(stuno);
        rq.setUploadId(uploadId);

        Log.e(tag, rq.toString());

        // the height is uploaded first, then the weight
        HttpUtils.getInstance().getUpdateExam(rq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(WeightUpdateFunc.create(BmiInputDialog.this))
                .subscribe(new Subscriber<HttpResponseEntity<GetUpdateExamRS>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into the text "null" before it
                        // reaches Log.e.
                        Log.e(tag, String.valueOf(e.getMessage()));
                        activity.hideLoading();
                    }

                    @Override
                    public void onNext(HttpResponseEntity<GetUpdateExamRS> recordBean) {

                        handleResponse(recordBean);
                    }

                    private void handleResponse(HttpResponseEntity<GetUpdateExamRS> recordBean) {
                        try {
                            Log.e(tag, recordBean.toString());

                            // Only the weight response reaches here, because flatMap replaces the
                            // height response with what the weight request emits.
                            if (recordBean.getType().equals("success")) {


                                Double height = Double.parseDouble(heightInput.getText().toString());
                                Double weight = Double.valueOf(Double.parseDouble(weightInput.getText().toString()));

                                // height is in centimetres
                                Double bmi = weight / (height * height / 10000.0);
                                // Rounds to one decimal place; for example 170 cm and 65 kg give
                                // 65 / 2.89 ≈ 22.49, formatted as "22.5".
                                DecimalFormat decimalFormat = new DecimalFormat(".0");
                                String bmiStr = decimalFormat.format(bmi);
                                listener.onResult(bmiStr);

                                final IndexBean indexBean = new IndexBean();
                                indexBean.setIndex(index);
                                indexBean.setValue(bmiStr);
                                // The rounded string is parsed back so that the bands compare the
                                // same one-decimal value the listener got; at one decimal the
                                // bands leave no gaps, since 17.8 and 17.9 fall into neighbouring
                                // bands.
                                double bmi2 = Double.parseDouble(bmiStr);
                                // Kept only if no band below matches.
                                String value = "未考";

                                // level thresholds differ by gender
                                if (gender.equals("1")) {
                                    // For gender "1", 17.9 to 23.9 gives "0", 24 to 27.9 or at
                                    // most 17.8 gives "1", and 28 or more gives "2"; 22.5 gives
                                    // "0".
                                    if(bmi2>=17.9&&bmi2<=23.9){
                                        value = "0";
                                    }else if ((bmi2 >= 24 && bmi2 <= 27.9)||(bmi2<=17.8)) {
                                        value = "1";

                                    } else if (bmi2 >= 28) {
                                        value = "2";

                                    }
                                } else {

                                    // Other genders use a lower bound of 17.2, so 17.5 gives "0"
                                    // here but would give "1" for gender "1".
                                    if(bmi2>=17.2&&bmi2<=23.9){
                                        value = "0";
                                    }else if ((bmi2 >= 24 && bmi2 <= 27.9)||(bmi2<=17.1)) {
                                        value = "1";

                                    } else if (bmi2 >= 28) {
                                        value = "2";

                                    }
                                }
                                indexBean.setLevel(value);
                                RxBus.getInstance().post(indexBean);


                                // Dismissed only on success; on a server failure the dialog stays
                                // open with its inputs for another try.
                                dismiss();


                            } else {
                                // Shows the server's own message for a non-success response.
                                BaseApplication.showToast(recordBean.getMessage().toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            // Reached when a field does not parse as a number or any step above
                            // throws; the loading indicator is still hidden below.
                            BaseApplication.showToast("数据不符合规格");
                        }

                        activity.hideLoading();
                    }
                });


    }

    public void setListener(BmiResultListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the formatted BMI string, such as "22.5".
     */
    public interface BmiResultListener {
        void onResult(String result);
    }
}
