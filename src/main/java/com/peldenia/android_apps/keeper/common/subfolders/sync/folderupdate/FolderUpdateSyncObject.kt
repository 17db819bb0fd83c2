/*
 * Value object for one folder update. It holds the folder uid, the type value, the base64
 * encrypted data and the optional fields that are left out of the command when null. Being a data
 * class, it compares by value, but this toString replaces the generated one.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate

data class FolderUpdateSyncObject(
    val folderUid: String,
    val folderType: String,
    val folderKey: String?,
    val sharedFolderUid: String?,
    val teamUid: String?,
    val name: String?,
    val data: String,
    val manageUsers: Boolean?,
    val manageRecords: Boolean?,
    val canEdit: Boolean?,
    val canShare: Boolean?
) {
    /**
     * The output includes the encrypted data and name exactly as stored, and wraps only folderUid,
     * folderType and data in quotes.
     */
    override fun toString(): String {
        return "FolderUpdateSyncObject{" +
               "folderUid='" + folderUid + '\'' +
               ", folderType='" + folderType + '\'' +
               ", folderKey=" + folderKey +
               ", sharedFolderUid=" + sharedFolderUid +
               ", teamUid=" + teamUid +
               ", name=" + name +
               ", data='" + data + '\'' +
               ", manageUsers=" + manageUsers +
               ", manageRecords=" + manageRecords +
               ", canEdit=" + canEdit +
               ", canShare=" + canShare +
               '}'
    }
}
