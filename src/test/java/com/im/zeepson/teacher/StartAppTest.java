/*
 * Robolectric test that starts the app the way a home-screen launcher would and checks the first
 * screen. One stub server process serves the whole class. startFromLauncher resolves the launcher
 * activity, builds it through setup, draws its window into a PNG and gathers the visible texts.
 * The test then matches those texts against the login labels and field hints.
 */
package com.im.zeepson.teacher;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.im.zeepson.teacher.ui.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher intent, as Android resolves it, under the application the manifest names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    /**
     * start first stops any earlier process, so each class gets a freshly started server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestServer.stop();
    }

    /** Starts the launcher activity, writes target/start-screen.png and returns the texts shown. */
    public static List<String> startFromLauncher(File screenshot) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Guards that Robolectric created the manifest's application class as a BaseApplication
        // before anything else runs.
        assertTrue(app instanceof BaseApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity finds the MAIN/LAUNCHER activity of this package. Its class name is then
        // both set on the intent and loaded by reflection for buildActivity.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // The status bar is set up before the activity is created, so the layout is measured with
        // it.
        TestServer.statusBar();
        // setup drives the activity through create, start and resume and makes it visible.
        // waitUntil(() -> true) then idles the main looper once, so posted work finishes before
        // drawing.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        TestServer.waitUntil(() -> true);
        View root = activity.getWindow().getDecorView();
        // Math.max keeps each bitmap dimension at least 1 pixel even if the root was never laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the parent folders so the PNG can be written on a fresh build tree.
        screenshot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println(activity.getClass().getSimpleName() + " shows " + texts + "; screenshot " + screenshot);
        return texts;
    }

    private static void collectTexts(View v, List<String> texts) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty TextView is recorded as its hint in brackets. For example, an empty field
            // with hint 手机号 gives "[手机号]", which the test looks for.
            texts.add(t.getText().length() > 0 ? t.getText().toString() : "[" + t.getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        List<String> texts = startFromLauncher(new File("target/start-screen.png"));
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(texts.contains("登录"));
        assertTrue(texts.contains("[手机号]"));
        assertTrue(texts.contains("[密码]"));
        assertTrue(texts.contains(app.getString(R.string.str_login_register)));
        assertTrue(texts.contains(app.getString(R.string.str_login_forget_pw)));
    }
}
