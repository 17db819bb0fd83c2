/*
 * Events the vault activity acts on: showing pending shares, opening a PLG payment dialog, showing
 * a message dialog, or reporting a newly created folder by its uid.
 */
package com.peldenia.android_apps.keeper.vault

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.dialogs.MessageProperties

sealed class VaultActivityViewEvent {
    object ShowPendingSharesDialog : VaultActivityViewEvent()
    data class ShowPlgPaymentDialog(
        val analyticsId: AppInitiatedPurchase.Id,
        val paymentMode: Int,
        val dialogType: PlgDialogType,
    ) : VaultActivityViewEvent()
    data class ShowMessage(val messageProperties: MessageProperties) : VaultActivityViewEvent()
    data class FolderCreated(val uid: String) : VaultActivityViewEvent()
}
