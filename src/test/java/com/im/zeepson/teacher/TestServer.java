/*
 * Test helpers around one stub server JVM and a few Robolectric screen steps. start launches
 * stubserver.StubServer on the test classpath and blocks until ports 18080 and 18081 accept
 * connections, and stop kills it. The server's merged output goes to a temp log that lastSmsCode
 * searches. waitUntil drives the main looper while replies come in, and openLogin and loginToHome
 * build screens on top of it.
 */
package com.im.zeepson.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.activity.LoginActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend / IM server stand-in (stubs/server) in its own process on the ports the app's settings name. */
public final class TestServer {
    public static final String PHONE = "13800000001", PHONE2 = "13800000002", PASSWORD = "123456";
    /**
     * process and log are static, and start and stop are synchronized on the class, so concurrent
     * calls cannot leave two children or a stale field.
     */
    private static Process process;
    private static File log;

    public static synchronized void start() throws Exception {
        // Kills any earlier process first, so start can be called again without two servers
        // competing for the ports.
        stop();
        log = File.createTempFile("stub-server", ".log");
        // Under Maven Surefire the real test classpath is in surefire.test.class.path, otherwise
        // java.class.path is used, so the child JVM loads the same classes, StubServer included.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp, "stubserver.StubServer")
                .redirectErrorStream(true).redirectOutput(log).start();
        Process started = process;
        // The hook captures this very process, so it still kills it at JVM exit even after the
        // field has been replaced or cleared.
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        // A 30-second budget measured with nanoTime, which wall-clock changes do not affect.
        long end = System.nanoTime() + 30_000_000_000L;
        while (true) {
            // Readiness means both ports accept a connection. The sockets are closed at once and
            // never used.
            try (Socket s = new Socket("localhost", 18080); Socket t = new Socket("localhost", 18081)) {
                return;
            } catch (Exception e) {
                // Gives up after 30 seconds, or at once if the child has already exited; the
                // child's output is in log.
                if (System.nanoTime() > end || !process.isAlive()) throw new IllegalStateException("stub server did not start", e);
                Thread.sleep(100);
            }
        }
    }

    /**
     * Gives the host's screen a phone's status bar: Robolectric's default screen has none (its switch is in its
     * package-private SystemUi), so the home screen's status-bar tint would lie over the content.
     */
    static void statusBar() {
        try {
            Class<?> ui = Class.forName("org.robolectric.shadows.SystemUi");
            Method display = ui.getDeclaredMethod("systemUiForDefaultDisplay");
            Method set = ui.getDeclaredMethod("setStatusBarBehavior", Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"));
            Field standard = ui.getDeclaredField("STANDARD_STATUS_BAR");
            display.setAccessible(true);
            set.setAccessible(true);
            standard.setAccessible(true);
            // Both reflected members are static, hence the null receivers. A Robolectric without
            // these members makes any reflective failure an IllegalStateException.
            set.invoke(display.invoke(null), standard.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() throws Exception {
        if (process != null) {
            // waitFor blocks until the child has exited, so a following start does not find it
            // still holding the ports.
            process.destroy();
            process.waitFor();
            process = null;
        }
    }

    /** Opens the login screen, on a screen with a status bar. */
    public static LoginActivity openLogin() {
        statusBar();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> true);
        return login;
    }

    /** Logs in from the login screen as the app does and returns the home screen it opens. */
    public static HomeActivity loginToHome(String phone, String password) {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.id_login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.id_login_pw)).setText(password);
        login.findViewById(R.id.id_login_btn).performClick();
        // A one-element array lets the lambda keep the intent it polls. getNextStartedActivity
        // removes the intent from the queue, so it must be saved the moment it is non-null.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Any other screen started by the login click fails the test with that intent.
        if (!HomeActivity.class.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("login opened " + started[0]);
        }
        // Robolectric does not launch the started activity by itself, so HomeActivity is built by
        // hand from the recorded intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started[0]).setup().get();
        waitUntil(() -> true);
        return home;
    }

    /** The last SMS code the server "sent" to this phone. */
    public static String lastSmsCode(String phone) throws Exception {
        // Scans the whole log for lines like "[SMS] to 13800000001: verification code 123456". The
        // loop keeps the last match, and null means none was logged.
        Matcher m = Pattern.compile("\\[SMS\\] to " + phone + ": verification code (\\d+)")
                .matcher(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // 20-second limit. Each round runs every task due on the main looper, tests the condition,
        // then sleeps 20 ms so worker threads can post results; waitUntil(() -> true) is therefore
        // a single idle pass.
        long end = System.nanoTime() + 20_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
