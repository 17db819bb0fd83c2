/*
 * Lists the bundled background drawables, each with a name and version that BackgroundImageHelper
 * puts into its cached file names.
 */
package com.peldenia.android_apps.keeper.utilsui.theme.background

import androidx.annotation.DrawableRes
import com.peldenia.android_apps.keeper.utilsui.R

enum class BackgroundImage(val backgroundName: String, @DrawableRes val imageResource: Int, val version: Int) {
    VAULT_OUTLINE("vault_outline", R.drawable.vault_outline, 1)
}
