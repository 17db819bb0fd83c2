package com.peldenia.android_apps.keeper.compose.sharing

/**
 * The role that the accessor update sheet marks as selected; owners have none.
 */
enum class AccessorPermission {
    Viewer,
    ShareManager,
    ContentManager,
    ContentAndShareManager,
    FullManager,
}
