/*
 * Holds one search suggestion: its id, avatar data, name and an optional subtitle, which may be
 * null.
 */
package com.peldenia.android_apps.keeper.common.sharing.sharesuggestion

import com.peldenia.android_apps.keeper.compose.KeeperAvatarData

data class SearchSuggestionState(
    val id: String,
    val avatarData: KeeperAvatarData,
    val name: String,
    val subtitle: String?
)
