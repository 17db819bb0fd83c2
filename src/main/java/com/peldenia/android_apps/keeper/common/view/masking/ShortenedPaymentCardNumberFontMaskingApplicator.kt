/*
 * Masks a card number text view by writing four bullets, a space and the last four digits in place
 * of its text. Restoring writes the captured number back, formatted by PaymentCardNumberFormatter
 * and spanned with the view's original typeface. The field's text is captured on first use and
 * captured again whenever the held value is blank. While masked, a HintVisibilityDetector restores
 * the view when the hint shows and masks it again when the hint hides. Masking is skipped when the
 * masked font or the original typeface is null; the masked font is only checked, never set on the
 * view.
 */
package com.peldenia.android_apps.keeper.common.view.masking

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.view.HintVisibilityDetector
import kotlin.math.max

class ShortenedPaymentCardNumberFontMaskingApplicator(
    private val textField: TextView,
    private val numberFormatter: PaymentCardNumberFormatter
) : MaskingApplicator {

    companion object {
        private const val maskedChars = "••••"
        /**
         * Strips whitespace and hyphens so that separators don't count toward the trailing digits.
         */
        private val regexReplaceSpacesAndDashes = """[\s-]""".toRegex()
        private fun getMaskedFont(context: Context): Typeface? =
            ResourcesCompat.getFont(context, R.font.keepersecret)
    }

    private class SavedProperties(val typeFace: Typeface?) {}

    private lateinit var initialCardNumberFieldValue: String
    private var mask: Boolean

    private val hintVisibilityDetector = HintVisibilityDetector(textField) { hintVisible ->
        if (mask) {
            if (hintVisible) {
                restoreOriginalProperties()
            } else {
                applyMaskedFontProperties()
            }
        }
    }
    private val maskedFontTypeface: Typeface? = getMaskedFont(textField.context)
    /**
     * Captured at construction, before any masking has run.
     */
    private val originalProperties: SavedProperties = SavedProperties(textField.typeface)

    init {
        mask = false
    }

    override fun apply() {
        mask = true
        applyMaskedFontProperties()
    }

    private fun applyMaskedFontProperties() {
        ensureInitialCardNumberFieldIsInitialized()

        // While the hint is showing, the field is left as it is.
        if (hintVisibilityDetector.hintVisible) {
            return
        }

        maskedFontTypeface ?: return
        originalProperties.typeFace ?: return
        val maskedText = shortMaskedCardNumber(
            initialCardNumberFieldValue,
        )
        textField.text = maskedText
    }

    private fun shortMaskedCardNumber(
        cardNumber: String,
        numOfTrailingDigitsToDisplay: Int = 4
    ): String {
        // A blank number is returned unchanged, so an empty field doesn't turn into bullets.
        if (cardNumber.isBlank()) {
            return cardNumber;
        }
        // For example, "4111-1111 1111 1111" becomes "•••• 1111". Numbers with fewer than four
        // digits keep all of their digits.
        return maskedChars + " " + cardNumber.replace(regexReplaceSpacesAndDashes, "").takeLast(numOfTrailingDigitsToDisplay);
    }

    override fun restore() {
        mask = false
        restoreOriginalProperties()
    }

    private fun restoreOriginalProperties() {
        ensureInitialCardNumberFieldIsInitialized()

        val originalFontTypeface = originalProperties.typeFace ?: return

        val newText = unmaskedCardNumber()

        val spannable = SpannableStringBuilder(newText)

        val zeroWidthStart = 0
        // The span covers every character but the last, for example 0..18 for a 19-character
        // formatted number, and 0..0 for empty text.
        val zeroWidthEnd = max(spannable.length - 1, 0)
        spannable.setSpan(
            CustomTypefaceSpan("", originalFontTypeface),
            zeroWidthStart,
            zeroWidthEnd,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        textField.text = spannable
    }

    private fun unmaskedCardNumber(): String =
        numberFormatter.format(initialCardNumberFieldValue)

    private fun ensureInitialCardNumberFieldIsInitialized() {
        // Once a non-blank value is held it is kept, so the bullet text written by masking is
        // never captured as the number.
        if (this::initialCardNumberFieldValue.isInitialized
            && initialCardNumberFieldValue.isNotBlank()
        ) {
            return
        }

        initialCardNumberFieldValue = textField.text.toString()
    }
}
