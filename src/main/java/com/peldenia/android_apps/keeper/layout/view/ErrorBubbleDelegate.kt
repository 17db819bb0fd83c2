package com.peldenia.android_apps.keeper.layout.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.peldenia.android_apps.keeper.layout.R
import com.peldenia.android_apps.keeper.layout.databinding.ErrorBubbleBinding
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

/**
 * Delegate that styles the error bubble of an ErrorBubbleBinding.
 */
internal class ErrorBubbleDelegate(val context: Context, val binding: ErrorBubbleBinding) {

    /**
     * Get the 9-patch drawable used for the error bubble, tint it with the theme's
     * colorOnSurface and set it as the background of the error text parent.
     */
    fun applyTinted9Patch() {
        // Called from every constructor after inflation, because it sets the background of a view
        // that only exists once the binding is inflated.
        val patchDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.error_message_background
        )
        // If the drawable cannot be resolved, the existing background is left as it is.
        patchDrawable?.let {
            applyTint(it)
            binding.errorTextParent.background = it
        }
    }

    private fun applyTint(patchDrawable: Drawable) {
        val errorColor: Int = ThemeUtil.getThemeColorInt(context, R.attr.colorOnSurface)
        // SRC_IN keeps only the drawable's alpha, so every visible pixel takes the theme color
        // while the 9-patch shape and transparency stay.
        patchDrawable.colorFilter = PorterDuffColorFilter(errorColor, PorterDuff.Mode.SRC_IN)
    }
}
