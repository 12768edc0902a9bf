/*
 * Runs on its own thread, uploads the given images one after another over HTTP, and reports once
 * on the main thread. For each item, upload sends the file's bytes in a PUT, checks the HTTP
 * status and the JSON code of the answer, and returns the answer's data string. run stores that
 * string as the item's image URL. The listener receives the same list it was given, whether the
 * uploads succeed or fail.
 */
package cn.com.evlario.www.multilib.oss.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import cn.com.evlario.www.multilib.R;
import cn.com.evlario.www.sharephoto.util.ImageItem;

/**
 * Uploads each picture's file to the backend's picture store (PUT <server root>files/<name>, the
 * answer's data is the picture's URL) and sets it as the item's imageUrl; the result is reported on
 * the main thread.
 */
public class OssPicsUploadThread extends Thread {

    public interface OnUploadImageFinished {
        void onSuccess(ArrayList<ImageItem> imageUrls);

        void onFailed(ArrayList<ImageItem> images);
    }

    private final String root;
    private final ArrayList<ImageItem> images;
    private final OnUploadImageFinished listener;

    public OssPicsUploadThread(Context context, ArrayList<ImageItem> images, OnUploadImageFinished listener) {
        // Only the server root is taken from the context. It is joined to "files/" with no
        // separator added in between.
        this.root = context.getString(R.string.server_root_url);
        this.images = images;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean ok = true;
        try {
            // The first exception ends the loop. Items before it keep their new URL; the failing
            // item and those after it keep their old value.
            for (ImageItem item : images) {
                item.setImageUrl(upload(item.getImagePath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        final boolean success = ok;
        // Posting to the main looper lets the listener touch views, while the uploads themselves
        // stay on this worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(images);
                } else {
                    listener.onFailed(images);
                }
            }
        });
    }

    private String upload(String path) throws Exception {
        // The name is a random UUID plus the path's extension, taken only when the last dot comes
        // after the last slash. For example, "/a/b.jpg" gives "<uuid>.jpg", while "/a.d/b" and "b"
        // get no extension.
        String name = UUID.randomUUID().toString() + (path.lastIndexOf('.') > path.lastIndexOf('/') ? path.substring(path.lastIndexOf('.')) : "");
        HttpURLConnection conn = (HttpURLConnection) new URL(root + "files/" + name).openConnection();
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            InputStream in = new FileInputStream(path);
            OutputStream out = conn.getOutputStream();
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("upload failed: " + conn.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream answer = conn.getInputStream();
            try {
                copy(answer, body);
            } finally {
                answer.close();
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            // A missing code reads as -1 and counts as a refusal, like any value other than 0.
            if (json.optInt("code", -1) != 0) {
                throw new IOException("upload refused: " + json.optString("message"));
            }
            return json.getString("data");
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
