/*
 * Ends the create-record activity in one of three ways, each of which finishes it. It can send a
 * dataset back to the autofill framework as the authentication result, cancel, or hand off to a
 * login screen that later reopens record creation.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import android.app.Activity
import android.content.Intent
import android.service.autofill.Dataset
import android.view.autofill.AutofillManager.EXTRA_AUTHENTICATION_RESULT
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference

internal open class CreateRecordNavigatorImpl(
    private val activity: Activity,
    private val config: CreateRecordConfig
) : CreateRecordActivity.CreateRecordNavigator {

    override fun launchLogin() {
        // The activity finishes right after starting login, so the login screen replaces it
        // instead of stacking on top.
        activity.startActivity(createLoginIntent())
        activity.finish()
    }

    override fun sendSuccess(dataset: Dataset) {
        activity.setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra(EXTRA_AUTHENTICATION_RESULT, dataset)
            }
        )
        activity.finish()
    }

    /**
     * Builds an intent that reopens this screen with the same request and structure, then passes
     * it to the login activity's autofill intent. FLAG_ACTIVITY_FORWARD_RESULT on both lets the
     * final result reach whoever started this activity, even though this one finishes immediately.
     * NO_HISTORY and EXCLUDE_FROM_RECENTS keep the login screen out of the back stack and recents.
     */
    private fun createLoginIntent(): Intent {
        return CreateRecordActivity.createIntent(
            activity,
            config.searchDatasetRequest,
            config.structure
        ).apply {
            // Assignment replaces any flags createIntent set rather than adding to them.
            flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        }
            .let {
                FillLoginActivityReference.createAutofillIntent(
                    activity, it
                )
            }
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
                addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            }
    }

    override fun cancel() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    companion object {
        private val TAG = CreateRecordNavigatorImpl::class.java.simpleName
    }
}
