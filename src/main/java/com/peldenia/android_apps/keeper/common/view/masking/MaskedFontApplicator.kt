/*
 * Masks a TextView by switching it to the keepersecret font and adjusting text size, line spacing,
 * letter spacing and vertical padding to suit that font. Restoring sets each of these back from a
 * snapshot taken once at construction. As a result, restore returns the field to how it looked
 * when this object was built, not when apply was called. While masked, a HintVisibilityDetector
 * swaps the original look back in whenever the hint is showing.
 */
package com.peldenia.android_apps.keeper.common.view.masking

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.view.HintVisibilityDetector
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class MaskedFontApplicator(
    private val textField: TextView,
) : MaskingApplicator {
    companion object {
        /**
         * Masked size is 90% of the saved size, so 20px becomes 18px. The size is computed from
         * the snapshot, so repeated apply calls never shrink the text further.
         */
        private const val TEXT_SIZE_MULTIPLIER = 0.9f
        private const val LETTER_SPACING = 0.27f
        private const val LINE_SPACING_MULTIPLIER = 1.12f
        private const val ADDED_VERTICAL_PADDING_DP = 5

        /**
         * Lets callers check whether a field is masked without holding an applicator, by comparing
         * its typeface with the masked font.
         */
        fun isMaskedFontApplied(textField: TextView): Boolean {
            return textField.typeface == getMaskedFont(textField.context)
        }

        private fun getMaskedFont(context: Context): Typeface? {
            return ResourcesCompat.getFont(context, R.font.keepersecret)
        }
    }

    /**
     * True between apply and restore. It gates the hint callback.
     */
    private var mask = false
    private val maskedFontTypeface: Typeface? = getMaskedFont(textField.context)
    private val originalProperties: SavedProperties
    private val hintVisibilityDetector: HintVisibilityDetector

    init {
        // Only top and bottom padding are saved. Start and end padding are read live from the
        // field every time padding is set.
        originalProperties = SavedProperties(
            textField.typeface,
            textField.textSize,
            textField.includeFontPadding,
            textField.lineSpacingMultiplier,
            textField.lineSpacingExtra,
            getPlatformSafeLetterSpacing(textField),
            textField.paddingBottom,
            textField.paddingTop
        )
        // While masked, a visible hint gets the original look back and a hidden hint gets the mask
        // reapplied. Outside masking, hint changes do nothing.
        hintVisibilityDetector = HintVisibilityDetector(textField) { visible ->
            if (mask) {
                if (visible) {
                    restoreOriginalProperties()
                } else {
                    applyMaskedFontProperties()
                }
            }
        }
    }

    override fun apply() {
        mask = true
        applyMaskedFontProperties()
    }

    private fun applyMaskedFontProperties() {
        // Skipped while the hint shows. The detector callback reapplies the mask once the hint
        // hides, as long as mask is still set.
        if (hintVisibilityDetector.hintVisible) return
        // Apply the masking typeface.
        textField.typeface = maskedFontTypeface
        textField.includeFontPadding = false
        textField.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalProperties.textSize * TEXT_SIZE_MULTIPLIER)
        // Keeps the original extra spacing but replaces the multiplier.
        textField.setLineSpacing(originalProperties.lineSpacingExtra, LINE_SPACING_MULTIPLIER)
        setPlatformSafeLetterSpacing(textField, LETTER_SPACING)
        // Five dp split between top and bottom. At a density of 2 that is 10px, adding 5px to each
        // side. The amount is added to the saved paddings, not the current ones, so repeated calls
        // don't accumulate.
        val addedPadding = DisplayUtils.dipToPx(textField.context, ADDED_VERTICAL_PADDING_DP) / 2 // Half at bottom and on top
        textField.setPaddingRelative(textField.paddingStart, originalProperties.paddingTop + addedPadding, textField.paddingEnd, originalProperties.paddingBottom + addedPadding)
    }

    override fun restore() {
        mask = false
        restoreOriginalProperties()
    }

    /**
     * Puts back every saved value, while start and end padding stay whatever the field currently
     * has.
     */
    private fun restoreOriginalProperties() {
        // Apply original font.
        textField.typeface = originalProperties.typeFace
        textField.includeFontPadding = originalProperties.includeFontPadding
        textField.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalProperties.textSize)
        textField.setLineSpacing(originalProperties.lineSpacingExtra, originalProperties.lineSpacingMultiplier)
        setPlatformSafeLetterSpacing(textField, originalProperties.letterSpacing)
        // Restore padding.
        textField.setPaddingRelative(textField.paddingStart, originalProperties.paddingTop, textField.paddingEnd, originalProperties.paddingBottom)
    }

    /**
     * Returns the value as nullable so that the setter below can skip when nothing was captured.
     */
    private fun getPlatformSafeLetterSpacing(textView: TextView): Float? {
        return textView.letterSpacing
    }

    private fun setPlatformSafeLetterSpacing(textView: TextView, letterSpacing: Float?) {
        // Null leaves the field's current spacing in place.
        if (letterSpacing == null) return
        textView.letterSpacing = letterSpacing
    }

    private class SavedProperties(
        val typeFace: Typeface?,
        val textSize: Float,
        val includeFontPadding: Boolean,
        val lineSpacingMultiplier: Float,
        val lineSpacingExtra: Float,
        val letterSpacing: Float?,
        val paddingBottom: Int,
        val paddingTop: Int,
    )
}
