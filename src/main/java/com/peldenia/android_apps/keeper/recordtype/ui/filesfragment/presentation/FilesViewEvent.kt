/*
 * Defines the closed set of events the files screen's presentation layer sends to its view, each
 * carrying only the data needed to show a progress bar, toast, dialog, purchase prompt or
 * attachment picker. Because the class is sealed, a when over these events can be exhaustive
 * without an else branch.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation

import android.widget.Toast
import com.peldenia.android_apps.keeper.DetailLogic
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData

sealed class FilesViewEvent {
    data class ShowProgressBar(val showProgressBar: Boolean) : FilesViewEvent()
    data class RecordFileFailedToUpload(val fileRecordUid: String) : FilesViewEvent()
    data class RecordFileAddedToRecord(val fileRecordUiData: FileRecordUiData) : FilesViewEvent()
    data class DisplayServerStorageError(val resultCode: String) : FilesViewEvent()
    data class DisplayEnterpriseFilePlanNotActive(val title: Int, val message: Int) : FilesViewEvent()
    /**
     * The length defaults to Toast.LENGTH_LONG unless the caller passes a duration.
     */
    data class ToastStringMessage(val message: String, val length: Int = Toast.LENGTH_LONG) : FilesViewEvent()
    /**
     * The message defaults to null, so a dialog may carry only its title and button resource ids.
     */
    data class DialogMessage(val titleResId: Int, val message: String? = null, val positiveButtonResId: Int) : FilesViewEvent()
    data class PurchaseDialogMessage(val titleResId: Int, val message: String? = null, val positiveButtonResId: Int) : FilesViewEvent()
    data class SeriesOfDialogsToDisplay(val dialogs: List<DialogMessage>) : FilesViewEvent()
    data class PromptToAttachFilePhotoOrVideo(val intentType: DetailLogic.IntentType) : FilesViewEvent()
    data class DisplayStoragePaymentRequired(
        val purchaseId: AppInitiatedPurchase.Id,
        val paymentMode: Int,
        val uploadOrDownload: UploadOrDownload
    ) : FilesViewEvent()
    object DisplayRecordFileCameraOrExistingDialog : FilesViewEvent()

    /**
     * Tells the storage payment event whether the transfer it concerns is an upload or a download.
     */
    enum class UploadOrDownload {
        Upload,
        Download;
        fun isUpload(): Boolean { return this == Upload }
    }
}
