/*
 * Polls a condition about every 20 ms for up to 30 seconds, idling the Robolectric main looper
 * between checks so that replies posted from worker threads get run.
 */
package com.elvovia.center.demo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Idles the main looper until a condition holds: AsyncTask replies arrive on real threads. */
public final class Wait {

    private Wait() {
    }

    public static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // One more idle runs work posted along with the change, so until(..., () -> true)
            // simply drains the looper once.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
