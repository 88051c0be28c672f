package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The home tests' wait: answers of the stand-in server arrive on the main looper, so the test runs
 * the looper until they are there (at most ten seconds).
 */
final class HomeTests {

    private HomeTests() {
    }

    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertTrue(what, done.getAsBoolean());
    }
}
