package com.peldenia.android_apps.keeper.utilsui.theme

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.annotation.AttrRes
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.R
import kotlin.math.max

/**
 * getThemeForName matches these entry names, so renaming an entry stops the old name from
 * resolving unless it is added to oldThemeNameToNewTheme.
 */
enum class Theme(val m2StyleId: Int, val m3StyleId: Int) {

    Default(R.style.Theme_Keeper_M2_Default, R.style.Theme_Keeper_M3_UserTheme_Default),
    Teal(R.style.Theme_Keeper_M2_Teal, R.style.Theme_Keeper_M3_UserTheme_Teal),
    Maroon(R.style.Theme_Keeper_M2_Maroon, R.style.Theme_Keeper_M3_UserTheme_Maroon),
    Violet(R.style.Theme_Keeper_M2_Violet, R.style.Theme_Keeper_M3_UserTheme_Violet),
    Burgundy(R.style.Theme_Keeper_M2_Burgundy, R.style.Theme_Keeper_M3_UserTheme_Burgundy),
    Forest(R.style.Theme_Keeper_M2_Forest, R.style.Theme_Keeper_M3_UserTheme_Forest),
    Cobalt(R.style.Theme_Keeper_M2_Cobalt, R.style.Theme_Keeper_M3_UserTheme_Cobalt),
    Mauve(R.style.Theme_Keeper_M2_Mauve, R.style.Theme_Keeper_M3_UserTheme_Mauve),
    Charcoal(R.style.Theme_Keeper_M2_Charcoal, R.style.Theme_Keeper_M3_UserTheme_Charcoal),
    // Autumn was formerly known as Phoenix
    Autumn(R.style.Theme_Keeper_M2_Autumn, R.style.Theme_Keeper_M3_UserTheme_Autumn);

    fun getUserPrimaryColor(context: Context): Int {
        return getM3ThemeColor(context, R.attr.colorUserPrimary)
    }

    fun getOnUserPrimaryColor(context: Context): Int {
        return getM3ThemeColor(context, R.attr.colorOnUserPrimary)
    }

    fun getUserSecondaryColor(context: Context): Int {
        return getM3ThemeColor(context, R.attr.colorUserSecondary)
    }

    fun getOnUserSecondaryColor(context: Context): Int {
        return getM3ThemeColor(context, R.attr.colorOnUserSecondary)
    }

    fun getOnUserPrimaryDimColor(context: Context): Int {
        return getM3ThemeColor(context, R.attr.colorOnUserPrimaryDim)
    }

    fun getUserIconPrimaryColor(context: Context): Int {
        return getM3ThemeColor(context, R.attr.colorUserIconPrimary)
    }

    fun getUserIconSecondaryColor(context: Context): Int {
        return getM3ThemeColor(context, R.attr.colorUserIconSecondary)
    }

    /**
     * Looks the attribute up with this entry's M3 style id, so each theme gives its own color for
     * the same attribute.
     */
    private fun getM3ThemeColor(context: Context, @AttrRes attrResId: Int): Int {
        return ThemeUtil.getThemeAttributeData(context, m3StyleId, attrResId)
    }

    // DEPRECATED INTERFACE BEYOND THIS POINT
    // We no longer use gradients
    // Use the getM3ThemeColor() method instead

    /**
     * @param activity the activity to fetch the gradient for
     * @return the gradient to be applied to the window background of the given activity
     */
    @Deprecated("We no longer use gradients")
    fun getGradientBackgroundForWindow(activity: Activity): GradientDrawable {
        val displaySize = DisplayUtils.getDisplaySize(activity)
        return getGradientBackground(activity, displaySize.x.toFloat(), displaySize.y.toFloat())
    }

    /**
     * @param context the context to create the gradient for
     * @return the gradient sized to the display
     */
    @Deprecated(
            "We no longer use gradients - Use {@link #getGradientBackgroundForWindow(Activity)} if possible")
    fun getGradientBackgroundForWindow(context: Context): GradientDrawable {
        val displaySize = DisplayUtils.getDisplaySize(context)
        return getGradientBackground(context, displaySize.x.toFloat(), displaySize.y.toFloat())
    }

    /**
     * @param context the context to create the gradient for
     * @param width   the width in pixels. The larger of width and height, scaled by 1.5, is used
     * as the gradient radius.
     * @param height  the height in pixels. The larger of width and height, scaled by 1.5, is used
     * as the gradient radius.
     * @return the created gradient background
     */
    @Deprecated("We no longer use gradients")
    fun getGradientBackground(context: Context, width: Float, height: Float): GradientDrawable {
        val gradient = GradientDrawable()

        val startColor = getGradientStartColor(context)
        val endColor = getGradientEndColor(context)

        gradient.setColors(intArrayOf(startColor, endColor))

        gradient.gradientType = GradientDrawable.RADIAL_GRADIENT

        // The radius is 1.5 times the longer side, so the circle from the top-left corner reaches
        // past the far corner. For 1080x1920 that is 2880 px against a diagonal of about 2203.
        val radius = max(width, height) * 1.5f
        gradient.gradientRadius = radius

        // The center is relative to the bounds, so 0,0 is the top-left corner.
        gradient.setGradientCenter(0.0f, 0.0f)
        // Dithering reduces banding across the wide radial color ramp.
        gradient.setDither(true)

        return gradient
    }

    @Deprecated("We no longer use gradients")
    fun getGradientStartColor(context: Context): Int {
        return getM2ThemeColor(context, R.attr.gradientStartColor)
    }

    @Deprecated("We no longer use gradients")
    fun getGradientEndColor(context: Context): Int {
        return getM2ThemeColor(context, R.attr.gradientEndColor)
    }

    @Deprecated("Use M3 theme and getM3ThemeColor()")
    private fun getM2ThemeColor(context: Context, @AttrRes attrResId: Int): Int {
        return ThemeUtil.getThemeAttributeData(context, m2StyleId, attrResId)
    }

    companion object {

        /**
         * Lookup is case-sensitive, so "BURGUNDY" resolves to Violet while "Burgundy" resolves to
         * the current Burgundy entry.
         */
        private val oldThemeNameToNewTheme: Map<String, Theme> =
                mapOf(
                        // map old enum names to new enums
                        "CLASSIC_BLUE" to Default,
                        "BLUE_GREEN" to Teal,
                        "RED_BLUE" to Maroon,
                        "BURGUNDY" to Violet,
                        "FLAME" to Burgundy,
                        "GREEN" to Forest,
                        "DEEP_OCEAN" to Cobalt,
                        "GLAM" to Mauve,
                        "ALUMINUM" to Charcoal,
                        "PHOENIX" to Autumn
                )

        @JvmStatic
        fun getThemeForName(themeName: String): Theme? {
            // Current enum names are tried first. A name found in neither set returns null, and
            // the caller must choose a fallback.
            return Theme.values().firstOrNull { it.name == themeName }
                    ?: oldThemeNameToNewTheme[themeName]
        }
    }
}
