/*
 * Provides the helpers the chat tests share: a Peer socket client, HTTP calls to the test server's
 * REST root, and view helpers for finding fragments, rows and texts. A Peer sends
 * newline-delimited JSON packets, and a daemon thread queues each incoming line for next() to poll
 * while the main looper idles. reset must run before each test's login so the old IM login is gone
 * and the broadcast receivers belong to the current application. Rows and texts are read only
 * after a forced 1080x1920 layout, so list children exist.
 */
package com.im.zeepson.teacher.chat;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;

import net.ralvolio.mobileimsdk.android.a_2;
import net.ralvolio.mobileimsdk.android.core.c;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;

/** The second teacher as a raw IM client (the wire format of stubs/lib/net/ralvolio/mobileimsdk/android/core/c.java) and HTTP caller, and steps through the chat tab. */
final class ChatKit {
    /**
     * One shared Gson for every parse and serialisation in the chat tests.
     */
    static final Gson GSON = new Gson();
    /**
     * Base of every http and post path.
     */
    static final String ROOT = "http://localhost:18080/rest/";

    /** A teacher logged in to the IM stand-in over its wire protocol. */
    static final class Peer implements AutoCloseable {
        /**
         * Stays open for the peer's lifetime. Closing it ends the reader thread.
         */
        final Socket socket;
        final Writer out;
        /**
         * Filled by the reader thread and drained by next().
         */
        final LinkedBlockingQueue<JsonObject> in = new LinkedBlockingQueue<>();
        /**
         * The user id the server returned at login, used as "from" on every later packet.
         */
        final String id;

        Peer(String phone) throws Exception {
            socket = new Socket("localhost", 18081);
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader r = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            send(0, "{\"loginName\":\"" + phone + "\",\"loginPsw\":\"" + TestServer.PASSWORD + "\"}", phone);
            // The login reply is read synchronously before the reader thread starts, so the thread
            // cannot take it. Its dataContent is itself a JSON string, which is why it is parsed
            // twice to reach userId.
            id = GSON.fromJson(GSON.fromJson(r.readLine(), JsonObject.class).get("dataContent").getAsString(), JsonObject.class)
                    .get("userId").getAsString();
            // Queues every later line until the stream ends or reading fails, for example when the
            // socket closes.
            Thread t = new Thread(() -> {
                try {
                    for (String line; (line = r.readLine()) != null; ) in.add(GSON.fromJson(line, JsonObject.class));
                } catch (Exception ignored) {
                }
            });
            // Daemon, so a reader still blocked on the socket never keeps the JVM alive.
            t.setDaemon(true);
            t.start();
        }

        /**
         * One JSON object per line. The flush makes the packet leave at once instead of waiting in
         * the writer's buffer.
         */
        void send(int type, String data, String to) throws Exception {
            JsonObject p = new JsonObject();
            p.addProperty("type", type);
            p.addProperty("dataContent", data);
            p.addProperty("from", id);
            p.addProperty("to", to);
            p.addProperty("QoS", true);
            out.write(p + "\n");
            out.flush();
        }

        /** The next message of this type, idling the app's main looper meanwhile. */
        JsonObject next(int type) {
            // A one-slot array because the lambda cannot assign a local.
            JsonObject[] got = new JsonObject[1];
            TestServer.waitUntil(() -> {
                // Drains the queue, discarding packets of other types, and stops at the first
                // match. The assignment's test is always true because m is non-null there.
                for (JsonObject m; (m = in.poll()) != null; ) if (m.get("type").getAsInt() == type) return (got[0] = m) != null;
                return false;
            });
            return got[0];
        }

        @Override
        public void close() throws Exception {
            // Also makes the blocked readLine in the reader thread end.
            socket.close();
        }
    }

    /**
     * Before each test: the IM login of the previous test is closed (messages then wait for the next login),
     * and the static LocalBroadcastManager keeps only this test's application's IM receiver.
     */
    static void reset() throws Exception {
        if (a_2.a().c() != null) {
            c.a((Context) null).a();
            Thread.sleep(200); // till the server has dropped that login
        }
        // Clearing the support library's singleton field makes the next getInstance build a new
        // manager, so receivers from earlier applications are gone.
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        // Private, so it is reached by reflection and invoked on the current test's application.
        Method register = BaseApplication.class.getDeclaredMethod("registerReceivers");
        register.setAccessible(true);
        register.invoke(RuntimeEnvironment.getApplication());
    }

    /** Logs in as the first seeded teacher and opens the chat tab (bottom tab 4), on its contacts page when asked. */
    static HomeActivity home(boolean contacts) {
        HomeActivity home = TestServer.loginToHome(TestServer.PHONE, TestServer.PASSWORD);
        // Child 3 of the bottom tab bar is the fourth tab.
        click(((ViewGroup) home.findViewById(R.id.id_tl_1)).getChildAt(3));
        // Child 1 of the title selector is the contacts page.
        if (contacts) click(((ViewGroup) home.findViewById(R.id.id_chat_title_selector)).getChildAt(1));
        return home;
    }

    /** The fragment of this class, searched through the whole fragment tree. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(HomeActivity home, Class<T> type) {
        return (T) find(home.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first in fragment-manager order, returning the first instance of the type. It descends
     * only into added fragments and returns null when nothing matches.
     */
    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            Fragment c = type.isInstance(f) ? f : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (c != null) return c;
        }
        return null;
    }

    /**
     * A GET that wraps every exception unchecked, so it can be used inside lambdas.
     */
    static String http(String pathAndQuery) {
        try {
            return read(new URL(ROOT + pathAndQuery).openConnection());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A POST of these JSON fields to the backend stand-in. */
    static String post(String path, Object... kv) throws Exception {
        Map<String, Object> m = new HashMap<>();
        // Arguments alternate key and value. An odd count throws on the missing value, and a
        // repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        HttpURLConnection c = (HttpURLConnection) new URL(ROOT + path).openConnection();
        // Setting doOutput makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
        return read(c);
    }

    private static String read(java.net.URLConnection c) throws Exception {
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\A" delimiter makes the whole body one token. An empty body makes next() throw
            // NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    /** The token of a teacher's own HTTP login. */
    static String token(String phone) throws Exception {
        // The token sits at data.token in the login reply.
        return GSON.fromJson(post("teaching/base/login", "loginName", phone, "password", TestServer.PASSWORD), JsonObject.class)
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** The first row of a list that shows this text. */
    static View row(ViewGroup list, String text) {
        // Lays out first, since a list has no children until it is measured.
        layout(list);
        // Matches by substring over all of a row's texts, so a short text can match a longer name.
        // Returns null if no row matches.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    static View row(ViewGroup list, int i) {
        layout(list);
        // Null when i is out of range.
        return list.getChildAt(i);
    }

    private static void layout(View v) {
        View root = v.getRootView();
        // Measures the whole window at exactly 1080x1920, so lists create their visible rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static void click(View v) {
        v.performClick();
        // An always-true wait idles the main looper once, so work posted by the click runs before
        // the caller continues.
        TestServer.waitUntil(() -> true);
    }

    /** The texts shown under v, each followed by '|'. */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // A view that is not shown gives an empty string.
        if (v.isShown()) {
            layout(v);
            collect(v, b);
        }
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Skips invisible and gone subtrees entirely.
        if (v.getVisibility() != View.VISIBLE) return;
        // EditText and Button extend TextView, so their texts count too. A row with texts "A" and
        // "B" gives "A|B|".
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }
}
