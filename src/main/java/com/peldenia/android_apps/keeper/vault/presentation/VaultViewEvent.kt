/*
 * Lists the one-off events that a vault screen can send to its view, covering navigation, reloads,
 * title and node updates, dialogs, messages and sync requests. Each case without data is a
 * singleton object, and each case with data is a data class that holds what the view needs to act.
 * The class is sealed, so a `when` over these events can be checked for exhaustiveness.
 */
package com.peldenia.android_apps.keeper.vault.presentation

import com.peldenia.android_apps.keeper.Title
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.dialogs.MessageProperties

/**
 * Data-class cases compare by their fields, so two ShowToast events with the same message are
 * equal, and any singleton case always equals itself.
 */
sealed class VaultViewEvent {
    object Exit : VaultViewEvent()

    object ReloadVault : VaultViewEvent()

    object ClearSelection : VaultViewEvent()

    data class OpenVaultNode(
        val node: VaultNode
    ) : VaultViewEvent()

    data class UpdateTitle(
        val title: Title
    ) : VaultViewEvent()

    data class UpdateDisplayedNode(
        val node: VaultNode
    ) : VaultViewEvent()

    data class LaunchFolderSettings(
        val folderUid: String,
        val folderType: FolderType
    ) : VaultViewEvent()

    data class ShowLeaveSharedFolderConfirmation(
        val sharedFolder: SharedFolderVo
    ) : VaultViewEvent()

    /**
     * Constructing RunActivityInternetSyncTask() with no argument requests
     * SyncHandler.SyncType.Partial.
     */
    data class RunActivityInternetSyncTask(
        val syncType: SyncHandler.SyncType = SyncHandler.SyncType.Partial
    ) : VaultViewEvent()

    /**
     * preferUpsell defaults to false, so a caller has to pass true to request the upsell variant.
     */
    data class ShowPayNowDialog(
        val id: AppInitiatedPurchase.Id,
        val preferUpsell: Boolean = false
    ) : VaultViewEvent()

    data class ShowPlgDialog(
        val id: AppInitiatedPurchase.Id,
        val plgDialogType: PlgDialogType,
        val paymentMode: Int
    ) : VaultViewEvent()

    data class ShowMessageDialog(
        val messageProperties: MessageProperties
    ) : VaultViewEvent()

    data class ShowSnackBar(
        val message: String
    ) : VaultViewEvent()

    data class ShowToast(
        val message: String
    ) : VaultViewEvent()

    data class ShowPreDeleteMessage(
        val message: DeleteHelper.PreDeleteResult.PreDeleteMessage,
        val deletionCount: Int
    ) : VaultViewEvent()

    data class LaunchManageSharedFolder(
        val folderUid: String
    ) : VaultViewEvent()
}
