package testsupport;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import sdkserver.SdkServer;

/** Runs the main looper until a condition holds, while the HTTP client and the server stand-in work. */
public final class Idle {

    private Idle() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static SdkServer server() {
        try {
            return SdkServer.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
