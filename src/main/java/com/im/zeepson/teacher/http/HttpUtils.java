/*
 * Builds the single ApiService instance the app uses. It is created lazily through a holder class,
 * on an OkHttp client with a connection pool and 30-second timeouts, and it uses the Gson
 * converter and the RxJava call adapter. mapToRequestBody is a separate helper that turns a Map
 * into a JSON request body for callers.
 */
package com.im.zeepson.teacher.http;

import cn.com.evlario.www.multilib.utils.release.HissHttpUtilType;
import cn.com.evlario.www.multilib.utils.release.HttpUrlUtil;

import com.google.gson.Gson;
import com.im.zeepson.teacher.util.LogUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    /**
     * Assigned only as a side effect of initService; getInstance returns the holder's field, not
     * this one.
     */
    private static ApiService apiService = null; //单例模式，保证类在内存中有唯一的一个实例

    private HttpUtils() {
    }

    private static ConnectionPool getConnectionPool() {
        // Keeps at most 10 idle connections, and a connection is closed once it has been idle for
        // 20 minutes.
        return new ConnectionPool(10, 20, TimeUnit.MINUTES);
    }

    /**
     * The first call loads ApiSingleHolder, and JVM class initialization runs initService exactly
     * once, even if several threads make that first call at the same time.
     */
    public static ApiService getInstance() {
        return ApiSingleHolder.apiService;
    }

    private static  ApiService initService() {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectionPool(getConnectionPool()) //设置连接池
                .connectTimeout(30000, TimeUnit.MILLISECONDS) //设置连接默认超时
                .readTimeout(30000, TimeUnit.MILLISECONDS) //设置读的默认超时
                .writeTimeout(30000, TimeUnit.MILLISECONDS) //设置写的默认超时
                .build(); //http客户端

         // The base URL is read only while the holder initializes, so later changes to what
         // HttpUrlUtil returns never reach this instance.
         apiService = new Retrofit.Builder()
                .baseUrl(HttpUrlUtil.getBaseUrl(HissHttpUtilType.XIN))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .baseUrl(HttpUrlUtil.getBaseUrl(HissHttpUtilType.XIN))
                .build().create(ApiService.class);

                return apiService;

    }

    /**
     * 将 Map 转为 JSON 请求体
     * @param args
     * @return
     */
    public static RequestBody mapToRequestBody(Map args) {
        // Declares JSON with UTF-8, the encoding used for the string Gson produces below.
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String json = new Gson().toJson(args);

        // The exact JSON string that goes into the body is logged before the body is built.
        LogUtil.logLong("interface para : " + json);

        return RequestBody.create(JSON, json);
    }

    //静态内部类持有单例，首次访问时才初始化
    public static class ApiSingleHolder {
        public static final ApiService apiService = initService();
    }

}
