/*
 * Defines the sealed set of one-off events that the vault screen's presentation layer can raise,
 * from navigation and dialogs to messages, sync and selection changes. Each subtype carries only
 * the data its handler needs: folder ids, nodes, params or message text. Data-less cases are
 * singletons, so they are compared by identity.
 */
package com.peldenia.android_apps.keeper.vaultimpl.presentation

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorParams
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import com.peldenia.android_apps.keeper.vaultimpl.Title

/**
 * Being sealed, a when over these events can be exhaustive, so adding a subtype shows up wherever
 * events are matched that way.
 */
sealed class VaultViewEvent {
    object ClearSelection: VaultViewEvent()
    data class CreateRecord (
        val params: DetailLogicParams.NewRecordParams
    ): VaultViewEvent()
    object Exit: VaultViewEvent()
    data class LaunchManageSharedFolder (val folderUid: String) : VaultViewEvent()
    /**
     * Omitting syncType requests a partial sync.
     */
    data class RunActivityInternetSyncTask (
        val syncType: SyncType = SyncType.Partial
    ): VaultViewEvent()
    data class ShowSnackBar (val message: String): VaultViewEvent()
    data class ShowToast (val message: String): VaultViewEvent()

    /**
     * Unlike the plain objects here, a data object gets a generated toString that prints its name.
     */
    data object LaunchGetStarted: VaultViewEvent()

    data class LaunchFolderSelector (val params: FolderSelectorParams): VaultViewEvent()

    data object PreDeleteInvalidSession: VaultViewEvent()

    object ReloadVault: VaultViewEvent()

    data class LaunchFolderSettings(val folderUid: String, val folderType: VaultFolderType): VaultViewEvent()

    data class OpenVaultNode (val node: VaultNode): VaultViewEvent()

    data class UpdateTitle (val title: Title): VaultViewEvent()
    data class ShowPlgDialog (
        val id: AppInitiatedPurchase.Id,
        val plgDialogType: PlgDialogType,
        val paymentMode: Int
    ): VaultViewEvent()

    data class UpdateDisplayedNode (val node: VaultNode): VaultViewEvent()

    data class ShowMessageDialog(val messageProperties: MessageProperties): VaultViewEvent()

    /**
     * This enum is not itself an event; it is the verdict carried by ChangeTypeAllowed.
     */
    enum class ChangeTypeAllowedPermission { ALLOWED, NO_EDIT_PERMISSIONS, ALL_RECORD_TYPES_RESTRICTED}

    /**
     * Because nodes is a Set, nodes that are equal under VaultNode's equality appear only once.
     */
    data class ChangeTypeAllowed (
            val allowed: ChangeTypeAllowedPermission,
            val nodes: Set<VaultNode>
    ): VaultViewEvent()
}
