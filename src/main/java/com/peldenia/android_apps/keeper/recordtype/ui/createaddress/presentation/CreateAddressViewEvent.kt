/*
 * Defines the one-shot events the address screen sends to its UI: show a dialog from resource ids,
 * or report the saved Record.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation

import com.peldenia.android_apps.keeper.common.record.Record

sealed class CreateAddressViewEvent {
    data class DisplayDialog(
        val titleResId: Int,
        val message: String? = null,
        val positiveButtonResId: Int
    ) : CreateAddressViewEvent()

    data class RecordSuccessfullySaved(
        val savedRecord: Record
    ) : CreateAddressViewEvent()
}
