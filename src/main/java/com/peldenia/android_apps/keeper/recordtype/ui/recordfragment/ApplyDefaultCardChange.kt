/*
 * Passes the default flag, with the fragment's current record, to sharedViewModel.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

internal suspend fun RecordTypeFragment.applyDefaultCardChange(isDefault: Boolean) {
    sharedViewModel.changeDefaultPayment(isDefault, record)
}
