/*
 * Composition local carrying the current SelectOptionImages; reading it when none is provided
 * throws.
 */
@file:JvmName("SelectOptionImagesKt")

package com.peldenia.android_apps.keeper.autofill_impl.selectoption

import androidx.compose.runtime.staticCompositionLocalOf

val LocalSelectOptionImages = staticCompositionLocalOf<SelectOptionImages> {
    error("no value provided for AmbientImages")
}
