/*
 * Adapts an AnalyticsEvent2 to a PayNowDialogFragment.ActionListener whose onConfirm only logs a
 * decline on that tracker. PayNowLauncher uses it for the double opt-out popup's negative button.
 */
package unnamed;

import com.peldenia.android_apps.keeper.dialogs.PayNowDialogFragment;

final class TrackingCompletionListener implements PayNowDialogFragment.ActionListener {

    private final AnalyticsEvent2 tracker;

    private TrackingCompletionListener(AnalyticsEvent2 tracker) {
        this.tracker = tracker;
    }

    static PayNowDialogFragment.ActionListener forTracker(AnalyticsEvent2 tracker) {
        return new TrackingCompletionListener(tracker);
    }

    @Override
    public void onConfirm() {
        tracker.logDeclined();
    }
}
