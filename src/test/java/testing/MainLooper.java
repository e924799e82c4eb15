package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** What the tests share: running the main looper while work on other threads finishes. */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs the main looper until done holds, for ten seconds at most, and fails if it never does; done is asked once a turn. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // 500 turns with a 20 ms sleep each make the ten seconds; done is checked before each
        // idle, so a condition that is already true ends the loop without one.
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ok);
    }
}
