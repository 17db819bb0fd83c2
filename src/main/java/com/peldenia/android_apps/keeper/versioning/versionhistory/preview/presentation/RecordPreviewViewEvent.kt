/*
 * Events sent to the preview view: progress bar visibility, a toast message, or a dialog built
 * from a message plus title and button resource ids.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

sealed class RecordPreviewViewEvent {
    data class ShowProgressBar(val show: Boolean) : RecordPreviewViewEvent()

    data class DisplayToast(val message: String) : RecordPreviewViewEvent()

    data class DisplayDialog(val message: String, val titleResId: Int, val positiveButtonResId: Int) : RecordPreviewViewEvent()
}
