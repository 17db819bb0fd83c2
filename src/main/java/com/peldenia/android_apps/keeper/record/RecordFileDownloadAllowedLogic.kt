/*
 * Decides whether the user may download a record's file from an EmergencyCheck and the account
 * type, and returns one of three sealed results. Downloads are allowed whenever the check permits
 * them. Otherwise the user gets PaymentRequired with the open_file purchase id and a mode number,
 * unless the account is enterprise.
 */
package com.peldenia.android_apps.keeper.record

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import javax.inject.Inject

class RecordFileDownloadAllowedLogic @Inject constructor(
    private val accountTypeFacade: AccountTypeFacade
) {

    /**
     * The order of checks sets precedence. The base-plan prompt beats an active file plan, and an
     * active file plan beats the enterprise check, so an enterprise account with an active file
     * plan gets PaymentRequired(open_file, 3) rather than EnterpriseFilePlanNotActive.
     */
    fun mayUserDownloadFile(emergencyCheck: EmergencyCheck): RecordFileDownloadAllowedResult {
        return if (emergencyCheck.canDownloadFiles()) {
            RecordFileDownloadAllowedResult.DownloadAllowed
        } else {
            val purchaseId = AppInitiatedPurchase.Id.open_file

            if (emergencyCheck.shouldPromptForBasePlanPayment())
            {
                RecordFileDownloadAllowedResult.PaymentRequired(purchaseId, 1)
            } else if (emergencyCheck .isFilePlanActive) {
                RecordFileDownloadAllowedResult.PaymentRequired(purchaseId, 3)
            } else if (accountTypeFacade.isEnterpriseAccount())
            {
                RecordFileDownloadAllowedResult.EnterpriseFilePlanNotActive
            } else
            {
                // This is the fallback for a non-enterprise account with no base-plan prompt and
                // no active file plan.
                RecordFileDownloadAllowedResult.PaymentRequired(purchaseId, 5) //default
            }
        }
    }

    sealed class RecordFileDownloadAllowedResult() {

        object DownloadAllowed : RecordFileDownloadAllowedResult()

        data class PaymentRequired(val purchaseId: AppInitiatedPurchase.Id, val paymentMode: Int) : RecordFileDownloadAllowedResult()

        object EnterpriseFilePlanNotActive : RecordFileDownloadAllowedResult()
    }

}
