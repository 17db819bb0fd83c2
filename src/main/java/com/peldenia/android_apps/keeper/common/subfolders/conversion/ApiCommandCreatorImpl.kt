/*
 * Builds the JSON for a convert_to_folders request and for a folders flag check. For each
 * FolderConversionData, it encrypts the folder key with the data key and encrypts the folder-name
 * JSON with the raw folder key. It also pairs each record UID with that folder's UID. Both lists
 * go into one authenticated request, and binary fields become URL-safe Base64.
 */
package com.peldenia.android_apps.keeper.common.subfolders.conversion

import android.util.Base64
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderDataHelper
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ApiCommandCreatorImpl(
    private val dataKeyEncrypter: Encrypter,
    private val emailAddress: String,
    private val encrypterCreator: EncrypterCreator,
    private val apiCommand: APICommand
) : SubfolderConverter.ApiCommandCreator {

    private val TAG = "ApiCommandCreatorImpl"

    override fun createConvertToFoldersCommand(folderConversionDataList: List<SubfolderConverter.FolderConversionData>): JSONObject {
        val folders = folderConversionDataList.map { data ->
            createUserFolder(data)
        }
        var foldersArray = JSONArray()
        folders.forEach { folder ->
            foldersArray = foldersArray.put(folder)
        }

        // A folder with no record UIDs adds nothing here but still gets a folder entry above.
        val records = folderConversionDataList.flatMap { data ->
            createFolderRecord(data)
        }

        var recordsArray = JSONArray()
        records.forEach { record ->
            recordsArray = recordsArray.put(record)
        }

        val apiCommandJson = apiCommand.createAuthenticatedRequest("convert_to_folders", emailAddress)
        // If either array is empty, neither key is added. For example, two folders with empty
        // record lists give a request with no folders and no records.
        if (foldersArray.length() > 0 && recordsArray.length() > 0) {
            apiCommandJson.put("folders", foldersArray)
            apiCommandJson.put("records", recordsArray)
        }
        return apiCommandJson
    }

    @Throws(JSONException::class)
    private fun createUserFolder(folderConversionData: SubfolderConverter.FolderConversionData): JSONObject {
        val subfolderDataHelper = SubfolderDataHelper(JSONObject())
        subfolderDataHelper.setFolderName(folderConversionData.folderName)
        // Only this wrapped form of the key goes into the JSON; the raw key is used just to build
        // the data encrypter below.
        val encryptedKey = dataKeyEncrypter.encrypt(folderConversionData.folderKey)
        val folderKey = base64Encode(encryptedKey)

        val dataEncrypter = createEncrypterFromFolderKey(folderConversionData.folderKey)
        val encryptedJson = dataEncrypter.encryptString(subfolderDataHelper.toJson().toString())
        val data = base64Encode(encryptedJson)

        val folderJson = JSONObject()
        // putOpt skips a null value, so a null UID drops the key instead of writing JSON null.
        folderJson.putOpt("folder_uid", folderConversionData.folderUid)
        folderJson.putOpt("folder_key", folderKey)
        folderJson.putOpt("data", data)
        return folderJson
    }

    @Throws(JSONException::class)
    private fun createFolderRecord(folderConversionData: SubfolderConverter.FolderConversionData): List<JSONObject> {
        // putOpt returns the same JSONObject, so each lambda yields one filled relation object per
        // record UID.
        return folderConversionData.recordUids.map { record ->
            val folderRecordRelationship = JSONObject()
            folderRecordRelationship.putOpt("record_uid", record)
            folderRecordRelationship.putOpt("folder_uid", folderConversionData.folderUid)
        }
    }

    private fun createEncrypterFromFolderKey(key: ByteArray): Encrypter {
        return encrypterCreator.createEncrypter(key)
    }

    private fun base64Encode(data: ByteArray): String {
        // The flags together give unpadded, unwrapped Base64 using - and _; for example, 1 byte
        // encodes to 2 characters instead of 4.
        return Base64.encodeToString(data, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
    }

    override fun createCheckFlagsCommand(): JSONObject {
        return apiCommand.checkFlag(emailAddress, ApiCommandInterface.CheckFlagOption.Folders)
    }
}
