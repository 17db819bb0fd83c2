/*
 * Maps a list index to its accessor's key by applying the given key function.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

class UsersItemKeyMapper(
    private val key: (AccessorState) -> Any,
    private val accessors: List<AccessorState>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(accessors[index])
    }
}
