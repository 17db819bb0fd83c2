/*
 * Models the accessors of a shared item in one of two forms: a single accessor with its own id,
 * name and optional description, or a group summarised by avatars and user and team counts.
 */
package com.peldenia.android_apps.keeper.compose.sharing

import com.peldenia.android_apps.keeper.compose.KeeperAvatarData

sealed interface AccessorsInfoState {
    data class SingleAccessorInfoState(
        val accessorId: String,
        val avatarData: KeeperAvatarData,
        val name: String,
        val description: String? = null
    ): AccessorsInfoState

    /**
     * At most three avatars are held, and the third may be null; ids sit in a set, so repeated ids
     * collapse into one.
     */
    data class MultipleAccessorsInfoState(
        val avatarData1: KeeperAvatarData,
        val avatarData2: KeeperAvatarData,
        val avatarData3: KeeperAvatarData?,
        val accessorIds: Set<AccessorId>,
        val userCount: Int,
        val teamCount: Int
    ): AccessorsInfoState
}
