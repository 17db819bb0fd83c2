package com.peldenia.android_apps.keeper.common.reactive;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

import java.io.IOException;

/**
 * Handles common Rx errors: I/O and interruption errors are ignored, while null pointer, illegal argument and
 * illegal state errors are passed to the current thread's uncaught exception handler.
 */
public class RxErrorHandler implements Consumer<Throwable> {

    /**
     * Any other error type, and a null cause after unwrapping, matches no check and is dropped
     * without a report.
     */
    @Override
    public void accept(Throwable e) {
        // An UndeliverableException is unwrapped so the checks below test the error it carries.
        Throwable exception = e;
        if (exception instanceof UndeliverableException) {
            exception = e.getCause();
        }
        if ((exception instanceof IOException) ||
            (exception instanceof InterruptedException) ||
            (exception instanceof RuntimeException) && (exception.getCause() instanceof InterruptedException)) {
            return;
        }
        if ((exception instanceof NullPointerException) ||
            (exception instanceof IllegalArgumentException)) {
            reportUncaught(exception);
            return;
        }
        if ((exception instanceof IllegalStateException)) {
            reportUncaught(exception);
        }
    }

    /**
     * Hands the error to the current thread's handler instead of throwing it here. Nothing happens
     * when that handler is null.
     */
    public final void reportUncaught(Throwable exception) {
        Thread t = Thread.currentThread();
        Thread.UncaughtExceptionHandler h = t.getUncaughtExceptionHandler();
        if (h != null) {
            h.uncaughtException(t, exception);
        }
    }
}
