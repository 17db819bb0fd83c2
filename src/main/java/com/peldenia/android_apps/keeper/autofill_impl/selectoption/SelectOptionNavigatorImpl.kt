/*
 * Turns each navigation choice into a switch of activities. Each launch builds an intent carrying
 * the config's search dataset request and assist structure, starts it, then finishes the current
 * activity. FLAG_ACTIVITY_FORWARD_RESULT passes the started activity's result to whoever started
 * this one, so the result still reaches the first caller after this screen has closed.
 */
package com.peldenia.android_apps.keeper.autofill_impl.selectoption

import android.app.Activity
import android.content.Intent
import android.view.autofill.AutofillManager.EXTRA_ASSIST_STRUCTURE

import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordActivity
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchActivity
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference

class SelectOptionNavigatorImpl(private val activity: Activity,
                                private val config: SelectOptionConfig) :
        SelectOptionContract.SelectOptionNavigator {

    override fun launchSearch() {
        activity.startActivity(createSearchIntent())
        activity.finish()
    }

    override fun launchLogin() {
        activity.startActivity(createLoginIntent())
        activity.finish()
    }

    private fun createSearchIntent(): Intent {
        return AutofillSearchActivity.createIntent(activity, config.searchDatasetRequest).apply {
            putExtra(EXTRA_ASSIST_STRUCTURE, config.structure)
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
    }

    /**
     * Wraps an intent for this same option screen, with the same request and structure, in the
     * login intent.
     */
    private fun createLoginIntent(): Intent {
        val selectOptionIntent = SelectOptionActivity.createIntent(
                activity,
                config.searchDatasetRequest,
                config.structure).apply {
            // Assignment rather than addFlags, so this replaces any flags that createIntent set.
            flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        }

        return FillLoginActivityReference.createAutofillIntent(
                activity,
                selectOptionIntent).apply {
            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the login screen out of the back stack and
            // the recents list.
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
    }

    override fun launchCreateRecord() {
        activity.startActivity(createCreateRecordIntent())
        activity.finish()
    }

    private fun createCreateRecordIntent(): Intent {
        return CreateRecordActivity.createIntent(activity, config.searchDatasetRequest).apply {
            putExtra(EXTRA_ASSIST_STRUCTURE, config.structure)
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
    }

    /**
     * The caller of this screen gets RESULT_CANCELED in place of a result.
     */
    override fun cancel() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    companion object {
        private val TAG = SelectOptionNavigatorImpl::class.java.simpleName
    }
}
