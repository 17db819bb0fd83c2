/*
 * Builds the JSON body of a record_add command. RecordJsonUtil first turns the record into its
 * encrypted JSON form. The folder placement and an encrypted copy of the record key are then
 * added. Authentication data and a pass-through token are attached last.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordJsonUtil
import com.peldenia.android_apps.keeper.common.record.RecordToJsonMapper
import com.peldenia.android_apps.keeper.common.record.RecordUtil
import com.peldenia.android_apps.keeper.common.subfolders.BaseSubfolderMapper
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.sync.AuthenticatedCommandHelper
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import org.json.JSONObject

class RecordAddMapperImpl(
  encrypter: AbstractEncrypterFactory,
  encrypterCreator: EncrypterCreator,
  private val authenticatedCommandHelper: AuthenticatedCommandHelper
) : BaseSubfolderMapper(encrypter, encrypterCreator),
  RecordToJsonMapper {

  override fun createRecordAddJson(
    record: Record,
    recordAddFolderInfo: RecordAddFolderInfo
  ): JSONObject {
    // The INVALID sentinel yields an empty JSON object with no command or authentication fields.
    // The match uses equals, so folderType, folderUid and folderKey content decide it.
    if (recordAddFolderInfo == RecordAddFolderInfo.INVALID) return JSONObject()
    val recordEncrypter = RecordUtil.getRecordEncrypter(record)

    val result =
      RecordJsonUtil.recordToRecordAddJson(record, encrypter.dataKeyEncrypter, recordEncrypter).apply {
        put("folder_type", recordAddFolderInfo.folderType.folderTypeValue)
        // For shared folders, folder_uid carries sharedFolderUid rather than folderUid. Other
        // folder types send folderUid only when it is non-null.
        if (recordAddFolderInfo.folderType == FolderType.SharedFolder) {
          put("folder_uid", recordAddFolderInfo.sharedFolderUid)
        } else if (recordAddFolderInfo.folderUid != null) {
          put("folder_uid", recordAddFolderInfo.folderUid)
        }
        // When a folder key is present, the record key is encrypted with it and sent
        // Base64-encoded.
        recordAddFolderInfo.folderKey?.let { folderKey ->
          val encryptedFolderRecordKey = createEncrypterFromKey(folderKey).encrypt(record.recordKey)
          put("folder_key", base64Encode(encryptedFolderRecordKey))
        }
        put("command", "record_add")
      }

    // Both helpers change the finished object in place after every command field has been set.
    authenticatedCommandHelper.addAuthenticationToCommand(result)
    authenticatedCommandHelper.addPassThroughToken(result)

    return result
  }
}
