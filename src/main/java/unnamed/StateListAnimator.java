/*
 * Plays the ValueAnimator that goes with the current view state set. Entries are checked in the
 * order they were added and the first matching one wins, so more specific entries must be added
 * before general ones. Moving to a different match cancels the running animator and starts the new
 * one, while the same match does nothing. A shared end listener clears runningAnimator only when
 * the animator that ended is still the running one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.StateSet;

import java.util.ArrayList;

final class StateListAnimator {
    private final ArrayList<StateAnimatorEntry> states = new ArrayList<>();

    private StateAnimatorEntry currentState = null;

    ValueAnimator runningAnimator = null;

    private final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            if (runningAnimator == animator) {
                runningAnimator = null;
            }
        }
    };

    public void addState(int[] stateSpec, ValueAnimator animator) {
        final StateAnimatorEntry entry = new StateAnimatorEntry(stateSpec, animator);
        animator.addListener(animatorListener);
        states.add(entry);
    }

    /**
     * For example, with entries [pressed] and [] added in that order, {pressed, enabled} picks the
     * first and {enabled} the second, since an empty state set matches any state. With no match,
     * the running animator is cancelled and currentState becomes null.
     */
    void setState(int[] stateSpec) {
        StateAnimatorEntry match = null;
        final int count = states.size();
        for (int i = 0; i < count; i++) {
            final StateAnimatorEntry entry = states.get(i);
            if (StateSet.stateSetMatches(entry.stateSet, stateSpec)) {
                match = entry;
                break;
            }
        }
        if (match == currentState) {
            return;
        }
        if (currentState != null) {
            // Cancelling fires the end listener, which may already clear runningAnimator; the
            // explicit null covers it either way.
            cancelAnimator();
        }
        currentState = match;
        if (match != null) {
            startAnimator(match);
        }
    }

    private void startAnimator(StateAnimatorEntry entry) {
        runningAnimator = entry.animator;
        runningAnimator.start();
    }

    private void cancelAnimator() {
        if (runningAnimator != null) {
            runningAnimator.cancel();
            runningAnimator = null;
        }
    }

    /**
     * end() jumps the running animator to its final value instead of dropping it.
     */
    public void jumpToCurrentState() {
        if (runningAnimator != null) {
            runningAnimator.end();
            runningAnimator = null;
        }
    }

    static class StateAnimatorEntry {
        final int[] stateSet;
        final ValueAnimator animator;

        StateAnimatorEntry(int[] stateSet, ValueAnimator animator) {
            this.stateSet = stateSet;
            this.animator = animator;
        }
    }
}
