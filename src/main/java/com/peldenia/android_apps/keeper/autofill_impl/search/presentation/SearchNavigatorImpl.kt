/*
 * Turns search outcomes into calls on the hosting Activity, and each of its three operations
 * finishes that activity. Cancel sets a canceled result, and success sets an OK result carrying
 * the given Intent. Login starts a login Intent that wraps a fresh search Intent built from the
 * stored config.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.app.Activity
import android.content.Intent
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference

internal class SearchNavigatorImpl(
    private val activity: Activity,
    private val config: SearchViewModelConfig
) : AutofillSearchActivity.AutofillSearchNavigator {

    companion object {
        private val TAG = SearchNavigatorImpl::class.java.simpleName
    }

    override fun cancel() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    override fun launchLogin() {
        // Finishing right after the launch takes the search screen off the stack while login runs.
        activity.startActivity(createLoginIntent())
        activity.finish()
    }

    override fun sendSuccess(intent: Intent) {
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    private fun createLoginIntent(): Intent {

        val createIntent = AutofillSearchActivity.createIntent(activity, config.searchDatasetRequest, config.structure)
        // The assignment replaces any flags createIntent set. FORWARD_RESULT on both Intents hands
        // the eventual result to this activity's caller, since this activity finishes immediately.
        createIntent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        val loginIntent = FillLoginActivityReference.createAutofillIntent(activity, createIntent)
        // These flags keep the login screen out of history and the recents list.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)

        return loginIntent
    }
}
