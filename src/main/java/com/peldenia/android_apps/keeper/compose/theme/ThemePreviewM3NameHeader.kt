/*
 * Header cell showing NAME, typed with a LazyGridItemScope receiver so it can be lazy grid item
 * content.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val ThemePreviewM3NameHeader: @Composable LazyGridItemScope.() -> Unit = {
    Text(text = "NAME")
}
