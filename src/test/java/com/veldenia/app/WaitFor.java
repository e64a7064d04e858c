/*
 * Repeatedly runs every task due on Robolectric's main looper, then checks the condition. Between
 * passes it sleeps 10 ms so background request threads can post their results. The condition is
 * checked after every idle, and the assertion fails once 10 seconds have passed without it
 * holding.
 */
package com.veldenia.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: network answers arrive through observeOn(mainThread). */
public final class WaitFor {
    private WaitFor() {
    }

    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs results already posted before each check.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
