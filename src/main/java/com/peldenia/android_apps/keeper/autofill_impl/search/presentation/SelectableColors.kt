/*
 * Colors for one selectable list item: its background, its title and its username.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import androidx.compose.ui.graphics.Color

internal data class SelectableColors(
    val containerColor: Color,
    val title: Color,
    val username: Color
)
