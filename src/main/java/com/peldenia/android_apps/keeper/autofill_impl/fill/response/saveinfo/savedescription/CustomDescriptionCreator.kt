/*
 * Chooses which custom save description to build from the request's fill classification.
 * Payment-card requests go to PaymentCardDescriptionCreator and credential requests go to
 * CredentialDescriptionCreator. Any other classification gets no custom description (null). A new
 * per-type creator is made for each call, with the same Context and params passed through.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo.savedescription

import android.content.Context
import android.service.autofill.CustomDescription

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest

/**
 * Creates a [CustomDescription] if possible for the given fill response.
 */
class CustomDescriptionCreator(private val context: Context) {

    fun createCustomDescription(customDescriptionParams: CustomDescriptionParams): CustomDescription? {
        // The payment-card branch is tested first. A single fillClassification value can match
        // only one branch.
        return when {
            customDescriptionParams.classifiedFillRequest.isPaymentCardRequest() -> createPaymentCardCustomDescription(
                customDescriptionParams
            )
            customDescriptionParams.classifiedFillRequest.isCredentialRequest() -> createCredentialCustomDescription(
                customDescriptionParams
            )
            else -> null
        }
    }

    /**
     * Any null from the payment-card creator is passed through unchanged.
     */
    private fun createPaymentCardCustomDescription(customDescriptionParams: CustomDescriptionParams): CustomDescription? {
        return PaymentCardDescriptionCreator(context)
            .getCustomDescription(customDescriptionParams)
    }

    /**
     * The credential creator checks the classification again and returns null itself if it is not
     * Credential.
     */
    private fun createCredentialCustomDescription(customDescriptionParams: CustomDescriptionParams): CustomDescription? {
        return CredentialDescriptionCreator(context)
            .getCustomDescription(customDescriptionParams)
    }

    private fun ClassifiedFillRequest.isPaymentCardRequest(): Boolean {
        return this.requestClassificationToFill.fillClassification == FillClassification.PaymentCard
    }

    private fun ClassifiedFillRequest.isCredentialRequest(): Boolean {
        return this.requestClassificationToFill.fillClassification == FillClassification.Credential
    }
}
