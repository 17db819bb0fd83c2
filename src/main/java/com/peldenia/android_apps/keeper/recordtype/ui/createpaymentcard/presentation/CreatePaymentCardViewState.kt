/*
 * Screen state: whether the save progress bar shows, hidden by default.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation

data class CreatePaymentCardViewState(
    val showProgressBar: Boolean = false
)
