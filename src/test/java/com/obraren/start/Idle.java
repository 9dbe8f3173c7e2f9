/*
 * Offers two ways to wait in a Robolectric test. until moves the paused main looper's clock 100 ms
 * ahead each round, so delayed work and animations run. due only runs tasks that are already due
 * and leaves the clock where it is. Both sleep real time between rounds so threads outside the
 * looper can post their results, and await and the one-argument until turn a timeout into an
 * assertion failure.
 */
package com.obraren.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper, while the back-end stand-in answers on its threads, until a condition holds. */
public final class Idle {

    private Idle() {
    }

    /**
     * Returns true at once if the condition already holds. Each round moves looper time 100 ms but
     * sleeps only 10 ms, so looper time runs about ten times faster than the wall clock.
     */
    public static boolean until(BooleanSupplier condition, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return true;
    }

    /**
     * Allows 15 s and throws an AssertionError on timeout.
     */
    public static void until(BooleanSupplier condition) {
        if (!until(condition, 15000)) {
            throw new AssertionError("timed out");
        }
    }

    /** Every 20 ms runs what is due on the main looper (its clock stays) until the condition holds or 10 s pass. */
    public static boolean due(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition that became true during the last idle
        // still counts.
        return condition.getAsBoolean();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue("condition not reached", due(condition));
    }
}
