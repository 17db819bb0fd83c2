package com.peldenia.android_apps.keeper.recordshareimpl.compose

/**
 * Default content type for folder items: every item has a null content type.
 */
object FoldersNoItemType : (Any?) -> Nothing? {
    /**
     * Nothing? lets this object stand in for a (RecordFolderState) -> Any? function.
     */
    override fun invoke(item: Any?): Nothing? = null
}
