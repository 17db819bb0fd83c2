/*
 * Holds the editable state of a payment card field, grouping the number, expiration date and CVV
 * sub-states with flags that tell whether the field may be dragged or deleted.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PaymentCardEditFieldState(
    override val id: RecordUiFieldId,
    val cardNumberFieldState: com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CardNumberEditFieldState,
    val expirationDateFieldState: com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ExpirationDateEditFieldState,
    val cvvFieldState: com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CvvEditFieldState,
    val draggable: Boolean,
    val deletable: Boolean
) : RecordEditFieldState, RootEditFieldState, ParentEditFieldState, DraggableEditFieldState, DeletableEditFieldState {
    /**
     * Lists the CVV before the expiration date, unlike the order in the detail state, so any code
     * that walks the children sees this order.
     */
    override val children: List<RecordEditFieldState>
        get() = listOf(
            cardNumberFieldState,
            cvvFieldState,
            expirationDateFieldState
        )
}
