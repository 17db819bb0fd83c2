/*
 * Decides whether the user may open files and, if not, which purchase flow to offer; every refusal
 * carries the open_file purchase id. The EmergencyCheck queries are tried in order, so a base-plan
 * prompt takes precedence over an upgrade, and an upgrade over a renewal.
 */
package com.peldenia.android_apps.keeper.record.detail.domain

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import javax.inject.Inject

class RecordViewFilesAllowedLogic @Inject constructor() {

    /**
     * Example: if canViewFiles is false, shouldPromptForBasePlanPayment is false and
     * isFilePlanActive is true, the result is StorageUpgrade(open_file, 3).
     */
    fun mayUserViewFiles(emergencyCheck: EmergencyCheck): MayUserViewFilesLogicResult {
        if (emergencyCheck.canViewFiles()) {
            return MayUserViewFilesLogicResult.AllowedToViewFiles
        } else {
            val purchaseId = AppInitiatedPurchase.Id.open_file
            return if (emergencyCheck.shouldPromptForBasePlanPayment()) {
                MayUserViewFilesLogicResult.StorageUpsellBasePlan(purchaseId, 1)
            } else if (emergencyCheck.isFilePlanActive()) {
                MayUserViewFilesLogicResult.StorageUpgrade(purchaseId, 3)
            } else {
                MayUserViewFilesLogicResult.RenewStorage(purchaseId, 5)
            }
        }
    }

    /**
     * Sealed, so a when over the result can cover all four cases without an else branch;
     * AllowedToViewFiles carries no data.
     */
    sealed class MayUserViewFilesLogicResult {

        object AllowedToViewFiles : MayUserViewFilesLogicResult()

        data class StorageUpsellBasePlan(
            val purchaseId: AppInitiatedPurchase.Id,
            val paymentMode: Int
        ) : MayUserViewFilesLogicResult()

        data class StorageUpgrade(val purchaseId: AppInitiatedPurchase.Id, val paymentMode: Int) : MayUserViewFilesLogicResult()

        data class RenewStorage(val purchaseId: AppInitiatedPurchase.Id, val paymentMode: Int) : MayUserViewFilesLogicResult()
    }
}
