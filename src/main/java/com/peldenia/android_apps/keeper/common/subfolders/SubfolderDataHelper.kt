/*
 * Wraps a folder's JSON object and reads or writes its name and color in place, changing the
 * object it was given.
 */
package com.peldenia.android_apps.keeper.common.subfolders

import org.json.JSONObject

class SubfolderDataHelper(private val folderJson: JSONObject) {
    fun getFolderName(): String {
        // optString gives an empty string when the name is absent.
        return folderJson.optString(SubfolderJsonProperties.name_prop)
    }

    /**
     * Returns this so calls chain, as in
     * SubfolderDataHelper(JSONObject()).setFolderName(name).toJson().
     */
    fun setFolderName(newFolderName: String): SubfolderDataHelper {
        folderJson.put(SubfolderJsonProperties.name_prop, newFolderName)
        return this
    }

    fun getFolderColor(): String {
        return folderJson.optString(SubfolderJsonProperties.color_prop)
    }

    fun setFolderColor(newFolderColor: String) {
        folderJson.put(SubfolderJsonProperties.color_prop, newFolderColor)
    }

    fun toJson(): JSONObject {
        return folderJson
    }

    override fun toString(): String {
        return folderJson.toString()
    }
}
