/*
 * Wraps the adapter as a no-argument function that returns its payment card bottom sheet filter.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord

/**
 * Supplies the adapter's payment card bottom sheet filter.
 */
internal class PaymentCardFilterProvider(
    private val adapter: RecordTypeFieldsAdapter
) : () -> ((TypedRecord) -> Boolean) {
    override fun invoke(): (TypedRecord) -> Boolean {
        // Delegates on every call; nothing is cached here.
        return adapter.createPaymentCardBottomSheetFilter()
    }
}
