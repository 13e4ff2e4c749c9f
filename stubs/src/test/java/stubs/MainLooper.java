// Stand-in for the terminal OS's main thread under Robolectric: runs its queue (service connections,
// posted retries, coroutines on Dispatchers.Main) while a caller waits for a callback.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainLooper {
    private MainLooper() {
    }

    public static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts an operation that reports to a Kotlin callback, and waits for what it reports. */
    public static <T> T await(Consumer<Function1<T, Unit>> operation) throws InterruptedException {
        BlockingQueue<T> results = new ArrayBlockingQueue<>(1);
        operation.accept(result -> {
            results.add(result);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 3000; i++) {
            T result = results.poll(10, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
            run(10);
        }
        throw new AssertionError("no callback");
    }
}
