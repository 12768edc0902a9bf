/*
 * Builds the app's Retrofit client and exposes one wrapper per backend endpoint, each returning an
 * RxJava Observable of JSONObject. getInstance runs initServices on every call: it loads the
 * certificates in the asset root.cer into a trust manager, builds an OkHttpClient whose TLS trusts
 * only them, builds Retrofit over it, and creates the ApiService proxy, all held in static fields
 * shared by every caller. Map parameters go out either as query strings or, through toRequestBody,
 * as a Gson JSON body. JsonConverterFactory reads responses, and the @Json marker on each endpoint
 * routes them to a JSONObject parser.
 */
package com.im.zeepson.teacher.manager;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import cn.com.evlario.www.multilib.utils.release.HissHttpUtilType;
import cn.com.evlario.www.multilib.utils.release.UrlConfig;

import com.google.gson.Gson;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public class HissNetworkInterface {

    /**
     * Set by initServices; the wrapper methods dereference it, so they work only after getInstance
     * has run at least once.
     */
    private static ApiService apiService;
    private static Retrofit retrofit = null;
    private static OkHttpClient httpClient = null;
    private static final String TAG = HissNetworkInterface.class.getSimpleName();

    private static TrustManager[] trustManagers = new TrustManager[]{
            new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate x509Certificates[], String s) {

                }

                @Override
                public void checkServerTrusted(X509Certificate x509Certificates[], String s) {

                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }
    };

    interface ApiService {
        @Json
        @GET("teaching/base/getUniversityList")
        Observable<JSONObject> getUniversityList();

        @Json
        @GET("config/globle/getConfig/{type}")
        Observable<JSONObject> getConfig(@Path("type") int type,@QueryMap Map<String, String> map);

        @Json
        @POST("config/chatgroup/editConfig/{type}")
        Observable<JSONObject> editConfig(@Path("type") int type,@Body RequestBody body);

        @Json
        @GET("teaching/base/getActivateCode")
        Observable<JSONObject> getActivateCode(@Query("phoneNum") String phoneNum);

        @Json
        @GET("member/searchMember")
        Observable<JSONObject> searchMember(@QueryMap Map<String, String> map);

        @Json
        @POST("teaching/base/login")
        Observable<JSONObject> login(@Body RequestBody body);

        @Json
        @GET("chatTag/getTags")
        Observable<JSONObject> getTags();

        @Json
        @GET("chatGroup/getChatGroupInfo")
        Observable<JSONObject> getChatGroupInfo(@Query("groupId") String groupId);

        @Json
        @GET("scenceMember/getMemberInfo")
        Observable<JSONObject> getMemberInfo(@QueryMap Map<String, String> map);

        @Json
        @POST("teaching/base/logout")
        Observable<JSONObject> logout(@Body RequestBody body);

        @Json
        @GET("chatGroup/getChatGroupMembers")
        Observable<JSONObject> getChatGroupMembers(@Query("groupId") String groupId);

        @Json
        @GET("chatGroup/getChatGroups")
        Observable<JSONObject> getChatGroups(@QueryMap Map<String, String> map);

        @Json
        @POST("teaching/base/checkTeacherAccount")
        Observable<JSONObject> checkTeacherAccount(@Body RequestBody body);

        @Json
        @GET("common/getAreaByParentId")
        Observable<JSONObject> getAreaByParentId(@Query("parentId") String parentId);

        @Json
        @GET("friend/getFriends")
        Observable<JSONObject> getFriends(@QueryMap Map<String, String> map);

        @Json
        @POST("teaching/base/activate")
        Observable<JSONObject> activate(@Body RequestBody body);

        @Json
        @GET("albumAuth/searchAlbumAuthGroup")
        Observable<JSONObject> searchAlbumAuthGroups(@QueryMap Map<String, String> map);

        @Json
        @POST("member/1/updatePassword")
        Observable<JSONObject> updatePassword(@Body RequestBody body);

        @Json
        @POST("teaching/base/forgetPassword")
        Observable<JSONObject> forgetPassword(@Body RequestBody body);

        @Json
        @POST("teaching/base/editTeacherPassword")
        Observable<JSONObject> editTeacherPassword(@Body RequestBody body);

        @Json
        @POST("teaching/base/getTeacher")
        Observable<JSONObject> getTeacher(@Body RequestBody body);

        @Json
        @POST("chatGroup/addGroup")
        Observable<JSONObject> addGroup(@Body RequestBody body);

        @Json
        @POST("chatGroup/2/editChatGroupNotice")
        Observable<JSONObject> editChatGroupNotice(@Body RequestBody body);

        @Json
        @POST("albumAuth/createAlbumAuthGroup")
        Observable<JSONObject> createAlbumAuthGroup(@Body RequestBody body);

        @Json
        @POST("albumAuth/deleteAlbumAuthGroup")
        Observable<JSONObject> deleteAlbumAuthGroup(@Body RequestBody body);

        @Json
        @POST("chatGroup/deleteGroup")
        Observable<JSONObject> deleteGroup(@Body RequestBody body);

        @Json
        @POST("chatGroup/outGroup")
        Observable<JSONObject> outGroup(@Body RequestBody body);

        @Json
        @POST("chatGroup/applyGroup")
        Observable<JSONObject> applyGroup(@Body RequestBody body);

        @Json
        @POST("address/listAddress")
        Observable<JSONObject> listAddress(@Body RequestBody body);

        @Json
        @POST("address/createOrUpdateAddress")
        Observable<JSONObject> createOrUpdateAddress(@Body RequestBody body);

        @Json
        @POST("address/deleteAddress")
        Observable<JSONObject> deleteAddress(@Body RequestBody body);
    }


    /**
     * Runtime retention is required: Retrofit reads method annotations reflectively and passes
     * them to JsonConverterFactory.responseBodyConverter, which checks for this marker.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Json {
    }

    /**
     * Marks an endpoint whose reply should come back as the raw body String; it needs runtime
     * retention for the same reason as Json.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface STR {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first access to this class, with no explicit
     * locking. The instance holds no state of its own; everything lives in static fields.
     */
    private static class InstanceHolder {
        private static final HissNetworkInterface INSTANCE = new HissNetworkInterface();
    }

    /**
     * Rebuilds the client, Retrofit and ApiService on each call, so an instance obtained earlier
     * uses whichever service was built last.
     */
    public static HissNetworkInterface getInstance() {
        initServices();
        return InstanceHolder.INSTANCE;
    }

    /**
     * Loading from a null stream creates an empty keystore; an IOException is not expected in that
     * case, so it is rethrown as AssertionError rather than declared.
     */
    private static KeyStore createKeyStore(char[] keyPass) throws GeneralSecurityException {
        try {
            KeyStore result = KeyStore.getInstance(KeyStore.getDefaultType());
            result.load(null, keyPass);
            return result;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Turns the certificates in the stream into a trust manager that accepts only chains ending at
     * one of them. Throws IllegalArgumentException when the stream holds none and
     * IllegalStateException when the platform does not return exactly one X509TrustManager.
     */
    private static X509TrustManager createTrustManager(InputStream trustedCertificatesInputStream) throws GeneralSecurityException {
        // Retrieve the trusted certificates from the input stream
        Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509")
                .generateCertificates(trustedCertificatesInputStream);

        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        char[] keyPass = "password".toCharArray();
        KeyStore keyStore = createKeyStore(keyPass);

        int index = 0;
        for (Certificate certificate : certificates) {
            // Aliases are the positions "0", "1", and so on, which keeps them unique; each
            // certificate becomes a trusted entry.
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, certificate);
        }

        // Use it to build an X509 trust manager.
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, keyPass);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initializing with this keystore makes its entries the only trust anchors, in place of
        // the system CA set.
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    /**
     * Order matters: initRetrofit reads httpClient, and the service proxy comes from the new
     * retrofit.
     */
    private static void initServices() {
        initHttpClient();
        initRetrofit();
        apiService = retrofit.create(ApiService.class);
    }

    private static void initHttpClient() {
        // Any failure, such as a missing root.cer, is printed and leaves httpClient unchanged,
        // which is null on the first call.
        try {
            // Access application trusted certificates via an input stream on our assets.
            AssetManager assetManager = BaseApplication.context.getAssets();
            InputStream inputStream = assetManager.open("root.cer");

            X509TrustManager tm = createTrustManager(inputStream);

            SSLContext sslContext = SSLContext.getInstance("TLS");//获取SSL上下文

            sslContext.init(null, new TrustManager[]{tm}, null);//只信任 root.cer 中的证书

            SSLSocketFactory ssf = sslContext.getSocketFactory();

            // OkHttp takes the matching trust manager alongside the socket factory; only the
            // connect timeout is changed, to 15 seconds, and the other timeouts keep OkHttp's
            // defaults.
            httpClient = new OkHttpClient.Builder().sslSocketFactory(ssf, tm).connectTimeout(15, TimeUnit.SECONDS).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initRetrofit() {
        // JsonConverterFactory is the only converter added, so response types it declines have no
        // converter; RxJavaCallAdapterFactory lets ApiService return Observables.
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlConfig.getBaseUrl(HissHttpUtilType.TAO))
                //使用自定义OkHttp
                .client(httpClient)
                .addConverterFactory(new JsonConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    static class JsonConverterFactory extends Converter.Factory {

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // The first matching marker wins. For getTags, annotated @Json and @GET, a
            // JsonObjectConverter is returned; with neither marker null comes back, which tells
            // Retrofit this factory cannot handle the type.
            Converter converter = null;
            for (Annotation annotation : annotations) {
                if (annotation instanceof Json) {
                    converter = new JsonObjectConverter();
                    return converter;
                } else if (annotation instanceof STR) {
                    converter = new StringConverter();
                    return converter;
                }
            }
            return converter;
        }


        /**
         * Reads the whole body as text and parses it with org.json. Invalid JSON is printed and
         * null is returned, so the Observable emits null and ApiSubscriber.onNext hands it
         * straight to onSuccess.
         */
        static class JsonObjectConverter<T> implements Converter<ResponseBody, T> {

            @Override
            public T convert(ResponseBody value) throws IOException {
                return parseJson(value);
            }

            public T parseJson(ResponseBody value) throws IOException {
                String msg = value.string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The cast is unchecked; it holds because every @Json method declares
                // Observable<JSONObject>.
                return (T) jsonObject;
            }
        }

        /**
         * Returns the body text unchanged; the unchecked cast needs the endpoint to declare a
         * String result.
         */
        static class StringConverter<T> implements Converter<ResponseBody, T> {

            @Override
            public T convert(ResponseBody value) throws IOException {
                return readString(value);
            }

            public T readString(ResponseBody value) throws IOException {
                String msg = value.string();
                return (T) msg;
            }
        }
    }


    /**
     * Serializes the map with Gson into a body typed application/json; charset=utf-8, e.g. a map
     * of groupId to "7" becomes {"groupId":"7"}. A null map serializes to the text null.
     */
    private RequestBody toRequestBody(Map map) {
        MediaType parse = MediaType.parse("application/json; charset=utf-8");
        String s = new Gson().toJson(map);
        // only the keys are logged, the values may hold passwords
        LogUtil.logLong("interface para : " + (map == null ? null : map.keySet()));
        return RequestBody.create(parse, s);
    }


    /**
     * scence fills the {type} path segment; param is sent as the JSON body.
     */
    public Observable<JSONObject> editConfig(int scence, @NonNull Map param) {
        return apiService.editConfig(scence,toRequestBody(param));
    }

    public Observable<JSONObject> getActivateCode(@NonNull String phoneNum) {
        return apiService.getActivateCode(phoneNum);
    }

    /**
     * Sends param as a JSON POST body, as do the other wrappers that call toRequestBody.
     */
    public Observable<JSONObject> login(@NonNull Map param) {
        return apiService.login(toRequestBody(param));
    }

    public Observable<JSONObject> getUniversityList() {
        return apiService.getUniversityList();
    }

    /**
     * cfgId fills {type} in the path and each map entry becomes a query parameter.
     */
    public Observable<JSONObject> getConfig(int cfgId, @NonNull Map param) {
        return apiService.getConfig(cfgId, param);
    }

    /**
     * param is sent as the groupId query parameter.
     */
    public Observable<JSONObject> getChatGroupInfo(@NonNull String param) {
        return apiService.getChatGroupInfo(param);
    }

    public Observable<JSONObject> logout(@NonNull Map param) {
        return apiService.logout(toRequestBody(param));
    }

    public Observable<JSONObject> getTags() {
        return apiService.getTags();
    }

    public Observable<JSONObject> getChatGroupMembers(@NonNull String groupId) {
        return apiService.getChatGroupMembers(groupId);
    }

    public Observable<JSONObject> checkTeacherAccount(@NonNull Map param) {
        return apiService.checkTeacherAccount(toRequestBody(param));
    }

    public Observable<JSONObject> getAreaByParentId(@NonNull String parentId) {
        return apiService.getAreaByParentId(parentId);
    }

    public Observable<JSONObject> activate(@NonNull Map param) {
        return apiService.activate(toRequestBody(param));
    }


    public Observable<JSONObject> updatePassword(@NonNull Map param) {
        return apiService.updatePassword(toRequestBody(param));
    }

    /**
     * GET endpoint: map entries become query parameters rather than a body; getMemberInfo,
     * getChatGroupsByMap, getFriends and searchAlbumAuthGroups do the same.
     */
    public Observable<JSONObject> searchMember(@NonNull Map map) {
        return apiService.searchMember(map);
    }

    public Observable<JSONObject> forgetPassword(@NonNull Map param) {
        return apiService.forgetPassword(toRequestBody(param));
    }

    public Observable<JSONObject> editTeacherPassword(@NonNull Map param) {
        return apiService.editTeacherPassword(toRequestBody(param));
    }

    public Observable<JSONObject> getTeacher(@NonNull Map param) {
        return apiService.getTeacher(toRequestBody(param));
    }

    public Observable<JSONObject> getMemberInfo(@NonNull Map param) {
        return apiService.getMemberInfo(param);
    }

    public Observable<JSONObject> getChatGroupsByMap(@NonNull Map map) {
        return apiService.getChatGroups(map);
    }

    public Observable<JSONObject> addGroup(@NonNull Map map) {
        return apiService.addGroup(toRequestBody(map));
    }


    public Observable<JSONObject> editChatGroupNotice(@NonNull Map param) {
        return apiService.editChatGroupNotice(toRequestBody(param));
    }

    public Observable<JSONObject> getFriends(@NonNull Map map) {
        return apiService.getFriends(map);
    }

    public Observable<JSONObject> createAlbumAuthGroup(@NonNull Map param) {
        return apiService.createAlbumAuthGroup(toRequestBody(param));
    }

    public Observable<JSONObject> deleteAlbumAuthGroup(@NonNull Map param) {
        return apiService.deleteAlbumAuthGroup(toRequestBody(param));
    }

    public Observable<JSONObject> deleteGroup(@NonNull Map param) {
        return apiService.deleteGroup(toRequestBody(param));
    }

    public Observable<JSONObject> outGroup(@NonNull Map param) {
        return apiService.outGroup(toRequestBody(param));
    }

    public Observable<JSONObject> searchAlbumAuthGroups(@NonNull Map param) {
        return apiService.searchAlbumAuthGroups(param);
    }

    public Observable<JSONObject> applyGroup(@NonNull Map param) {
        return apiService.applyGroup(toRequestBody(param));
    }

    /**
     * Although it only lists, this endpoint is a POST, so the map travels as a JSON body.
     */
    public Observable<JSONObject> listAddress(@NonNull Map map) {
        return apiService.listAddress(toRequestBody(map));
    }

    public Observable<JSONObject> createOrUpdateAddress(@NonNull Map param) {
        return apiService.createOrUpdateAddress(toRequestBody(param));
    }

    public Observable<JSONObject> deleteAddress(@NonNull Map map) {
        return apiService.deleteAddress(toRequestBody(map));
    }

}
