/*
 * Keeps one manager per application context and runs the library set-up only once. getInstance
 * swaps in a new manager if the application context differs. init is guarded by a flag and sets up
 * ResourceHelper. It then hands a_2.a().a the host and port from resources, plus an a_2.b callback
 * whose a method serializes the Protocal to JSON and sends it as a local broadcast.
 */
package cn.com.evlario.www.multilib;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;

import net.ralvolio.mobileimsdk.android.a_2;
import net.ralvolio.mobileimsdk.server.protocal.Protocal;

import cn.com.evlario.www.sharephoto.util.ResourceHelper;

/**
 * One-time set-up of the helper library: resources by name, the IM server address, and every
 * incoming IM message handed to the app as the local broadcast "BROADCAST_IM_MESSAGE_RECEIVED"
 * (the Protocal as JSON in "string_info"). init() may be called again; it runs once per app.
 */
public class MultiLibManager {

    private static MultiLibManager instance;

    private final Context context;
    private boolean initialized = false;

    private MultiLibManager(Context context) {
        this.context = context;
    }

    public static synchronized MultiLibManager getInstance(Context context) {
        // Keying on the application context keeps an activity from being held by the static
        // instance.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new MultiLibManager(app);
        }
        return instance;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        // Set before the work, so if a later step throws, further calls still return early and do
        // not retry.
        initialized = true;
        ResourceHelper.init(context);
        // One Gson is shared by every Protocal the callback receives.
        final Gson gson = new Gson();
        a_2.a().a(context.getString(R.string.im_server_host),
                context.getResources().getInteger(R.integer.im_server_port), new a_2.b() {
                    @Override
                    public void a(Protocal p) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(
                                new Intent("BROADCAST_IM_MESSAGE_RECEIVED")
                                        .putExtra("string_info", gson.toJson(p)));
                    }
                });
    }
}
