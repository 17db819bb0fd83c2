package com.peldenia.android_apps.keeper.compose.theme

/**
 * Enumeration representing different types of layouts used in the application.
 */
enum class LayoutType {
    /**
     * KeeperTheme.layoutType reports which of these is in effect.
     */
    CENTER_PANE,
    DEFAULT
}
