/*
 * Upload progress events for the UI: a toast message, a dialog with title and button resources, or
 * a count of files added.
 */
package com.peldenia.android_apps.keeper.files

internal sealed class RecordFileUploaderProgressUpdate {
    data class ToastProgressUpdate(val message: String) : RecordFileUploaderProgressUpdate()

    data class DialogProgressUpdate(
        val message: String,
        val titleResId: Int,
        val positiveButtonId: Int
    ) : RecordFileUploaderProgressUpdate()

    data class FileAddedProgressUpdate(val count: Int) : RecordFileUploaderProgressUpdate()
}
