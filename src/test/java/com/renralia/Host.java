package com.renralia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renralia.util.VLSecurityUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests read off the host: Unity's messages, the stored Unity values, async work. */
public final class Host {

    private Host() {
    }

    /** The messages sent to Unity, as "object.method(value)". */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Messages to Unity reach the tests only through the log tag "Unity", in the order they
        // were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** A value stored for Unity, decoded. */
    public static String unityValue(String key) {
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.renralia.g.ikemenre", 0).getString(key, null);
        return stored == null ? null : VLSecurityUtil.decode(stored);
    }

    /** Runs the main looper until the condition holds; background work runs meanwhile. */
    public static void await(BooleanSupplier condition) {
        // Fifteen seconds bound the whole wait, not each round.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs the callbacks posted to the main thread, such as task results. The 10 ms
            // sleep below lets background threads progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(10);
        }
    }

    /** As await, then gives any further work time to show itself. */
    public static void awaitSettled(BooleanSupplier condition) {
        // Once the condition holds, the two pauses with an idle between them let late extra work,
        // such as retries, show up, so counts can be asserted exactly.
        await(condition);
        sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        sleep(300);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Being interrupted fails the test instead of shortening the wait.
            throw new AssertionError(e);
        }
    }
}
