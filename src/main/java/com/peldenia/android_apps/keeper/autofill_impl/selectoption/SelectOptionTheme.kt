package com.peldenia.android_apps.keeper.autofill_impl.selectoption

import androidx.compose.runtime.Composable

object SelectOptionTheme {
    /**
     * Only readable inside composition and below a LocalSelectOptionImages provider.
     */
    val images: SelectOptionImages
        @Composable
        get() = LocalSelectOptionImages.current
}
