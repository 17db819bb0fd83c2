/*
 * Writes a V2RecordSnapshotData into the editable Record and persists it through RecordDaoFacade.
 * The fields are copied first, then the TOTP extra is updated and the metadata flag is carried
 * over. Offline state is noted, and finally the record is saved.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.totp.RecordTotpExtraUpdater
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject

class V2RecordSaver(
    private val totpExtraUpdater: RecordTotpExtraUpdater,
    private val recordDao: RecordDaoFacade,
    private val networkStatus: NetworkStatus,
) {

    fun save(
        snapshotData: V2RecordSnapshotData,
        originalRecord: Record?,
        editableRecord: Record,
    ): Boolean {
        // The editable record is changed in place even if the later save fails.
        editableRecord.title = snapshotData.title
        editableRecord.login = snapshotData.login
        editableRecord.validateAndSetLink(snapshotData.url, true)
        editableRecord.setPassword(snapshotData.password)
        editableRecord.setNotes(snapshotData.notes)
        editableRecord.setCustomFields(snapshotData.customFields)
        editableRecord.setFileData(snapshotData.files)

        // A null TOTP removes any stored entry rather than leaving the old one.
        if (snapshotData.totp == null) {
            totpExtraUpdater.removeTotpFromRecordExtra(editableRecord)
        } else {
            totpExtraUpdater.addOrReplaceTotpInRecordExtra(editableRecord, snapshotData.totp)
        }

        originalRecord?.let { editableRecord.hasMeta = it.hasMeta }

        // An offline edit is flagged for later sync before saving, whatever the save result.
        if (!networkStatus.isNetworkAvailable) {
            SyncHandlerObject.hasOfflineChanges = true
        }

        return recordDao.save(editableRecord)
    }
}
