package com.peldenia.android_apps.keeper.vaultimpl.domain

/**
 * How one action-mode menu item shows for the current selection.
 */
enum class VaultActionModeMenuItemState {
    Active,
    Disabled,
    Hidden,
}
