/*
 * One-shot events for the payment card creation screen: an error dialog built from string
 * resources, or the record that was just saved.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.record.Record

sealed class CreatePaymentCardViewEvent {

    data class DisplayDialog(
        @StringRes val titleResId: Int,
        val message: String? = null,
        @StringRes val positiveButtonResId: Int
    ) : CreatePaymentCardViewEvent()

    data class RecordSuccessfullySaved(val savedRecord: Record): CreatePaymentCardViewEvent()
}
