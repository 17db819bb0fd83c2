/*
 * Masks every character except the last four by drawing the leading part in the keepersecret font
 * through spans, and leaves the field's own typeface untouched. The raw value is read from the
 * field on first use and kept. Masking and restoring both rebuild the displayed text from that
 * value, so they can alternate without compounding changes. A HintVisibilityDetector turns the
 * mask off while the hint shows and back on when it hides, but only between apply and restore.
 */
package com.peldenia.android_apps.keeper.common.view.masking

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.view.HintVisibilityDetector

class LastFourVisibleFontMaskingApplicator(
    private val textField: TextView,
    private val paymentCardNumberFormatter: PaymentCardNumberFormatter? = null,
) : MaskingApplicator {
    companion object {
        private fun getMaskedFont(context: Context): Typeface? {
            return ResourcesCompat.getFont(context, R.font.keepersecret)
        }
    }

    /**
     * Set by apply and cleared by restore. The hint callback switches the display only while this
     * is true.
     */
    private var mask = false
    /**
     * Unformatted source text. Every displayed string is built from this, never from the text
     * currently on screen.
     */
    private lateinit var initialFieldValue: String
    private val maskedFontTypeface: Typeface? = getMaskedFont(textField.context)
    /**
     * Captured at construction. This typeface draws the visible tail and all of the restored text.
     */
    private val originalProperties: SavedProperties = SavedProperties(textField.typeface)
    private val hintVisibilityDetector = HintVisibilityDetector(textField) { visible ->
        if (mask) {
            if (visible) {
                restoreOriginalProperties()
            } else {
                applyMaskedFontProperties()
            }
        }
    }

    override fun apply() {
        mask = true
        applyMaskedFontProperties()
    }

    private fun applyMaskedFontProperties() {
        ensureInitialFieldIsInitialized()
        if (hintVisibilityDetector.hintVisible) return
        if (maskedFontTypeface == null) return
        if (originalProperties.typeFace == null) return
        val initialFieldValue = this.initialFieldValue
        if (initialFieldValue.isBlank()) return
        // With a formatter, masking inserts only a single space before the last four characters
        // rather than applying full formatting, so the masked prefix keeps the raw value's
        // indices.
        val valueToDisplay = paymentCardNumberFormatter?.let { cardNumberWithSpace(initialFieldValue) }
            ?: initialFieldValue
        val spannableText = SpannableStringBuilder(valueToDisplay)
        // Example: the 16-digit value "4111111111111111" gives start 12 and stop 15. With a
        // formatter, the text becomes "411111111111 1111": index 12 is the space, [0,12) is masked
        // and [13,15) is spanned with the original font.
        val start = maxOf(0, initialFieldValue.length - 4)
        val stop = initialFieldValue.length - 1 // Exclude the last character.
        // Values of four characters or fewer make start 0, so the field is left as is with nothing
        // hidden.
        if ((start <= 0) || (stop < start)) return
        spannableText.setSpan(CustomTypefaceSpan("", maskedFontTypeface), 0, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // Starts one past start, which skips the inserted space when a formatter is present.
        spannableText.setSpan(CustomTypefaceSpan("", originalProperties.typeFace), start + 1, stop, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        textField.text = spannableText
    }

    override fun restore() {
        mask = false
        restoreOriginalProperties()
    }

    private fun cardNumberWithSpace(cardNumber: String): String {
        // Returned unchanged because length - 4 would be negative.
        if (cardNumber.length < 4) return cardNumber
        return StringBuilder(cardNumber).insert(cardNumber.length - 4, " ").toString()
    }

    private fun restoreOriginalProperties() {
        ensureInitialFieldIsInitialized()
        if (originalProperties.typeFace == null) return
        val initialValue = initialFieldValue
        // Unlike masking, restoring applies the formatter's full formatting.
        val valueToDisplay = paymentCardNumberFormatter?.format(initialValue) ?: initialValue
        val spannableText = SpannableStringBuilder(valueToDisplay)
        spannableText.setSpan(CustomTypefaceSpan("", originalProperties.typeFace), 0, maxOf(valueToDisplay.length - 1, 0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        textField.text = spannableText
    }

    private fun ensureInitialFieldIsInitialized() {
        // The field is re-read only while the stored value is missing or blank. After that, the
        // text this class writes back (with its inserted space or formatting) is never taken as
        // the new source.
        if (::initialFieldValue.isInitialized && initialFieldValue.isBlank().not()) {
            return
        }
        initialFieldValue = textField.text.toString()
    }

    private class SavedProperties(val typeFace: Typeface?)
}
