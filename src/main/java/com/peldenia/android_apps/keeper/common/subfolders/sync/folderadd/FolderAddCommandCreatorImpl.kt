/*
 * Turns a FolderAddSyncObject into the JSON request for a folder add. It copies the object's
 * fields into a new JSONObject, then writes the command name and lets AuthenticatedCommandHelper
 * add authentication and a pass-through token to that same object. Optional fields are left out
 * when they are null or blank, so the request carries only what is set.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd

import com.peldenia.android_apps.keeper.common.subfolders.sync.AuthenticatedCommandHelper
import com.peldenia.android_apps.keeper.utils.StringUtil
import org.json.JSONArray
import org.json.JSONObject

class FolderAddCommandCreatorImpl(
    private val authenticatedCommandHelper: AuthenticatedCommandHelper
) : FolderAddProcessor.FolderAddCommandCreator {

    /**
     * The fields are copied first, then "command" and the helper's entries are written into the
     * same object, so the returned JSON holds both.
     */
    override fun createCommand(folderAddSyncObject: FolderAddSyncObject): JSONObject =
        folderAddSyncObjectToJson(folderAddSyncObject)
            .apply {
                put("command", "folder_add")
                authenticatedCommandHelper.addAuthenticationToCommand(this)
                authenticatedCommandHelper.addPassThroughToken(this)
            }

    /**
     * putOpt writes nothing when the value is null, so a missing uid, type, key or data leaves out
     * its key instead of sending JSON null. Parent uid, shared folder uid and name also go through
     * StringUtil.notBlank, because putOpt would still write an empty or blank string.
     */
    private fun folderAddSyncObjectToJson(folderAddProcessorSyncObject: FolderAddSyncObject): JSONObject =
        JSONObject().apply {
            putOpt("folder_uid", folderAddProcessorSyncObject.folderUid)
            putOpt("folder_type", folderAddProcessorSyncObject.folderType)
            putOpt("key", folderAddProcessorSyncObject.folderKey)

            if (StringUtil.notBlank(folderAddProcessorSyncObject.parentUid)) {
                putOpt("parent_uid", folderAddProcessorSyncObject.parentUid)
            }
            if (StringUtil.notBlank(folderAddProcessorSyncObject.sharedFolderUid)) {
                putOpt("shared_folder_uid", folderAddProcessorSyncObject.sharedFolderUid)
            }
            if (StringUtil.notBlank(folderAddProcessorSyncObject.name)) {
                putOpt("name", folderAddProcessorSyncObject.name)
            }
            putOpt("data", folderAddProcessorSyncObject.data)
            // Only null is left out here. A false flag is still sent, so a value of false reaches
            // the request as "manage_users": false.
            folderAddProcessorSyncObject.manageUsers?.let {
                putOpt("manage_users", folderAddProcessorSyncObject.manageUsers)
            }
            folderAddProcessorSyncObject.manageRecords?.let {
                putOpt("manage_records", folderAddProcessorSyncObject.manageRecords)
            }
            folderAddProcessorSyncObject.canEdit?.let {
                putOpt("can_edit", folderAddProcessorSyncObject.canEdit)
            }
            folderAddProcessorSyncObject.canShare?.let {
                putOpt("can_share", folderAddProcessorSyncObject.canShare)
            }
            folderAddProcessorSyncObject.link?.let {
                putOpt("link", folderAddProcessorSyncObject.link)
            }

            // An empty move collection is dropped rather than sent as an empty array. An empty
            // list gives no "move" key; a list with two entries gives a two-element JSONArray.
            folderAddProcessorSyncObject.move
                ?.takeIf { it.isNotEmpty() }
                ?.apply {
                    putOpt("move", JSONArray(this))
                }
        }
}
