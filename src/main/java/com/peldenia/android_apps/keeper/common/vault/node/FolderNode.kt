/*
 * Base for folder-like vault nodes: it wraps the folder JSON in a SubfolderDataHelper and reads
 * the folder color once, at construction.
 */
package com.peldenia.android_apps.keeper.common.vault.node

import com.peldenia.android_apps.keeper.common.subfolders.SubfolderDataHelper
import org.json.JSONObject

abstract class FolderNode(val dataJson: JSONObject) : VaultNode() {
    protected val subfolderDataHelper = SubfolderDataHelper(dataJson)

    val color: String = subfolderDataHelper.getFolderColor()
    override val nodeType: NodeType
        get() = NodeType.FOLDER
}
