/*
 * Carries one move or link operation: its destination, the objects to move and their transition
 * keys. EMPTY is the request attached to every failed build.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

data class MoveRequest(
    val toType: MoveToType,
    val toUid: String?,
    val link: Boolean,
    val moveObjects: List<MoveObject>,
    val transitionKeys: List<TransitionKey>
) {

    companion object {
        @JvmField
        val EMPTY = MoveRequest(
            toType = MoveToType.UserFolder,
            toUid = "<none>",
            link = false,
            moveObjects = listOf(),
            transitionKeys = listOf()
        )
    }

}
