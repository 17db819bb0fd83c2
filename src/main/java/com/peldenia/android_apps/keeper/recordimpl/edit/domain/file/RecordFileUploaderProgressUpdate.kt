/*
 * Describes the updates sent out while uploading record files: a count of added files, a toast
 * message, or a dialog whose title and positive button are given as string resource IDs.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain.file

import androidx.annotation.StringRes

sealed class RecordFileUploaderProgressUpdate {

    data class FileAddedProgressUpdate(val count: Int) : RecordFileUploaderProgressUpdate()

    data class ToastProgressUpdate(val message: String) : RecordFileUploaderProgressUpdate()

    data class DialogProgressUpdate(val message: String, @StringRes val titleResId: Int, @StringRes val positiveButtonId: Int) : RecordFileUploaderProgressUpdate()
}
