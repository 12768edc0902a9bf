/*
 * Base RxJava subscriber for API calls: subclasses implement onSuccess and onApiError, and this
 * class routes each stream event to one of them. onError wraps a failure in an ApiException coded
 * with the HTTP status, 1001 for JSON or parse failures, or 1000 otherwise, and prefixes a Chinese
 * category message. onNext intercepts JSONObject replies whose "code" is "1001", which the toast
 * text ties to a login on another device, and logs the user out instead of delivering them.
 */
package com.im.zeepson.teacher.manager;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ApiSubscriber<T> extends Subscriber<T> {

    private final String networkErrorMsg = "网络错误";
    private final String parseErrorMsg = "解析错误";
    private final String unknownErrorMsg = "未知错误";

    protected ApiSubscriber() {

    }

    protected abstract void onApiError(ApiException apiException);

    public abstract void onSuccess(T t);


    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // With no cause, e stays the original throwable; for a chain A caused by B caused by C,
        // the loop ends with e = B and throwable = C, so the instanceof checks below test B rather
        // than the root.
        Throwable throwable = e;
        //沿异常链向下查找，e 停在根源异常的上一层
        while (throwable.getCause() != null) {
            e = throwable;
            throwable = throwable.getCause();
        }
        if (e instanceof HttpException) {
            //HTTP错误
            HttpException httpException = (HttpException) e;
            // The HTTP status, such as 404 or 500, becomes the ApiException code.
            ApiException apiException = new ApiException(e, httpException.code());
            switch (httpException.code()) {

            }
            apiException.setMessageWithCode(networkErrorMsg + apiException.getMessage());
            onApiError(apiException);

        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            //解析错误
            ApiException apiException = new ApiException(e, 1001);
            // Gson, org.json and Android parse failures all share code 1001 and the parse-error
            // prefix.
            apiException.setMessageWithCode(parseErrorMsg + apiException.getMessage());
            onApiError(apiException);
        } else {
            //未知错误
            ApiException apiException = new ApiException(e, 1000);
            // Anything else, such as a SocketTimeoutException with no cause, gets code 1000.
            apiException.setMessageWithCode(unknownErrorMsg + apiException.getMessage());
            onApiError(apiException);
        }

    }

    @Override
    public void onNext(T t) {
        // A reply with code "1001" shows the toast, logs out through HomeActivity and returns, so
        // onSuccess never sees it; any other reply, a non-JSONObject value, or an exception while
        // reading the code (caught and printed) still reaches onSuccess.
        try {
            if (t instanceof JSONObject){
                JSONObject jsonObject = (JSONObject) t;
                if (jsonObject.has("code")){
                    if (jsonObject.getString("code").equals("1001")){
                        BaseApplication.showShortToast("您的账号在其他设备登录，如果非您本人操作，请修改密码...");
                        HomeActivity.getInstance().logoutUser();
                        return;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        onSuccess(t);
    }
}
