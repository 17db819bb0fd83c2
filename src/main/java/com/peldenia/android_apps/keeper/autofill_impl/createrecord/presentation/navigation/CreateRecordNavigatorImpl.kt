/*
 * Implements the create-record navigator on top of one activity. Each path either finishes that
 * activity with a result, swaps it for a login flow, or hands off to the payment helper.
 * sendSuccess returns the dataset to the autofill framework with RESULT_OK, and cancel returns
 * RESULT_CANCELED with no data. launchLogin starts a login intent wrapped around a fresh
 * create-record intent, then finishes. The upsell path leaves the activity open.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.navigation

import android.app.assist.AssistStructure
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
import android.content.Intent.FLAG_ACTIVITY_FORWARD_RESULT
import android.content.Intent.FLAG_ACTIVITY_NO_HISTORY
import android.content.Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
import android.service.autofill.Dataset
import android.view.autofill.AutofillManager

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordActivity
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference

class CreateRecordNavigatorImpl(
    private val activity: AppCompatActivity,
    private val assistStructure: AssistStructure,
    private val searchDatasetRequest: SearchDatasetRequest,
    private val paymentHelperInterface: PaymentHelperInterface
) : CreateRecordActivity.CreateRecordNavigator {

    override fun launchLogin() {
        activity.startActivity(createLoginIntent())
        // Finishing right after the start matches FLAG_ACTIVITY_PREVIOUS_IS_TOP below, and the
        // autofill caller's reply target has already been forwarded to the login activity.
        activity.finish()
    }

    override fun sendSuccess(dataset: Dataset) {
        Intent().apply {
            putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, dataset)
            // The dataset must sit under EXTRA_AUTHENTICATION_RESULT for the autofill framework to
            // apply it.
            activity.setResult(AppCompatActivity.RESULT_OK, this)
        }
        activity.finish()
    }

    override fun launchRecordLimitUpsell(
        paymentMode: Int,
        analyticsId: AppInitiatedPurchase.Id,
        plgDialogType: PlgDialogType
    ) {
        // Uses the application context, and this activity is neither finished nor given a result
        // here.
        paymentHelperInterface.launchPaymentWithPlgDialogFromAutofill(
            activity.applicationContext,
            paymentMode,
            analyticsId,
            plgDialogType
        )
    }

    /**
     * Rebuilds the create-record intent from the same request and structure, marked FORWARD_RESULT
     * so the reply target can pass along again if it is started later. It is then handed to the
     * login intent builder.
     */
    private fun createLoginIntent(): Intent =
        CreateRecordActivity.createIntent(activity, searchDatasetRequest, assistStructure)
            .setFlags(FLAG_ACTIVITY_FORWARD_RESULT)
            .let { FillLoginActivityReference.createAutofillIntent(activity, it) }
            .apply {
                // The login activity is not kept on the back stack once the user leaves it.
                addFlags(FLAG_ACTIVITY_NO_HISTORY)
                addFlags(FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                // Treats this activity as the top even though it finishes immediately after the
                // start.
                addFlags(FLAG_ACTIVITY_PREVIOUS_IS_TOP)
                // Passes this activity's reply target to the login activity, so its result goes to
                // the original autofill caller.
                addFlags(FLAG_ACTIVITY_FORWARD_RESULT)
            }

    override fun cancel() {
        activity.setResult(AppCompatActivity.RESULT_CANCELED)
        activity.finish()
    }
}
