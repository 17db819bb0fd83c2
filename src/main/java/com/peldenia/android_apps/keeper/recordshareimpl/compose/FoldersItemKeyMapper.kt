/*
 * Maps a list index to its folder's key by applying the given key function.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

class FoldersItemKeyMapper(
    private val key: (RecordFolderState) -> Any,
    private val folders: List<RecordFolderState>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(folders[index])
    }
}
