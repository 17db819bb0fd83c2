/*
 * Turns select-option navigation events into activity transitions for the autofill flow, using the
 * request and assist structure held in the config. Every event ends by finishing the current
 * activity. Each of the three launch events first starts the next screen with
 * FLAG_ACTIVITY_FORWARD_RESULT, so that screen's result goes back to whoever started this
 * activity. The login path relaunches this same screen behind a login wrapper intent.
 */
package com.peldenia.android_apps.keeper.autofill_impl.selectoption

import android.app.Activity
import android.content.Intent
import android.view.autofill.AutofillManager.EXTRA_ASSIST_STRUCTURE
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordActivity
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchActivity
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference

class SelectOptionNavigator(private val activity: Activity, private val config: SelectOptionConfig) {

    /**
     * The when is exhaustive over the sealed class, so a new event will not compile until it is
     * handled here.
     */
    fun handleNavigationEvent(navigationEvent: SelectOptionNavigationEvent) {
        when (navigationEvent) {
            SelectOptionNavigationEvent.Cancel -> cancel()
            SelectOptionNavigationEvent.LaunchLogin -> launchLogin()
            SelectOptionNavigationEvent.LaunchSearch -> launchSearch()
            SelectOptionNavigationEvent.LaunchCreateRecord -> launchCreateRecord()
        }
    }

    private fun launchSearch() {
        // Started before finish so the new screen is launched from this activity and takes over
        // its result target.
        activity.startActivity(createSearchIntent())
        activity.finish()
    }

    private fun launchLogin() {
        activity.startActivity(createLoginIntent())
        activity.finish()
    }

    private fun createSearchIntent(): Intent {
        val intent = AutofillSearchActivity.createIntent(activity, config.searchDatasetRequest)
        // Puts the assist structure under the autofill framework's extra key, so the search screen
        // gets the same form fields.
        intent.putExtra(EXTRA_ASSIST_STRUCTURE, config.structure)
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        return intent
    }

    private fun createLoginIntent(): Intent {
        val launchLoginIntent = SelectOptionActivity.createIntent(activity, config.searchDatasetRequest, config.structure).apply {
            // Assigning flags replaces any flags that createIntent set, leaving only
            // FORWARD_RESULT on the inner intent.
            flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        }
        // The login intent is wrapped by the FillLoginActivityReference autofill intent
        val fillLoginActivityIntent = FillLoginActivityReference.createAutofillIntent(activity, launchLoginIntent)
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the wrapper out of the back stack and out of
        // recents. FORWARD_RESULT passes the eventual result back along the chain.
        fillLoginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        fillLoginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        fillLoginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
        fillLoginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        return fillLoginActivityIntent
    }

    private fun launchCreateRecord() {
        activity.startActivity(createCreateRecordIntent())
        activity.finish()
    }

    private fun createCreateRecordIntent(): Intent {
        val intent = CreateRecordActivity.createIntent(activity, config.searchDatasetRequest)
        intent.putExtra(EXTRA_ASSIST_STRUCTURE, config.structure)
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        return intent
    }

    private fun cancel() {
        // Set before finish so the caller receives a cancelled result.
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    companion object {
        private const val TAG = "SelectOptionNavigator"
    }
}
