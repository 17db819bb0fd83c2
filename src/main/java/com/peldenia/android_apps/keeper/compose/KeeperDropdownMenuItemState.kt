package com.peldenia.android_apps.keeper.compose

import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperVisualTransformationType

/**
 * State of a single item shown in a Keeper dropdown menu.
 */
sealed class KeeperDropdownMenuItemState {

    /**
     * Each subclass except DividerItemState overrides this with a non-null id, so only the divider
     * reports null.
     */
    open val id: String? = null

    /**
     * The id falls back to the text, so two items with the same text and no explicit id get the
     * same id.
     */
    data class StandardItemState(
        val title: String? = null,
        val text: String,
        val textVisualTransformation: KeeperVisualTransformationType = KeeperVisualTransformationType.None,
        val monoText: Boolean = false,
        val textTint: Int? = null,
        val startIconState: KeeperUniversalIconState? = null,
        val alertMessage: String? = null,
        override val id: String = text, // If id not provided, use text
    ) : KeeperDropdownMenuItemState()

    /**
     * This state has no default id, so callers must always supply one.
     */
    data class UserItemState(
        val avatarData: KeeperAvatarData,
        val text: String,
        val subtitle: String?,
        override val id: String,
    ) : KeeperDropdownMenuItemState()

    /** Section items are used to divide the menu into different sections. */
    data class SectionItemState(val text: String, override val id: String = text) : KeeperDropdownMenuItemState()

    /** Used to visually divide menu items. */
    data object DividerItemState : KeeperDropdownMenuItemState()
}
