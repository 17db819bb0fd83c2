/*
 * A folder name held as a value; equality and hashing depend on folderName alone.
 */
package com.peldenia.android_apps.keeper.common.record

data class RecordFolderTag(val folderName: String)
