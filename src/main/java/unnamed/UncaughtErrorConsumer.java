package unnamed;

import java.io.IOException;
import java.net.SocketException;

/**
 * Error consumer that passes null pointer, illegal argument and illegal state exceptions
 * to the current thread's uncaught exception handler and ignores all other errors.
 */

public class UncaughtErrorConsumer implements cve<Throwable> {
    private static final String TAG = "box";

    @Override
    public void a(Throwable throwable) {
        // A throwable of type cuy is replaced by its cause before it is checked. Only one level is
        // unwrapped.
        if (throwable instanceof cuy) {
            throwable = throwable.getCause();
        }
        if (throwable instanceof IOException || throwable instanceof SocketException) {
            // network errors are ignored
        } else if (throwable instanceof InterruptedException) {
            // interrupted work is ignored
        } else if (throwable instanceof NullPointerException || throwable instanceof IllegalArgumentException) {
            rethrowToUncaughtHandler(throwable);
        } else if (throwable instanceof IllegalStateException) {
            rethrowToUncaughtHandler(throwable);
        } else {
            // other exception types are ignored
        }
    }

    private void rethrowToUncaughtHandler(final Throwable throwable) {
        // The handler runs directly on the current thread. A live thread always has one, because
        // it falls back to its thread group.
        Thread current = Thread.currentThread();
        current.getUncaughtExceptionHandler().uncaughtException(current, throwable);
    }
}
