package com.dornebex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper as a device would, its clock included, until a condition holds: the stand-in
 * server's replies reach the app on that looper.
 */
public final class Idle {

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for this many milliseconds of the app's clock. */
    public static void forMillis(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        until(() -> SystemClock.uptimeMillis() > end);
    }
}
