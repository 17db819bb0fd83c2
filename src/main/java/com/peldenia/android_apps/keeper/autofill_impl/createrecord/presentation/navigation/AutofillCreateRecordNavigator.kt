/*
 * Turns create-record navigation events into results, launches or upsell flows for the autofill
 * activity that hosts the screen, and then acknowledges each event. All events enter through
 * handleNavigationEvent. Each branch runs before acknowledgeNavEvent, so an event is acknowledged
 * even after the activity has been told to finish. Cancel and upsell return RESULT_CANCELED, and a
 * fill success returns RESULT_OK carrying the dataset. The login branch starts a login screen that
 * wraps the search activity, then finishes without setting a result of its own.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.navigation

import android.app.Activity
import android.app.assist.AssistStructure
import android.content.Intent
import android.service.autofill.Dataset
import android.view.autofill.AutofillManager
import androidx.appcompat.app.AppCompatActivity
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.searchandcreaterecord.AutofillSearchAndCreateRecordActivity
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams

/**
 * Holds the hosting activity and the autofill request data needed to rebuild the search intent;
 * the two lambdas let the owner react to acknowledgement and password generation.
 */
internal class AutofillCreateRecordNavigator(
    val activity: AppCompatActivity,
    val assistStructure: AssistStructure,
    val searchDatasetRequest: SearchDatasetRequest,
    val paymentHelperInterface: PaymentHelperInterface,
    val acknowledgeNavEvent: () -> Unit,
    val launchPasswordGenerator: (PasswordGeneratorParams) -> Unit
) {
    fun finishWithCancel() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    /**
     * The password generator branch is the only one that leaves the activity running.
     */
    fun handleNavigationEvent(navEvent: CreateRecordNavigationEvent) {
        when (navEvent) {
            CreateRecordNavigationEvent.CreateRecordCancelEvent -> {
                finishWithCancel()
            }

            is CreateRecordNavigationEvent.CreateRecordFillSuccessEvent -> {
                finishWithFillResult(navEvent.dataset)
            }

            CreateRecordNavigationEvent.CreateRecordLoginEvent -> {
                launchLoginAndFinish()
            }

            is CreateRecordNavigationEvent.DisplayPlgRecordLimitUpsell -> {
                showPlgRecordLimitUpsell(navEvent.paymentMode, navEvent.analyticsId, navEvent.plgDialogType)
                // The upsell is launched from the application context, and the activity still
                // cancels, so the autofill framework gets no dataset for this request.
                finishWithCancel()
            }

            is CreateRecordNavigationEvent.LaunchPasswordGenerator -> {
                launchPasswordGenerator.invoke(navEvent.params)
            }
        }

        // Runs for every branch, including those that already called finish.
        acknowledgeNavEvent.invoke()
    }

    private fun buildFillLoginIntent(): Intent {
        val intent = AutofillSearchAndCreateRecordActivity.buildIntentWithStructure(activity, searchDatasetRequest, assistStructure)
        // Forward the result so it reaches the autofill framework through the login screen
        intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        val loginIntent = FillLoginActivityReference.createAutofillIntent(activity, intent)
        // The outer login intent needs the flag too: this activity finishes straight away, so the
        // final result must travel to whoever started this activity.
        loginIntent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT

        return loginIntent
    }

    private fun launchLoginAndFinish() {
        activity.startActivity(buildFillLoginIntent())
        // Finishing at once hands the job of returning a result to the launched chain, through the
        // forwarded result.
        activity.finish()
    }

    private fun showPlgRecordLimitUpsell(
        paymentMode: Int,
        analyticsId: AppInitiatedPurchase.Id,
        plgDialogType: PlgDialogType
    ) {
        paymentHelperInterface.launchPaymentWithPlgDialogFromAutofill(
            activity.applicationContext,
            paymentMode,
            analyticsId,
            plgDialogType
        )
    }

    private fun finishWithFillResult(dataset: Dataset) {
        val fillResultIntent = Intent()
            .apply {
                // The autofill framework reads an authenticated dataset from this extra on a
                // RESULT_OK result.
                putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, dataset)
            }
        activity.setResult(Activity.RESULT_OK, fillResultIntent)
        activity.finish()
    }
}
