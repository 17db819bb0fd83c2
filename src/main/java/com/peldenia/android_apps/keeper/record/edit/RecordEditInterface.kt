/*
 * Callbacks a record edit screen sends its host: save results, cancel, and requests for photo,
 * video, notes or QR scanning.
 */
package com.peldenia.android_apps.keeper.record.edit

import com.peldenia.android_apps.keeper.common.record.Record

interface RecordEditInterface {

    fun onRecordSaved(savedRecord: Record?, originalRecord: Record?)

    fun onTakeVideoClicked()

    fun onTakePhotoClicked()

    fun onNotesFieldClicked()

    fun onScanQrCodeClicked()

    fun onEditCanceled()
}
