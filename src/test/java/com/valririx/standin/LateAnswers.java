package com.valririx.standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Before each test's application is set up ({@code META-INF/services} names this plugin): the
 * answers that the last test's requests still hand to the main thread are dropped, until none has
 * come for a while. Robolectric's setup runs the main thread's messages before the new application
 * exists, so a late answer would otherwise run there, or in the next test.
 */
public class LateAnswers implements TestEnvironmentLifecyclePlugin {

    /**
     * The wait ends once no answer has come for 250 ms.
     */
    private static final long QUIET_MILLIS = 250;
    /**
     * It ends after 5 seconds even if answers keep coming.
     */
    private static final long MOST_MILLIS = 5000;

    @Override
    public void onSetupApplicationState() {
        Looper main = Looper.getMainLooper();
        // With no main looper yet, there is nothing to drop.
        if (main == null) return;
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - quietSince < QUIET_MILLIS && System.currentTimeMillis() - start < MOST_MILLIS) {
            if (!shadowOf(main).isIdle()) {
                // Drops what is queued; each drop starts the quiet time again.
                ShadowPausedLooper.resetLoopers();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt for the caller and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
