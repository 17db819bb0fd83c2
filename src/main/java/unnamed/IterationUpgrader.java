/*
 * Starts an iteration upgrade when the stored iteration count is below the minimum from
 * restriction settings, allowing at most one at a time through a static flag. upgradeIfNeeded
 * claims the flag. The flag is released there when no upgrade is needed, or by the listener when
 * the task finishes or fails.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.atomic.AtomicBoolean;

public class IterationUpgrader {
    private static final String TAG = IterationUpgrader.class.getSimpleName();
    /**
     * Static, so the one-at-a-time rule holds across every instance.
     */
    final static AtomicBoolean running = new AtomicBoolean();
    private final Context context;

    private final IterationUpgrade.Listener upgradeListener = new IterationUpgrade.Listener() {
        @Override
        public void onFinished() {
            running.set(false);
        }
        @Override
        public void onFailed(String e) {
            running.set(false);
        }
        @Override
        public void onStarted() { }
        @Override
        public void onCancelled() { }
        @Override
        public void onProgress(int count) { }
        @Override
        public void onStageChanged(IterationUpgrade.Stage item) { }
    };

    public IterationUpgrader(@NonNull Context context) {
        this.context = context;
    }

    public void upgradeIfNeeded() {
        // compareAndSet claims the flag atomically; if it was already true, another upgrade holds
        // it and this call returns.
        boolean upgradeInProgress = !running.compareAndSet(false, true);
        // Exit if an upgrade is already in progress.
        if(upgradeInProgress) return;

        int current = getStoredIterations();
        int required = getMinIterations();
        // Example: stored 10000 and required 100000 starts an upgrade to 100000; an equal or
        // higher stored count releases the flag at once.
        if(current < required) {
            startUpgrade(required);
        } else {
            running.set(false);
        }
    }

    @VisibleForTesting
    int getStoredIterations() {
        return EncryptionManager.instance.getIterations();
    }

    @VisibleForTesting
    int getMinIterations() {
        return RestrictionSettings.getInt(RestrictionKey.minPBKDF2Iterations);
    }

    @VisibleForTesting
    void startUpgrade(int requiredCount) {
        // The listener passed here is what clears the flag when the task ends.
        IterationUpgradeTask upgrader = new IterationUpgradeTask(context, upgradeListener, new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance), SsoUtils.isSsoConfigured(),  EncryptionManager.instance);
        upgrader.setTargetIterations(requiredCount);
        upgrader.start();
    }

}
