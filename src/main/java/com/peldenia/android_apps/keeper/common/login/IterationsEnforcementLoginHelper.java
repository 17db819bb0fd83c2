package com.peldenia.android_apps.keeper.common.login;

import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Entry point for fork minimum iterations enforcement during login. The in-progress state is held statically so it
 * is shared across instances.
 */
public class IterationsEnforcementLoginHelper {

    private static final String TAG = IterationsEnforcementLoginHelper.class.getSimpleName();
    private final ChangeIterationsHelper changeIterationsHelper;
    private final IterationsUtil iterationsUtil;
    /**
     * The flag is static, so at most one iteration update runs per process, whichever instance
     * starts it.
     */
    private static final AtomicBoolean updateInProgress = new AtomicBoolean(false);

    public IterationsEnforcementLoginHelper(ChangeIterationsHelper changeIterationsHelper, IterationsUtil iterationsUtil) {
        Objects.requireNonNull(changeIterationsHelper);
        Objects.requireNonNull(iterationsUtil);
        this.changeIterationsHelper = changeIterationsHelper;
        this.iterationsUtil = iterationsUtil;
    }

    public boolean isIterationUpdatedRequired() {
        // Equal counts need no update. Only counts strictly below the enforced minimum do.
        return iterationsUtil.getCurrentIterations() < iterationsUtil.getEnforcedIterations();
    }

    /**
     * Updates the active user's iterations on a background thread, guarding against multiple concurrent calls.
     * The in-progress flag is cleared on both success and failure.
     */
    public void updateForkMinIterationsEnforcement(String password) {
        Objects.requireNonNull(password);

        // The flag is claimed atomically. A caller that loses returns at once, and its request is
        // dropped rather than queued.
        if (!updateInProgress.compareAndSet(false, true)) {
            return;
        }
        if (isIterationUpdatedRequired()) {
            updateIterations(password, iterationsUtil.getEnforcedIterations());
        } else {
            // The flag must be released on this path too, or every later call would return early
            // for good.
            clearUpdateInProgress();
        }
    }

    private void updateIterations(String password, int iterations) {
        // The change runs on the io scheduler, so this method returns before it finishes. Both the
        // result and error handlers clear the flag on the main thread, so a thrown error still
        // frees it.
        Observable.fromCallable(() -> this.changeIterationsHelper.changeIterations(password, iterations))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    clearUpdateInProgress();
                }, error -> {
                    clearUpdateInProgress();
                });

    }
    private void clearUpdateInProgress() {
        updateInProgress.set(false);
    }

}
