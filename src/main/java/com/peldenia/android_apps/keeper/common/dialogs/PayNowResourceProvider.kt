/*
 * Separates drawable tinting and theme-colour lookup from Context, so PayNowViewHelper can take
 * them as a dependency.
 */
package com.peldenia.android_apps.keeper.common.dialogs

import android.graphics.drawable.Drawable

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

interface PayNowResourceProvider {
    fun getTintedDrawable(@DrawableRes drawableId: Int, @ColorRes colorId: Int): Drawable?
    @ColorRes fun getThemeColorRes(@AttrRes colorAttr: Int): Int
}
