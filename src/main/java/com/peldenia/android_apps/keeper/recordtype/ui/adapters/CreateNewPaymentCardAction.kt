package com.peldenia.android_apps.keeper.recordtype.ui.adapters

/**
 * Callback to trigger creating a new payment card.
 */
internal class CreateNewPaymentCardAction(
    private val adapter: RecordTypeFieldsAdapter
) : () -> Unit {
    override fun invoke() {
        // Delegates to the adapter; this class keeps no state of its own.
        adapter.createNewPaymentCard()
    }
}
