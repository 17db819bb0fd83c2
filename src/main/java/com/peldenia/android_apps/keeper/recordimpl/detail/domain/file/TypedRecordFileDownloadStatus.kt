/*
 * Statuses for one download job. Ignore and Downloading are in-progress updates, while Complete
 * groups the final outcomes: a decrypted file's uid, URI and MIME type, an error message, or a
 * storage payment prompt with its purchase id and payment mode.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain.file

import android.net.Uri

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase

sealed interface TypedRecordFileDownloadStatus {
    data object Ignore : TypedRecordFileDownloadStatus
    data object Downloading : TypedRecordFileDownloadStatus
    sealed interface Complete : TypedRecordFileDownloadStatus {
        data class Success(
            val fileRecordUid: String,
            val fileUri: Uri,
            val fileMimeType: String
        ) : Complete

        data class Error(val message: String) : Complete
        data class StoragePaymentRequired(
            val purchaseId: AppInitiatedPurchase.Id,
            val paymentMode: Int
        ) : Complete
    }
}
