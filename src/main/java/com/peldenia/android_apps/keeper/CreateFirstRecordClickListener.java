/*
 * Routes the buttons of the first-record onboarding sheet that ResultsActivity queues. The
 * positive button records next on the analytics session and starts the onboarding tap target
 * before the sheet is dismissed. The negative button records later, dismisses the sheet, then
 * rechecks the tab tap targets. The neutral button does nothing.
 */
package com.peldenia.android_apps.keeper;

import android.content.DialogInterface;

import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperBottomSheetDialogFragment;

class CreateFirstRecordClickListener
            implements KeeperBottomSheetDialogFragment.KeeperBottomSheetOnClickListener {
    final ResultsActivity resultsActivity;
    final AnalyticsEventSession onboardingStartEvent;

    CreateFirstRecordClickListener(final ResultsActivity resultsActivity,
            final AnalyticsEventSession onboardingStartEvent) {
        this.resultsActivity = resultsActivity;
        this.onboardingStartEvent = onboardingStartEvent;
    }

    @Override public void onPositiveButtonClick(DialogInterface dialog) {
        onboardingStartEvent.next();
        resultsActivity.showStartRecordOnboardingTapTarget();
        dialog.dismiss();
    }

    @Override public void onNegativeButtonClick(DialogInterface dialog) {
        onboardingStartEvent.later();
        dialog.dismiss();
        // This runs after dismiss because shouldShowTapTarget refuses while a bottom sheet is
        // visible, and the check itself waits 600 ms before deciding.
        resultsActivity.checkToShowTabTapTarget();
    }

    @Override public void onNeutralButtonClick(DialogInterface dialog) {
        /* Not implemented */
    }
}
