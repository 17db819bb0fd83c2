/*
 * Builds the JSON body of a "record_add" command for a record stored in a user folder when
 * subfolder conversion has not happened. The record is turned into JSON with the data-key
 * encrypter and the record's own encrypter. The folder type, command name, authentication fields
 * and pass-through token are then added to that same object, which is returned.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordJsonUtil
import com.peldenia.android_apps.keeper.common.record.RecordToJsonMapper
import com.peldenia.android_apps.keeper.common.record.RecordUtil
import com.peldenia.android_apps.keeper.common.subfolders.BaseSubfolderMapper
import com.peldenia.android_apps.keeper.common.subfolders.conversion.SubfolderConversionStatus
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.sync.AuthenticatedCommandHelper
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator

import org.json.JSONObject

class RecordAddMapperNonSubFolderConverted(
    encrypter: AbstractEncrypterFactory,
    encrypterCreator: EncrypterCreator,
    private val authenticatedCommandHelper: AuthenticatedCommandHelper
) : BaseSubfolderMapper(encrypter, encrypterCreator), RecordToJsonMapper {

    override fun createRecordAddJson(
        record: Record,
        recordAddFolderInfo: RecordAddFolderInfo
    ): JSONObject {
        // The per-record encrypter is taken from the record itself. The data-key encrypter comes
        // from the factory passed to the base mapper.
        val recordEncrypter = RecordUtil.getRecordEncrypter(record)
        // The record JSON is built with the NotConverted subfolder status.
        val toReturn = RecordJsonUtil.recordToRecordAddJson(
            record, encrypter.dataKeyEncrypter,
            recordEncrypter, SubfolderConversionStatus.SubfolderStatus.NotConverted
        )

        // The folder type is fixed to the user-folder value here, so every command built by this
        // mapper targets a user folder.
        toReturn.put("folder_type", FolderType.UserFolder.folderTypeValue)
        toReturn.put("command", "record_add")
        // Authentication and the pass-through token are added after all other fields, onto the
        // finished object.
        authenticatedCommandHelper.addAuthenticationToCommand(toReturn)
        authenticatedCommandHelper.addPassThroughToken(toReturn)
        return toReturn
    }
}
