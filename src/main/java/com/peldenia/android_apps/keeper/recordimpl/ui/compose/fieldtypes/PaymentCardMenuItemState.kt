/*
 * Holds one payment card menu entry: ids, title, card number and item type.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class PaymentCardMenuItemState(
    val id: String,
    val paymentCardRecordUid: String,
    val title: String,
    val cardNumber: String,
    val menuItemType: PaymentCardMenuItemType
)
