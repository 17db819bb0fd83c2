/*
 * Steps through the tap targets by index: each target is shown with a callback that bumps the
 * index and shows the next, and once the index passes the end the listener is told once and
 * dropped. An empty list completes right away on show(). refreshCurrentTarget dismisses and
 * reshows the same index without advancing.
 */
package com.peldenia.android_apps.keeper.common.view;

import com.peldenia.android_apps.keeper.layout.view.KeeperTapTarget;

import java.util.List;

/**
 * Shows a list of KeeperTapTarget objects one after another, tracking the current one by index.
 */
public class KeeperTapTargetSequence {

    private final static String TAG = "KeeperTapTargetSequence";

    private List<KeeperTapTarget> tapTargets;
    private Listener listener;

    private int currentTargetIndex;

    public KeeperTapTargetSequence(List<KeeperTapTarget> tapTargets, Listener listener) {
        this.tapTargets = tapTargets;
        this.listener = listener;
    }

    private KeeperTapTarget getCurrentTarget() {
        return tapTargets.get(currentTargetIndex);
    }

    /**
     * The index only grows, so once it passes the end every later show or dismiss does nothing
     * beyond this check.
     */
    private boolean isCurrentTargetValid() {
        return currentTargetIndex < tapTargets.size();
    }

    public void refreshCurrentTarget() {
        dismissCurrentTarget();
        showCurrentTarget();
    }

    public KeeperTapTargetSequence show() {
        showCurrentTarget();
        return this;
    }

    private void showNextTarget() {
        currentTargetIndex++;
        showCurrentTarget();
    }

    private void showCurrentTarget() {
        if (isCurrentTargetValid()) {
            getCurrentTarget().show(tapTarget -> showNextTarget());
        } else { // all targets have been shown
            if (listener != null) {
                listener.onCompleted();
            }
            // Cleared so a later show or refresh past the end cannot fire onCompleted a second
            // time.
            listener = null;
        }
    }

    public void dismissCurrentTarget() {
        if (isCurrentTargetValid()) {
            getCurrentTarget().dismiss();
        }
    }

    public interface Listener {
        void onCompleted();
    }
}
