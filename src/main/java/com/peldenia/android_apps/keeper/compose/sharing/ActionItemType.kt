package com.peldenia.android_apps.keeper.compose.sharing

/**
 * The kind of an action row in the sharing sheets: a plain action, a warning (shown in the error
 * colour) or an information link (shown in the primary colour).
 */
enum class ActionItemType {
    Default,
    Warning,
    Info
}
