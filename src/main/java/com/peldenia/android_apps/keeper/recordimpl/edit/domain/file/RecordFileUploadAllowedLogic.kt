/*
 * Decides whether a file upload may proceed and, if not, which storage prompt result to return.
 * checkUploadAllowed runs gates in order: the EmergencyCheck upload permission, the
 * restrictFileUpload enforcement, a used-up free trial, and then storage usage from the
 * AccountSummary, split into enterprise and other accounts. checkStorage is the shared fallback
 * when uploads are blocked or bytes used reach the total, and it chooses from the account type and
 * the file plan's state. Every outcome is a RecordFileUploadAllowedResult, and the results without
 * arguments are single shared instances.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain.file

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase.Id
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.api.AccountSummaryHelper
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.EnterpriseStorageAlmostFull
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.EnterpriseStorageFull
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.ExpiredStoragePlanForEnterprise
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.FileUploadRestricted
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.StorageAlmostFull
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.StoragePaymentRequired
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.StorageUpsellBasePlan
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.UploadAllowed
import com.veltalix.proto.AccountSummary

class RecordFileUploadAllowedLogic(
    private val accountType: AccountTypeFacade,
    private val enforcementHelper: EnforcementHelper
) {

    fun checkUploadAllowed(emergencyCheck: EmergencyCheck, accountSummaryElements: AccountSummary.AccountSummaryElements?): RecordFileUploadAllowedResult {
        // This is null when no summary is given, so every later storage test reads as false or 0f,
        // and a missing summary ends in UploadAllowed unless an earlier gate fires.
        val accountSummaryHelper = accountSummaryElements?.let {
            AccountSummaryHelper(it)
        }
        // This gate comes before the enforcement check, so an account that cannot upload gets a
        // storage prompt rather than FileUploadRestricted.
        if (!emergencyCheck.canUploadFiles()) {
            return if (emergencyCheck.shouldPromptForBasePlanPayment()) {
                StorageUpsellBasePlan(purchaseId = Id.storage_expired, paymentMode = 10)
            } else {
                checkStorage(emergencyCheck = emergencyCheck, accountSummaryHelper = accountSummaryHelper)
            }
        }

        // The enforcement restriction takes priority over every storage check below it.
        if (enforcementHelper.getBooleanValue(Enforcement.restrictFileUpload)) {
            return FileUploadRestricted.instance
        }

        // Storage counts as full when uploadsRemaining is 0 or negative. With no summary the value
        // is false, so the free-trial branch is skipped.
        val purchasedStorageIsFull = accountSummaryElements?.let {
            it.license.uploadsRemaining < 1
        } ?: false

        // If we have a free trial, and it's used up
        if (emergencyCheck.isFreeTrial && purchasedStorageIsFull) {
            return StoragePaymentRequired(purchaseId = Id.storage_exceeded, paymentMode = 10)
        }

        // Both branches test almost full first, so a percentage that satisfies both
        // isStorageAlmostFull and isStorageLimitReached yields the almost-full result.
        if (accountType.isEnterpriseAccount()) {
            // isAdmin defaults to false without a summary and is passed into both enterprise
            // results.
            val isAdmin = accountSummaryElements?.isEnterpriseAdmin ?: false
            val percentUsed = accountSummaryHelper?.fileStorageUsage() ?: 0f
            return when {
                accountSummaryHelper?.isStorageAlmostFull(percentUsed) == true -> {
                    EnterpriseStorageAlmostFull(isAdmin, purchaseId = Id.storage_limit, paymentMode = 3)
                }
                accountSummaryHelper?.isStorageLimitReached(percentUsed) == true -> {
                    EnterpriseStorageFull(isAdmin, purchaseId = Id.storage_exceeded, paymentMode = 3)
                }
                else -> {
                    when {
                        // Raw byte counts are compared apart from the percentage helpers. For
                        // example, bytesUsed 500 and bytesTotal 500 go to checkStorage, which for
                        // an enterprise account returns ExpiredStoragePlanForEnterprise.
                        accountSummaryElements != null && accountSummaryElements.license.bytesUsed >= accountSummaryElements.license.bytesTotal -> {
                            checkStorage(emergencyCheck = emergencyCheck, accountSummaryHelper = accountSummaryHelper)
                        }
                        else -> {
                            UploadAllowed.instance
                        }
                    }
                }
            }
        } else {
            // Non-enterprise accounts have no limit-reached branch here, so a full account reaches
            // checkStorage only through the byte comparison below.
            val percentUsed = accountSummaryHelper?.fileStorageUsage() ?: 0f
            return when {
                accountSummaryHelper?.isStorageAlmostFull(percentUsed) == true -> {
                    StorageAlmostFull(purchaseId = Id.storage_limit, paymentMode = 3)
                }
                else -> {
                    when {
                        accountSummaryElements != null && accountSummaryElements.license.bytesUsed >= accountSummaryElements.license.bytesTotal -> {
                            checkStorage(emergencyCheck = emergencyCheck, accountSummaryHelper = accountSummaryHelper)
                        }
                        else -> {
                            UploadAllowed.instance
                        }
                    }
                }
            }
        }
    }

    /**
     * This is called both when EmergencyCheck blocks uploads and when bytes used reach the total.
     * The enterprise test is repeated here because the first call site does not check the account
     * type.
     */
    private fun checkStorage(emergencyCheck: EmergencyCheck, accountSummaryHelper: AccountSummaryHelper?): RecordFileUploadAllowedResult {
        return if (accountType.isEnterpriseAccount()) {
            ExpiredStoragePlanForEnterprise.instance
        } else {
            // With an active plan the result depends on usage. Without a summary, percentUsed is
            // 0f and both helper tests are skipped, which gives StoragePaymentRequired with
            // storage_exceeded.
            if (emergencyCheck.isFilePlanActive) {
                val percentUsed = accountSummaryHelper?.fileStorageUsage() ?: 0f
                when {
                    accountSummaryHelper != null && accountSummaryHelper.isStorageAlmostFull(percentUsed) -> {
                        StorageAlmostFull(
                            purchaseId = Id.storage_limit,
                            paymentMode = 3
                        )
                    }
                    accountSummaryHelper != null && accountSummaryHelper.isStorageLimitReached(percentUsed) -> {
                        StorageAlmostFull(
                            purchaseId = Id.storage_exceeded,
                            paymentMode = 3
                        )
                    }
                    else -> {
                        StoragePaymentRequired(
                            purchaseId = Id.storage_exceeded,
                            paymentMode = 3
                        )
                    }
                }
            } else {
                when {
                    // A filePlanType of 0 gets storage_exceeded with paymentMode 3, and any other
                    // type gets storage_expired with paymentMode 5.
                    emergencyCheck.filePlanType == 0 -> {
                        StoragePaymentRequired(Id.storage_exceeded, paymentMode = 3)
                    }

                    else -> {
                        StoragePaymentRequired(
                            purchaseId = Id.storage_expired,
                            paymentMode = 5
                        )
                    }
                }
            }
        }
    }

    /**
     * Callers switch on these results. The data classes carry the purchase Id and paymentMode to
     * use, and the enterprise variants also carry isAdmin.
     */
    sealed class RecordFileUploadAllowedResult {

        data class StorageAlmostFull(val purchaseId: Id, val paymentMode: Int) : RecordFileUploadAllowedResult()
        data class EnterpriseStorageAlmostFull(val isAdmin: Boolean, val purchaseId: Id, val paymentMode: Int) : RecordFileUploadAllowedResult()
        data class EnterpriseStorageFull(val isAdmin: Boolean, val purchaseId: Id, val paymentMode: Int) : RecordFileUploadAllowedResult()
        data class StorageUpsellBasePlan(val purchaseId: Id, val paymentMode: Int) : RecordFileUploadAllowedResult()
        data class StoragePaymentRequired(val purchaseId: Id, val paymentMode: Int) : RecordFileUploadAllowedResult()
        /**
         * The private constructor and companion instance leave exactly one value of this class, so
         * both is and == match it.
         */
        class ExpiredStoragePlanForEnterprise private constructor() : RecordFileUploadAllowedResult() {
            companion object {
                val instance = ExpiredStoragePlanForEnterprise()
            }
        }

        class FileUploadRestricted private constructor() : RecordFileUploadAllowedResult() {
            companion object {
                val instance = FileUploadRestricted()
            }
        }

        class UploadAllowed private constructor() : RecordFileUploadAllowedResult() {
            companion object {
                val instance = UploadAllowed()
            }
        }
    }
}
