/*
 * Holds one view-holder delegate for each kind of vault node. The constructor picks, for each
 * kind, either the DefaultRow version (built with the Context) or the VaultDefaultRow version
 * (built with no arguments), based on oldRowDefaults. Every property is a var, so a caller can
 * replace any single delegate after construction.
 */
package com.peldenia.android_apps.keeper.common.vault

import android.content.Context

import com.peldenia.android_apps.keeper.common.row.DefaultRow
import com.peldenia.android_apps.keeper.common.row.RecordTypeHeaderRow
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.layout.ViewHolderDelegate

/**
 * context is passed only to the DefaultRow delegates and the header row; it is not kept as a
 * property.
 */
class RowDelegates(context: Context, oldRowDefaults: Boolean) {
    var recordRowDelegate: ViewHolderDelegate<RecordNode> = if(oldRowDefaults) DefaultRow.RecordRow(context) else VaultDefaultRow.RecordRow()
    var userFolderRowDelegate: ViewHolderDelegate<UserFolderNode> = if(oldRowDefaults) DefaultRow.UserFolderRow(context) else VaultDefaultRow.UserFolderRow()
    var sharedFolderRowDelegate: ViewHolderDelegate<SharedFolderNode> = if(oldRowDefaults) DefaultRow.SharedFolderRow(context) else VaultDefaultRow.SharedFolderRow()
    var sharedFolderRecordRowDelegate: ViewHolderDelegate<SharedFolderRecordNode> = if(oldRowDefaults) DefaultRow.SharedFolderRecordRow(context) else VaultDefaultRow.SharedFolderRecordRow()
    var sharedFolderFolderRowDelegate: ViewHolderDelegate<SharedFolderFolderNode> = if(oldRowDefaults) DefaultRow.SharedFolderFolderRow(context) else VaultDefaultRow.SharedFolderFolderRow()
    /**
     * Unlike the other delegates, the header delegate is the same RecordTypeHeaderRow whatever
     * value oldRowDefaults has.
     */
    var recordTypesHeaderRowDelegate: ViewHolderDelegate<RecordTypesHeaderNode> = RecordTypeHeaderRow(context)
    /**
     * Because it is typed on Any, the empty-row delegate can be bound to any item.
     */
    var emptyRowDelegate: ViewHolderDelegate<Any> = if(oldRowDefaults) DefaultRow.EmptyRow(context) else VaultDefaultRow.EmptyRow()
}
