/*
 * Implements PayNowResourceProvider by passing both lookups to the shared resource and theme
 * utilities, using the Context given at construction.
 */
package com.peldenia.android_apps.keeper.common.dialogs

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

/**
 * Holds the Context it is given, so an activity passed in stays referenced for as long as this
 * object lives.
 */
class PayNowResourceProviderImpl(private val context: Context) : PayNowResourceProvider {

    override fun getTintedDrawable(@DrawableRes drawableId: Int, @ColorRes colorId: Int): Drawable? {
        return ResourceUtils.getTintedDrawable(context, drawableId, colorId)
    }

    /**
     * Resolves a theme attribute to a colour resource id, not a colour value; callers still have
     * to turn it into a colour.
     */
    override fun getThemeColorRes(@AttrRes colorAttr: Int): Int {
        return ThemeUtil.getThemeColorResId(context, colorAttr)
    }
}
