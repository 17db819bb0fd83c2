/*
 * One-off events for the view of the payment-card creation flow. They cover confirming a password
 * change and opening the generator, both carrying the triggering field id, plus starting a card
 * scan and reporting the saved record.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams

sealed class CreatePaymentCardViewEvent {
  data class DisplayConfirmPasswordChangeMessage(
      val triggeringFieldId: String,
      val passwordGeneratorParams: PasswordGeneratorParams,
  ) : CreatePaymentCardViewEvent()

  data class DisplayPasswordGenerator(
      val params: PasswordGeneratorParams,
      val triggeringFieldId: String,
  ) : CreatePaymentCardViewEvent()

  data object ScanPaymentCard : CreatePaymentCardViewEvent()

  data class RecordSuccessfullySaved(
      val savedRecord: Record,
  ) : CreatePaymentCardViewEvent()
}
