/*
 * Maps a list index to its accessor's content type through the given function; null is allowed.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

class UsersItemTypeMapper(
    private val contentType: (AccessorState) -> Any?,
    private val accessors: List<AccessorState>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(accessors[index])
    }
}
