/*
 * Interrupts a registered thread 45 seconds after the most recent scheduleTimeout call unless
 * cancelTimeout runs first. The thread must be set with setMonitoredThread before the delay ends,
 * and the interrupt is sent while holding TwoFactorState.INSTANCE.passcodeLock.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SessionTimeout {
    private static final String TAG = "cer";
    private Thread monitoredThread = null;
    private ScheduledExecutorService executor = null;
    private ScheduledFuture<?> pendingTimeout = null;
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Taking passcodeLock first makes the interrupt wait until any other holder of that
            // lock releases it.
            TwoFactorState.INSTANCE.passcodeLock.lock();
            try {
                if (monitoredThread != null) {
                    monitoredThread.interrupt();
                }
            } finally {
                TwoFactorState.INSTANCE.passcodeLock.unlock();
            }
        }
    };

    void setMonitoredThread(Thread thread) {
        monitoredThread = thread;
    }

    void scheduleTimeout() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        // Rescheduling restarts the 45-second window: the earlier timeout is cancelled, and it is
        // interrupted if it is already running.
        if (pendingTimeout != null) {
            pendingTimeout.cancel(true);
        }

        pendingTimeout = executor.schedule(timeoutTask, 45, TimeUnit.SECONDS);
    }

    public void shutdown() {
        if (executor != null) {
            executor.shutdown();
        }
    }

    void cancelTimeout() {
        if (pendingTimeout != null && !pendingTimeout.isDone()) {
            pendingTimeout.cancel(false);
            pendingTimeout = null;
        }
    }
}
