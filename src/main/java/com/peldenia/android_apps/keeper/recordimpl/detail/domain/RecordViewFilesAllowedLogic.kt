/*
 * Decides whether the user may open files attached to a record, using the state reported by an
 * EmergencyCheck. When files are allowed, it returns the AllowedToViewFiles singleton. Otherwise
 * it returns one of three purchase results, each carrying the open_file purchase id and its own
 * payment-mode constant.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck

class RecordViewFilesAllowedLogic {

    fun checkFileViewAccess(emergencyCheck: EmergencyCheck): MayUserViewFilesLogicResult {
        if (!emergencyCheck.canViewFiles()) {
            val purchaseId = AppInitiatedPurchase.Id.open_file
            // Branch order matters: if both shouldPromptForBasePlanPayment and isFilePlanActive
            // are true, the base-plan upsell wins. RenewStorage is returned only when neither
            // check holds.
            return when {
                emergencyCheck.shouldPromptForBasePlanPayment() -> MayUserViewFilesLogicResult.StorageUpsellBasePlan(
                    purchaseId,
                  1
                )
                emergencyCheck.isFilePlanActive() ->
                    MayUserViewFilesLogicResult.StorageUpgrade(purchaseId, 3)
                else -> MayUserViewFilesLogicResult.RenewStorage(purchaseId, 5)
            }
        } else {
            return MayUserViewFilesLogicResult.AllowedToViewFiles
        }
    }

    /**
     * The result is sealed, so a caller's when over it can be exhaustive without an else branch.
     */
    sealed class MayUserViewFilesLogicResult {

        object AllowedToViewFiles : MayUserViewFilesLogicResult()
        data class StorageUpsellBasePlan(
            val purchaseId: AppInitiatedPurchase.Id,
            val paymentMode: Int
        ) : MayUserViewFilesLogicResult()

        data class RenewStorage(val purchaseId: AppInitiatedPurchase.Id, val paymentMode: Int) :
            MayUserViewFilesLogicResult()

        data class StorageUpgrade(val purchaseId: AppInitiatedPurchase.Id, val paymentMode: Int) :
            MayUserViewFilesLogicResult()

    }
}
