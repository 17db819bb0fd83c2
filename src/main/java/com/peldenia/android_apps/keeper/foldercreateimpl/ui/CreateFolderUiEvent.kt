/*
 * Closed set of one-off events the create-folder screen can receive. Because it is sealed, a when
 * over it can be exhaustive without an else branch. The data classes carry payloads, and the two
 * data objects are bare signals.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.ui

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase.Id
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorParams
import com.peldenia.android_apps.keeper.vaultapi.FolderParams

sealed interface CreateFolderUiEvent {
    /**
     * Holds the new folder's params together with whether adding records may be launched next.
     */
    data class FolderCreated(
        val folderParams: FolderParams,
        val canLaunchAddRecords: Boolean
    ) : CreateFolderUiEvent

    data class LaunchFolderSelector(
        val params: FolderSelectorParams
    ) : CreateFolderUiEvent

    data class ShowPlgPaymentDialog(
        val analyticsId: Id,
        val paymentMode: Int,
        val dialogType: PlgDialogType
    ) : CreateFolderUiEvent

    data object ShowCreateFolderRestricted : CreateFolderUiEvent

    data object ShowAllOutgoingSharingRestricted : CreateFolderUiEvent
}
