/*
 * Implements TextMasker's eyeball updater by choosing the visibility icon for the masked state,
 * tinting it with the theme's colorOnSurface and then showing or hiding the view. A null view is
 * ignored.
 */
package com.peldenia.android_apps.keeper.common.view.masking

import android.view.View
import android.widget.ImageView
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

class DefaultEyeballDrawableUpdater : TextMasker.EyeballDrawableUpdater {

    override fun updateEyeballDrawable(eyeball: ImageView?, showEyeBall: Boolean, masked: Boolean) {
        if (eyeball == null) {
            return
        }
        val drawableResId = if (masked) R.drawable.ic_visibility_white_24dp else R.drawable.ic_visibility_off_white_24dp
        val themeAttribute = ThemeUtil.getThemeAttribute(eyeball.context, R.attr.colorOnSurface)
        eyeball.setImageDrawable(ResourceUtils.getTintedDrawable(eyeball.context, drawableResId, themeAttribute))
        // GONE rather than INVISIBLE, so a hidden eyeball takes no layout space.
        eyeball.visibility = if (showEyeBall) View.VISIBLE else View.GONE
    }
}
