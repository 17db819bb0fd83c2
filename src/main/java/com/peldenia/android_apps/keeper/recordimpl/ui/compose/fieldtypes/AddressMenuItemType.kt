package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

/**
 * Whether a linked address record lives in the drive folders or in the legacy vault.
 */
enum class AddressMenuItemType {
    Drive,
    Legacy
}
