/*
 * Carries out search-screen navigation on the hosting activity, and each override ends by
 * finishing that activity. Cancel and success hand back a result code. Login passes a fresh search
 * intent, built from the same request and assist structure, into a login intent, so the caller's
 * result is forwarded rather than set here.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation.navigation

import android.app.Activity
import android.app.assist.AssistStructure
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchActivity
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference

class SearchNavigatorImpl(
    private val activity: AppCompatActivity,
    private val assistStructure: AssistStructure,
    private val searchDatasetRequest: SearchDatasetRequest
) : AutofillSearchActivity.AutofillSearchNavigator {
    companion object {
        private const val TAG = "SearchNavigatorImpl"
    }

    override fun cancel() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    /**
     * The activity finishes straight after starting login; the login intent's forward-result flag
     * passes this activity's reply target to the started activity.
     */
    override fun launchLogin() {
        activity.startActivity(createLoginIntent())
        activity.finish()
    }

    override fun sendSuccess(intent: Intent) {
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    private fun createLoginIntent(): Intent {
        val searchIntent = AutofillSearchActivity.createIntent(activity, searchDatasetRequest, assistStructure)
        // Assigning flags replaces whatever createIntent set, leaving only forward-result, so
        // whoever later starts this intent passes the reply target on again.
        searchIntent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT

        return FillLoginActivityReference.createAutofillIntent(activity, searchIntent)
            .apply {
                // No-history keeps the login screen out of the back stack once left, and
                // previous-is-top treats this finishing activity as not being the top.
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
                addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            }
    }
}
