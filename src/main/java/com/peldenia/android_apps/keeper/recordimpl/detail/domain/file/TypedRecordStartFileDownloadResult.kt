/*
 * Sealed set of outcomes for starting a file download: a work item identified by a UUID, an
 * inactive enterprise file plan, a required storage payment, or an error message.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain.file

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase.Id
import java.util.UUID

sealed interface TypedRecordStartFileDownloadResult {
    data class SuccessfullyStarted(val workId: UUID) : TypedRecordStartFileDownloadResult
    data object EnterpriseFilePlanNotActive : TypedRecordStartFileDownloadResult
    data class StoragePaymentRequired(val purchaseId: Id, val paymentMode: Int) : TypedRecordStartFileDownloadResult
    data class Error(val message: String) : TypedRecordStartFileDownloadResult
}
