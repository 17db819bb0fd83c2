package com.peldenia.android_apps.keeper.compose.sharing

/**
 * What the user picked in the accessor update sheet: a new role, or one of the sheet's actions.
 */
enum class AccessorUpdateSheetActionItem {
    Viewer,
    ShareManager,
    ContentManager,
    ContentAndShareManager,
    FullManager,
    TransferOwnership,
    RemoveAccess,
    LearnAboutPermissions,
}
