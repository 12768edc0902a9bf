// Stand-in for the IM client SDK (MobileIMSDK-style Android client, obfuscated; served by no registry):
// its data sender. Talks to the IM server over TCP, one JSON Protocal per line (see stubs/server).
package net.ralvolio.mobileimsdk.android.core;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import net.ralvolio.mobileimsdk.android.a_2;
import net.ralvolio.mobileimsdk.server.protocal.Protocal;
import net.ralvolio.mobileimsdk.server.protocal.c.PLoginInfo;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

public class c {

    private static c instance;

    private final Gson gson = new Gson();
    private Socket socket;
    private Writer out;

    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** Whether a send/logout result code means success. */
    public static boolean a(int code) {
        return code == 0;
    }

    /** Logs in (blocking): 0 = ok, else the server's refusal code, -1 when the server can't be reached. */
    public synchronized int a(String loginName, String psw) {
        close();
        a_2 core = a_2.a();
        try {
            Socket s = new Socket(core.host, core.port);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            socket = s;
            out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
            send(new Protocal(0, gson.toJson(new PLoginInfo(loginName, psw)), loginName, "0", false, null));
            JSONObject answer = new JSONObject(gson.fromJson(in.readLine(), Protocal.class).getDataContent());
            int code = answer.getInt("code");
            if (code != 0) {
                close();
                return code;
            }
            core.userId = answer.getString("userId");
            new Thread(() -> read(s, in), "im-reader").start();
            return 0;
        } catch (Exception e) {
            close();
            return -1;
        }
    }

    /** Logs out (blocking): 0 = sent. */
    public synchronized int a() {
        int code = send(new Protocal(3, "", a_2.a().userId, "0", false, null));
        close();
        a_2.a().userId = null;
        return code;
    }

    private synchronized int send(Protocal p) {
        if (out == null) {
            return -1;
        }
        try {
            out.write(gson.toJson(p) + "\n");
            out.flush();
            return 0;
        } catch (Exception e) {
            close();
            return -1;
        }
    }

    // hands each message the server delivers to the receiver, until the connection ends
    private void read(Socket s, BufferedReader in) {
        try {
            for (String line; (line = in.readLine()) != null; ) {
                a_2.b receiver = a_2.a().receiver;
                if (receiver != null) {
                    receiver.a(gson.fromJson(line, Protocal.class));
                }
            }
        } catch (Exception ignored) {
            // the connection ended (or was closed by logout / a new login)
        }
        synchronized (this) {
            if (socket == s) {
                close();
            }
        }
    }

    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception ignored) {
        }
        socket = null;
        out = null;
    }

    /** Sends one Protocal in the background; a(code) gets the result on the main thread. */
    public static abstract class a extends AsyncTask<Object, Integer, Integer> {

        private final Protocal p;

        public a(Protocal p) {
            this.p = p;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return c.a((Context) null).send(p);
        }

        @Override
        protected void onPostExecute(Integer code) {
            a(code);
        }

        protected abstract void a(Integer code);
    }
}
