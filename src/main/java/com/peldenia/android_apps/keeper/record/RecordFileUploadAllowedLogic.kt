/*
 * Decides whether the user may upload files, using an EmergencyCheck, an enforcement flag and
 * optional license counters from the account summary, and returns a sealed result. When uploads
 * are permitted, the enforcement restriction is checked first, then the free-trial upload count,
 * then the byte quota. When they are not permitted, a base-plan prompt is checked first. A full
 * byte quota and the not-permitted path both end in determineDisallowedResultType, so they give
 * the same results.
 */
package com.peldenia.android_apps.keeper.record

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.veltalix.proto.AccountSummary
import javax.inject.Inject

class RecordFileUploadAllowedLogic @Inject constructor(
    private val accountTypeFacade: AccountTypeFacade,
    private val enforcementHelper: EnforcementHelper,
) {

    /**
     * A null accountSummaryElements makes both quota checks false, so a permitted and unrestricted
     * user gets UploadAllowed.
     */
    fun mayUserUploadFiles(emergencyCheck: EmergencyCheck, accountSummaryElements: AccountSummary.AccountSummaryElements?): RecordFileUploadAllowedResult {
        return if (emergencyCheck.canUploadFiles())
        {
            if (enforcementHelper.getBoolean(Enforcement.restrictFileUpload)){
                RecordFileUploadAllowedResult.FileUploadRestricted
            } else {
                // For example, uploadsRemaining 0 counts as exhausted. This only matters together
                // with isFreeTrial, which returns StoragePaymentRequired(storage_exceeded, 10)
                // before the byte check runs.
                val isUploadsExpired = accountSummaryElements != null && accountSummaryElements.license.uploadsRemaining < 1
                if (emergencyCheck.isFreeTrial && isUploadsExpired) {
                    val purchaseId = AppInitiatedPurchase.Id.storage_exceeded
                    RecordFileUploadAllowedResult.StoragePaymentRequired(purchaseId, 10)
                } else {
                    // Equal counts count as full. For example, bytesUsed 100 of bytesTotal 100 is
                    // disallowed.
                    val isBytesExpired =
                        accountSummaryElements != null && accountSummaryElements.license.bytesUsed >= accountSummaryElements.license.bytesTotal
                    if (isBytesExpired) {
                        determineDisallowedResultType(emergencyCheck)
                    } else {
                        RecordFileUploadAllowedResult.UploadAllowed
                    }
                }
            }
        } else
        {
            if (emergencyCheck.shouldPromptForBasePlanPayment()){
                RecordFileUploadAllowedResult.StorageUpsellBasePlan(AppInitiatedPurchase.Id.storage_expired, 10)
            } else  {
                determineDisallowedResultType(emergencyCheck)
            }
        }
    }

    /**
     * An enterprise account always gets ExpiredStoragePlanForEnterprise, whatever its plan state.
     * An active file plan and no file plan both give storage_exceeded with mode 3. Only an
     * inactive plan with a nonzero filePlanType gives storage_expired with mode 5.
     */
    private fun  determineDisallowedResultType(emergencyCheck: EmergencyCheck): RecordFileUploadAllowedResult {
        return if (accountTypeFacade.isEnterpriseAccount()) {
            RecordFileUploadAllowedResult.ExpiredStoragePlanForEnterprise
        } else {
            val isFilePlanActive = emergencyCheck.isFilePlanActive
            // A filePlanType of 0 is taken to mean the user has no file plan.
            val isUserOnFilePlan = emergencyCheck.filePlanType != 0

            if (isFilePlanActive) {
                val purchaseId = AppInitiatedPurchase.Id.storage_exceeded
                RecordFileUploadAllowedResult.StoragePaymentRequired(purchaseId, 3)
            } else if (isUserOnFilePlan) {
                val purchaseId = AppInitiatedPurchase.Id.storage_expired
                RecordFileUploadAllowedResult.StoragePaymentRequired(purchaseId, 5)
            } else {
                // No file plan
                val purchaseId = AppInitiatedPurchase.Id.storage_exceeded
                RecordFileUploadAllowedResult.StoragePaymentRequired(purchaseId, 3)
            }
        }
    }

    sealed class RecordFileUploadAllowedResult {

        object ExpiredStoragePlanForEnterprise : RecordFileUploadAllowedResult()

        object UploadAllowed : RecordFileUploadAllowedResult()

        object FileUploadRestricted : RecordFileUploadAllowedResult()

        data class StoragePaymentRequired(val purchaseId: AppInitiatedPurchase.Id, val paymentMode: Int) : RecordFileUploadAllowedResult()

        data class StorageUpsellBasePlan(val purchaseId: AppInitiatedPurchase.Id, val paymentMode: Int) : RecordFileUploadAllowedResult()
    }
}
