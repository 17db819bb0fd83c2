/*
 * Holds a card dropdown's menu: the selected card (null when none is chosen), the add-new item and
 * every card entry.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class PaymentCardDropdownState(
    val selectedCardMenuItemState: PaymentCardMenuItemState?,
    val addNewCardMenuItemState: AddPaymentCardMenuItemState,
    val cardMenuItemStates: List<PaymentCardMenuItemState>,
    val cardMenuType: PaymentCardMenuItemType
)
