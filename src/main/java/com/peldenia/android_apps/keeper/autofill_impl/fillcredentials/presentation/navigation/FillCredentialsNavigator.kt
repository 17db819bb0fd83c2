/*
 * Turns navigation events from the fill-credentials screen into activity actions, and each branch
 * finishes the activity. Cancel returns RESULT_CANCELED, success notes a user interaction and
 * returns RESULT_OK with the event's intent, and login replaces this screen with the login
 * activity. The login intent carries a nested intent that reopens this screen with the same
 * request and structure, and both intents forward the result to the autofill caller.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation.navigation

import android.app.Activity
import android.app.assist.AssistStructure
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.autofill_impl.data.DatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation.FillCredentialsActivity
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference
import com.peldenia.android_apps.keeper.common.session.UserInteractionFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FillCredentialsNavigator(
    private val activity: AppCompatActivity,
    private val datasetRequest: DatasetRequest,
    private val assistStructure: AssistStructure,
    private val userInteractionFacade: UserInteractionFacade
) {

    /**
     * Only the success branch records a user interaction; cancel and login do not.
     */
    fun handleNavigationEvent(navigationEvent: FillCredentialsNavigationEvent) {
        when (navigationEvent) {
            FillCredentialsNavigationEvent.FillCredentialsCancelEvent -> cancel()
            is FillCredentialsNavigationEvent.FillCredentialsSuccessEvent -> {
                // The recording is launched asynchronously, so setting the result and finishing do
                // not wait for it.
                recordInteractionOccurred()
                sendFillResult(navigationEvent)
            }
            FillCredentialsNavigationEvent.FillCredentialsLoginEvent -> launchLogin()
        }
    }

    private fun sendFillResult(navigationEvent: FillCredentialsNavigationEvent.FillCredentialsSuccessEvent) {
        activity.setResult(Activity.RESULT_OK, navigationEvent.intent)
        activity.finish()
    }

    private fun cancel() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    private fun launchLogin() {
        activity.startActivity(createLoginIntent())
        // Finishing right after startActivity lets FLAG_ACTIVITY_FORWARD_RESULT pass this
        // activity's result target on to the login screen.
        activity.finish()
    }

    private fun createLoginIntent(): Intent {
        return FillLoginActivityReference.createAutofillIntent(
            activity,
            FillCredentialsActivity.createIntentForAfterLogin(activity, datasetRequest, assistStructure).apply {
                // Assignment replaces any flags already set on the nested intent, leaving only
                // FORWARD_RESULT, so the reopened screen inherits the result target from whichever
                // activity starts it.
                flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            }
        ).apply {
            // These flags keep the login screen out of history and recents, and they treat this
            // finishing activity as not being on top when login starts.
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
    }

    private fun recordInteractionOccurred() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            userInteractionFacade.recordInteractionOccurred()
        }
    }

    companion object {
        private const val TAG = "FillCredentialsNavigator"
    }
}
