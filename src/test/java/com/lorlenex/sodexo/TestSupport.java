package com.lorlenex.sodexo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import servers.BalanceServer;
import servers.PlacesServer;

/**
 * Starts the replacement servers once, points the app at them, and waits on the main looper.
 */
public class TestSupport {

    private static boolean started;

    public static synchronized void startServers() throws IOException {
        if (!started) {
            System.setProperty("sodexo.url",
                    "http://127.0.0.1:" + BalanceServer.start().getAddress().getPort() + "/Primeth");
            System.setProperty("sodexo.places.url", "http://127.0.0.1:"
                    + PlacesServer.start().getAddress().getPort()
                    + "/search?radius=5000&pointsLatitude[0]=%s&pointsLongitude[0]=%s&tagsIds[0]=%s");
            started = true;
        }
    }

    /**
     * A tap, then the main looper runs, as between two real taps: ButterKnife's debounced clicks
     * are taken again only after that.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, as the servers' replies land on it.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting on the main looper");
            }
            Thread.sleep(20);
        }
    }
}
