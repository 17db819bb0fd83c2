/*
 * Builds the JSON body of a folder update request from a FolderUpdateSyncObject. The object's
 * fields are copied in first, then the command name is added, then the AuthenticatedCommandHelper
 * adds its authentication and pass-through token to the same object. Optional strings are written
 * only when StringUtil.notBlank accepts them, and optional booleans only when they are non-null,
 * so a missing value leaves its key out of the JSON.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate

import com.peldenia.android_apps.keeper.common.subfolders.sync.AuthenticatedCommandHelper
import com.peldenia.android_apps.keeper.utils.StringUtil
import org.json.JSONException
import org.json.JSONObject

class FolderUpdateCommandCreatorImpl(private val authenticatedCommandHelper: AuthenticatedCommandHelper) :
    FolderUpdateProcessorImpl.FolderUpdateCommandCreator {
    override fun createCommand(folderUpdateSyncObject: FolderUpdateSyncObject): JSONObject {
        // Mapping runs first, so the "command" key and the keys added by the helper are written
        // last, and JSONObject.put replaces any key of the same name.
        val command = folderUpdateSyncObjectToJson(folderUpdateSyncObject)

        command.put("command", "folder_update")
        authenticatedCommandHelper.addAuthenticationToCommand(command)
        authenticatedCommandHelper.addPassThroughToken(command)

        return command
    }

    @Throws(JSONException::class)
    private fun folderUpdateSyncObjectToJson(folderUpdateSyncObject: FolderUpdateSyncObject): JSONObject {
        val json = JSONObject()
        // putOpt skips null values, and folderUid, folderType and data are non-null types, so
        // these three keys are in every command.
        json.putOpt("folder_uid", folderUpdateSyncObject.folderUid)
        json.putOpt("folder_type", folderUpdateSyncObject.folderType)
        optionalPut(json, folderUpdateSyncObject.folderKey, "key")
        optionalPut(json, folderUpdateSyncObject.sharedFolderUid, "shared_folder_uid")
        optionalPut(json, folderUpdateSyncObject.teamUid, "team_uid")
        optionalPut(json, folderUpdateSyncObject.name, "name")
        json.putOpt("data", folderUpdateSyncObject.data)
        optionalPut(json, folderUpdateSyncObject.manageUsers, "manage_users")
        optionalPut(json, folderUpdateSyncObject.manageRecords, "manage_records")
        optionalPut(json, folderUpdateSyncObject.canEdit, "can_edit")
        optionalPut(json, folderUpdateSyncObject.canShare, "can_share")
        return json
    }

    @Throws(JSONException::class)
    private fun optionalPut(jsonObject: JSONObject, value: String?, propertyName: String) {
        // A null, empty or blank name or key is dropped here, so the server never receives an
        // empty string for it.
        if (StringUtil.notBlank(value)) {
            jsonObject.putOpt(propertyName, value)
        }
    }

    @Throws(JSONException::class)
    private fun optionalPut(jsonObject: JSONObject, value: Boolean?, propertyName: String) {
        // False is still written; only null leaves the key out.
        if (value != null) {
            jsonObject.putOpt(propertyName, value)
        }
    }
}
