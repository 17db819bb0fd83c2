/*
 * Lists the one-off events a folder selector view reacts to: a newly created folder's uid, a
 * payment dialog to show, or a message.
 */
package com.peldenia.android_apps.keeper.vault

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.dialogs.MessageProperties

sealed class FolderSelectorViewEvent {
    data class FolderCreated(val uid: String): FolderSelectorViewEvent()

    data class ShowPlgPaymentDialog(
        val analyticsId: AppInitiatedPurchase.Id,
        val paymentMode: Int,
        val dialogType: PlgDialogType
    ) : FolderSelectorViewEvent()

    data class ShowMessage(val messageProperties: MessageProperties): FolderSelectorViewEvent()
}
