/*
 * Static helpers that the home and timetable tests share to find and drive views without knowing
 * their ids. They cover text searches over the view tree, a recursive fragment search, dialog
 * lookup through Robolectric's record of shown dialogs, a wheel-picker driver and a plain HTTP GET
 * to the test server. Each action that may post work ends with TestServer.waitUntil, which runs
 * the main looper, so callers can assert straight after it.
 */
package com.im.zeepson.teacher.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.ui.activity.HomeActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.robolectric.shadows.ShadowDialog;

/** Steps through the home screen's views, dialogs and pickers, and asks the backend stand-in directly. */
public final class HomeKit {

    /** The visible texts under v, each followed by '|'. */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Hidden views and everything under them are skipped. Texts come out depth-first in child
        // order, so a tab bar yields its labels left to right.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** The first visible TextView under v whose text contains s. */
    public static TextView withText(View v, String s) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matching is by substring, depth-first, and the first hit in child order wins; a search
        // for "C" also matches any longer text that contains C.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) v).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    public static void click(View v) {
        // Fails with a clear message instead of a NullPointerException when a lookup came back
        // empty.
        assertNotNull("nothing to click", v);
        v.performClick();
        // An always-true condition still lets the main looper run the work the click posted before
        // the caller goes on.
        TestServer.waitUntil(() -> true);
    }

    /** The fragment of this class, searched through the whole fragment tree. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(HomeActivity home, Class<T> type) {
        // The cast holds because the search returns only an instance of type, or null.
        return (T) find(home.getSupportFragmentManager(), type);
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            // Child managers are searched only on added fragments. A parent is tested before its
            // children, so an outer fragment of the type wins over an inner one.
            Fragment c = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (c != null) return c;
        }
        return null;
    }

    /** Runs the main looper until no loading dialog shows. */
    public static void settle() {
        TestServer.waitUntil(() -> {
            // Any dialog that is still showing and holds a loading_icon view counts as a loading
            // dialog.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && d.findViewById(R.id.loading_icon) != null) return false;
            return true;
        });
    }

    /** The showing dialog that holds text s, or null. */
    public static Dialog dialogWith(String s) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && withText(d.getWindow().getDecorView(), s) != null) return d;
        return null;
    }

    /** Turns the wheels of the showing picker titled title to the given indexes and confirms. */
    public static void pick(String title, int... values) {
        TestServer.waitUntil(() -> dialogWith(title) != null);
        Dialog d = dialogWith(title);
        // The wheels are the second child of the first child of the dialog's content, one
        // NumberPicker per value in order.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) d.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        wheels = (ViewGroup) wheels.getChildAt(1);
        for (int i = 0; i < values.length; i++) {
            NumberPicker w = (NumberPicker) wheels.getChildAt(i);
            int old = w.getValue();
            // NumberPicker.setValue does not notify the listener, so the listener is called by
            // hand with the old and new values, as a user's scroll would.
            w.setValue(values[i]);
            if (shadowOf(w).getOnValueChangeListener() != null) shadowOf(w).getOnValueChangeListener().onValueChange(w, old, values[i]);
        }
        click(withText(d.getWindow().getDecorView(), "确定"));
    }

    /** The row of a list that shows text s, after laying out the screen. */
    public static View rowWith(ViewGroup list, String s) {
        View root = list.getRootView();
        // Lays the whole window out at 1080×1920, so a list that creates rows during layout has
        // them before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) if (withText(list.getChildAt(i), s) != null) return list.getChildAt(i);
        return null;
    }

    /** The backend stand-in's JSON answer to route (after rest/) with these name/value pairs. */
    public static String server(String route, String... params) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < params.length; i += 2)
            q.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        try (InputStream in = new URL("http://localhost:18080/rest/" + route + q).openStream()) {
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // makes next() throw.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
