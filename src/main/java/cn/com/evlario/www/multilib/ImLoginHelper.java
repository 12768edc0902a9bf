/*
 * Wraps one IM login in an AsyncTask. newInstance fixes the callback, and login runs
 * MultiLibManager's one-time init before making the library call. A zero result maps to onSuccess
 * and any other code maps to onFailure.
 */
package cn.com.evlario.www.multilib;

import android.content.Context;
import android.os.AsyncTask;

import net.ralvolio.mobileimsdk.android.core.c;

/**
 * Logs the user in to the IM server with the login name and password of the HTTP login; the
 * callback runs on the main thread.
 */
public class ImLoginHelper {

    public interface LoginCallback {
        void onSuccess();

        void onFailure();
    }

    private final LoginCallback callback;

    private ImLoginHelper(LoginCallback callback) {
        this.callback = callback;
    }

    public static ImLoginHelper newInstance(LoginCallback callback) {
        return new ImLoginHelper(callback);
    }

    public void login(final Context context, final String loginName, final String password) {
        // init returns at once after its first run, so calling it on every login is cheap.
        MultiLibManager.getInstance(context).init();
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                // Runs on a worker thread, and the Integer it returns is handed to onPostExecute
                // on the main thread.
                return c.a(context).a(loginName, password);
            }

            @Override
            protected void onPostExecute(Integer code) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        }.execute();
    }
}
