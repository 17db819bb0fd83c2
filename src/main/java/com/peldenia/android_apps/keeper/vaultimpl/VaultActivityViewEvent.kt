/*
 * Defines the one-off events a vault view reacts to: a message, a purchase dialog, the pending
 * shares dialog, or a newly created legacy folder uid.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.dialogs.MessageProperties

sealed class VaultActivityViewEvent {
    data class ShowMessage(val messageProperties: MessageProperties) : VaultActivityViewEvent()
    data class ShowPlgPaymentDialog(
        val analyticsId: AppInitiatedPurchase.Id,
        val paymentMode: Int,
        val dialogType: PlgDialogType
    ) : VaultActivityViewEvent()
    /**
     * Carries no data, so one object instance serves every emission.
     */
    object ShowPendingSharesDialog : VaultActivityViewEvent()
    data class LegacyFolderCreated(val uid: String) : VaultActivityViewEvent()
}
