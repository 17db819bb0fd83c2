/*
 * Sealed set of outcomes of the pre-download check: the identifiers needed to begin the transfer,
 * an inactive enterprise file plan, or a storage payment with its purchase id and mode.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain.file

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase.Id

sealed interface V2RecordStartFileDownloadResult {
    data class SuccessfullyStarted(
        val recordUid: String,
        val fileId: String,
        val fileName: String,
    ) : V2RecordStartFileDownloadResult

    data object EnterpriseFilePlanNotActive : V2RecordStartFileDownloadResult

    data class StoragePaymentRequired(val purchaseId: Id, val paymentMode: Int) : V2RecordStartFileDownloadResult
}
