/*
 * Defines the closed set of view events for shared folder management; cases without data are
 * singleton objects, and the rest carry their data.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.dialogs.MessageProperties

/**
 * Sealed, so a when over these events can be exhaustive without an else branch.
 */
sealed class ManageSharedFolderViewEvent {
    class SharedFolderLoaded(val sharedFolder: SharedFolderVo) : ManageSharedFolderViewEvent()
    object SharedFolderNotFound : ManageSharedFolderViewEvent()
    object SharedFolderSaved : ManageSharedFolderViewEvent()
    data class ShowMessageDialog(val messageProperties: MessageProperties) : ManageSharedFolderViewEvent()
    /**
     * True shows the progress bar and false hides it, so one event covers both.
     */
    data class ShowProgressBar(val showProgress: Boolean) : ManageSharedFolderViewEvent()
    data class ShowPlgPaymentDialog(
        val analyticsId: AppInitiatedPurchase.Id,
        val paymentMode: Int,
        val dialogType: PlgDialogType,
    ) : ManageSharedFolderViewEvent()
}
