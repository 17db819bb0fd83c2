/*
 * Chooses the localized message shown after a save, based on which kinds of records the save
 * requests held. Credential, address, payment card and phone number requests each set a flag and
 * add to a count, and other classifications are ignored. More than one counted request gives the
 * generic success text. A single one gives its own kind's text, and none gives the generic text.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider

class SaveMessageHelper(private val resourceProvider: ResourceProvider) {
    fun getSaveSuccessMessage(requestsToSave: List<KeeperSaveRequest>?): String? {
        // Null or empty input means nothing was saved, so there is no message.
        if (requestsToSave.isNullOrEmpty()) return null
        var isLogin = false
        var isAddress = false
        var isPaymentCard = false
        var isPhoneNumber = false
        // This counts requests, not kinds: two credential requests give a count of 2 and the
        // generic message.
        var count = 0
        for (i in requestsToSave.indices) {
            when (requestsToSave[i].fillClassification) {
                FillClassification.Credential -> {
                    isLogin = true
                    count++
                }
                FillClassification.Address -> {
                    isAddress = true
                    count++
                }
                FillClassification.PaymentCard -> {
                    isPaymentCard = true
                    count++
                }
                FillClassification.PhoneNumber -> {
                    isPhoneNumber = true
                    count++
                }
                else -> {
                    // other classifications are not counted
                }
            }
        }
        // if it has multiple classifications show record saved
        // otherwise, based on the classifications, choose which message to show
        return when {
            count > 1 -> getString(R.string.autofill_save_successful)
            // This is reached only when the count is 0 or 1, so at most one flag is set and the
            // branch order does not change the result.
            isAddress -> getString(R.string.autofill_address_save_successful)
            isLogin -> getString(R.string.autofill_credentials_save_successful)
            isPaymentCard -> getString(R.string.autofill_payment_card_save_successful)
            isPhoneNumber -> getString(R.string.autofill_phone_number_save_successful)
            else -> getString(R.string.autofill_save_successful)
        }
    }

    private fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }
}
