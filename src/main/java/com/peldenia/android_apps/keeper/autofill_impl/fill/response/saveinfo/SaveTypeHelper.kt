/*
 * Turns a request's fill classification and its classified view nodes into the SaveInfo data-type
 * bitmask by ORing type bits onto SAVE_DATA_TYPE_GENERIC.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

import android.service.autofill.SaveInfo

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

object SaveTypeHelper {

    /**
     * Only one classification matches, so at most one branch adds bits. For example, Credential
     * with username and password nodes gives USERNAME or PASSWORD, and PhoneNumber stays GENERIC,
     * which is 0 in Android.
     */
    fun getSaveType(classificationType: FillClassification, classifiedViewNodes: List<ClassifiedViewNode>): Int {
        val isCredentialForm = classificationType == FillClassification.Credential
        // The && short-circuits, so the node lists are scanned only for credential forms.
        val containsPassword = isCredentialForm && containsViewNodeClassification(classifiedViewNodes, ViewNodeClassification.Password)
        val containsUsername = isCredentialForm && containsViewNodeClassification(classifiedViewNodes, ViewNodeClassification.Username)
        val isAddressForm = classificationType == FillClassification.Address
        val isPaymentForm = classificationType == FillClassification.PaymentCard

        var result = SaveInfo.SAVE_DATA_TYPE_GENERIC

        if (isCredentialForm) {
            if (containsUsername) {
                result = result or SaveInfo.SAVE_DATA_TYPE_USERNAME
            }

            if (containsPassword) {
                result = result or SaveInfo.SAVE_DATA_TYPE_PASSWORD
            }
        }

        if (isAddressForm) {
            result = result or SaveInfo.SAVE_DATA_TYPE_ADDRESS
        }

        if (isPaymentForm) {
            result = result or SaveInfo.SAVE_DATA_TYPE_CREDIT_CARD
        }

        return result
    }

    /**
     * any returns false for an empty list, so a credential form with no nodes adds no bits.
     */
    private fun containsViewNodeClassification(classifiedViewNodes: List<ClassifiedViewNode>, viewNodeClassification: ViewNodeClassification): Boolean =
        classifiedViewNodes.any { it.classification == viewNodeClassification }


}
