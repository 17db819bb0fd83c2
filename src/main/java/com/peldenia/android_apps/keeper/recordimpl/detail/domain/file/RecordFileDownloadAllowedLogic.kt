/*
 * Decides whether the user may download a record file, based on the emergency check and the
 * account type. When downloads are allowed it returns DownloadAllowed. Otherwise the checks run in
 * a fixed order, so a pending base plan prompt wins over an active file plan, and
 * EnterpriseFilePlanNotActive is returned only to enterprise accounts that have neither.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain.file

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck

class RecordFileDownloadAllowedLogic(private val accountTypeFacade: AccountTypeFacade) {

    fun checkDownloadAllowed(emergencyCheck: EmergencyCheck): RecordFileDownloadAllowedResult {
        if (!emergencyCheck.canDownloadFiles()) {
            val purchaseId = AppInitiatedPurchase.Id.open_file
            // Payment mode codes: 1 = base plan prompt, 3 = active file plan, 5 = otherwise
            if (emergencyCheck.shouldPromptForBasePlanPayment()) {
                return RecordFileDownloadAllowedResult.PaymentRequired(purchaseId, 1)
            } else if (emergencyCheck.isFilePlanActive()) {
                return RecordFileDownloadAllowedResult.PaymentRequired(purchaseId, 3)
            } else if (accountTypeFacade.isEnterpriseAccount()) {
                return RecordFileDownloadAllowedResult.EnterpriseFilePlanNotActive
            } else {
                // A non-enterprise account with no base plan prompt and no active file plan ends
                // here with mode 5.
                return RecordFileDownloadAllowedResult.PaymentRequired(purchaseId, 5)
            }
        }
        return RecordFileDownloadAllowedResult.DownloadAllowed
    }

    sealed class RecordFileDownloadAllowedResult {
        object DownloadAllowed : RecordFileDownloadAllowedResult()
        data class PaymentRequired(val purchaseId: AppInitiatedPurchase.Id, val paymentMode: Int) : RecordFileDownloadAllowedResult()
        object EnterpriseFilePlanNotActive : RecordFileDownloadAllowedResult()
    }
}
