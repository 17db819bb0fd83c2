/*
 * Handles the button choices of a bottom sheet dialog shown over ResultsActivity, logging each
 * choice under the event type given at construction. Positive logs next and shows a non-cancelable
 * tooltip on the activity's fab; negative logs later and asks the activity to show its tooltips.
 * Both then dismiss the dialog, while neutral does nothing.
 */
package com.peldenia.android_apps.keeper;

import android.content.DialogInterface;
import android.os.Handler;

import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.peldenia.android_apps.keeper.dialogs.KeeperBottomSheetDialogFragment;

import unnamed.ResultsActivityOwnerCallback;
import unnamed.ResultsActivityOwnerRunnable;
import unnamed.TapTargetHelper;

public class ResultsActivity$6 implements KeeperBottomSheetDialogFragment.ButtonCallback {
    final ResultsActivity activity;
    final Analytics.AnalyticsEventType eventType;

    ResultsActivity$6(ResultsActivity activity, Analytics.AnalyticsEventType analyticsEventType) {
        this.activity = activity;
        this.eventType = analyticsEventType;
    }

    @Override
    public void onPositive(DialogInterface dialogInterface) {
        activity.logEvent(eventType, Analytics.AnalyticsValueType.next);
        // The new helper is stored on the activity, replacing any earlier one, so the activity can
        // reach it later.
        activity.tooltip = new TapTargetHelper(activity, activity.fab, 2131230917, R.string.tooltip_save_in_one_safe);
        activity.tooltip.setCancelable(false);
        activity.tooltip.show(ResultsActivityOwnerCallback.create(this), 300);
        dialogInterface.dismiss();
    }

    private void postDelayedAction() {
        // A Handler built with no arguments binds to the calling thread's Looper, so this must run
        // on a thread that has one; the runnable runs after 300 ms.
        new Handler().postDelayed(ResultsActivityOwnerRunnable.create(this), 300L);
    }

    private void performFabClick() {
        // Clicks the fab as a user would, then has the activity record the tooltip as shown.
        activity.fab.performClick();
        activity.markTooltipShown();
    }

    @Override
    public void onNegative(DialogInterface dialogInterface) {
        activity.logEvent(eventType, Analytics.AnalyticsValueType.later);
        activity.showTooltips();
        dialogInterface.dismiss();
    }

    /**
     * Neutral logs nothing and does not dismiss the dialog here.
     */
    @Override
    public void onNeutral(DialogInterface dialogInterface) {
    }

    /**
     * Lets code outside this class run the private delayed post; a null argument throws
     * NullPointerException.
     */
    public static void dispatchPostDelayedAction(ResultsActivity$6 resultsActivity$6) {
        resultsActivity$6.postDelayedAction();
    }

    /**
     * Lets code outside this class run the private fab click.
     */
    public static void dispatchFabClick(ResultsActivity$6 resultsActivity$6) {
        resultsActivity$6.performFabClick();
    }
}
