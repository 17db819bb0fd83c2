/*
 * Outcomes of saving a shared folder: success, a request to show a paid-feature upsell with the
 * data it needs, or a failure carrying the dialog contents to display.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.domain

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.dialogs.MessageProperties

sealed class SaveSharedFolderResult {
    object Success: SaveSharedFolderResult()

    class ShowPaidFeatureUpsell(
        val analyticsId: AppInitiatedPurchase.Id,
        val dialogType: PlgDialogType,
        val paymentMode: Int
    ) : SaveSharedFolderResult()

    data class Failure(val errorMessageProperties: MessageProperties) : SaveSharedFolderResult()
}
