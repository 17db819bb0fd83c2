/*
 * Sealed set of outcomes for a finished download: a located file with its id, URI and MIME type, a
 * required storage payment, an upsell carrying the server error code, or an error message.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain.file

import android.net.Uri
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase.Id

sealed interface V2RecordFileDownloadResult {
    data class Success(val fileId: String, val fileUri: Uri, val fileMimeType: String) : V2RecordFileDownloadResult

    data class StoragePaymentRequired(val purchaseId: Id, val paymentMode: Int) : V2RecordFileDownloadResult

    data class UpsellError(val errorCode: String) : V2RecordFileDownloadResult

    data class Error(val message: String) : V2RecordFileDownloadResult
}
