package com.galtavel.yangyangxiansheng;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;

/** Runs the app in Robolectric against the stand-in server, with its data as seeded. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per test class; resetServer restores the seeded data before each test.
        StandInServer.start();
    }

    /**
     * Also turns ButterKnife's click debouncing back on: it is one static flag that a posted task
     * sets again, and a test that ends right after a click leaves it off for the tests after it.
     */
    @Before
    public void resetServer() throws Exception {
        StandInServer.reset();
        // Reflection on a private static field: a ButterKnife update that renames it makes every
        // test here fail.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Cancels the requests this test left in flight and waits for their threads, so that no answer
     * reaches the next test's main looper (a cancelled call reaches no callback).
     */
    @After
    public void endRequests() throws Exception {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // cancelAll alone is not enough: a call already running keeps its thread until it notices
        // the cancel, so the loop below waits for it.
        dispatcher.cancelAll();
        // Waits at most 10 s, then the test ends even with calls still running.
        long end = System.currentTimeMillis() + 10000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** Steps of a test that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /**
     * Runs the steps with the app's requests sent to another server, with no proxy setting that
     * hands them back to the stand-in; the settings are restored after.
     */
    public static void withServer(String server, Steps steps) throws Exception {
        // Saved so the finally block can put them back.
        String okgo = System.getProperty("okgo.server");
        String proxy = System.getProperty("http.proxyHost");
        System.setProperty("okgo.server", server);
        System.clearProperty("http.proxyHost");
        try {
            steps.run();
        } finally {
            // System.setProperty throws on a null value, so both properties must have been set
            // before this call.
            System.setProperty("okgo.server", okgo);
            System.setProperty("http.proxyHost", proxy);
        }
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs only what is already queued. Answers that network threads post in between
            // are picked up by the next round.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // After 10 s the test fails instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
