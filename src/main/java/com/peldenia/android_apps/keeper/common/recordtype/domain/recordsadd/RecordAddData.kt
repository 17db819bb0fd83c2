package com.peldenia.android_apps.keeper.common.recordtype.domain.recordsadd

import com.google.protobuf.ByteString
import com.veltalix.proto.Records

/**
 * Holds the encrypted data of a record to be added.
 *
 * @property recordUid UID of the record
 * @property folderUid Optional UID of the folder the record is placed in
 * @property clientModifiedTime Modification time set by the client
 * @property encryptedRecordKeyByFolderKey Optional record key encrypted with the folder key
 * @property encryptedRecordKeyByDataKey Record key encrypted with the data key
 * @property encryptedData Encrypted record data
 * @property encryptedNonSharedData Encrypted non-shared data
 * @property fileRecordLinks File record links
 * @property addressRecordLinks Address record links
 * @property cardRecordLinks Card record links
 * @property recordAudit Optional audit data of the record
 * @property encryptedSecurityScoreData Optional encrypted security score data
 * @property encryptedSecurityData Optional encrypted security data
 * @property hasSecurityData Whether security data is present
 */
class RecordAddData(
    val recordUid: ByteString,
    val folderUid: ByteString?,
    val clientModifiedTime: Long,
    val encryptedRecordKeyByFolderKey: ByteString?,
    val encryptedRecordKeyByDataKey: ByteString,
    val encryptedData: ByteString,
    val encryptedNonSharedData: ByteString,
    val fileRecordLinks: List<Records.RecordFileLink>,
    val addressRecordLinks: List<Records.RecordAddressLink>,
    val cardRecordLinks: List<Records.RecordCardLink>,
    val recordAudit: Records.RecordAudit?,
    val encryptedSecurityScoreData: Records.SecurityScoreData?,
    val encryptedSecurityData: Records.SecurityData?,
    val hasSecurityData: Boolean,
)
