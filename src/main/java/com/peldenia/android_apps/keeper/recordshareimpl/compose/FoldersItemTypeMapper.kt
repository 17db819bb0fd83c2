/*
 * Maps a list index to its folder's content type through the given function; null is allowed.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

class FoldersItemTypeMapper(
    private val contentType: (RecordFolderState) -> Any?,
    private val folders: List<RecordFolderState>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(folders[index])
    }
}
