/*
 * Formats phone-number input for display with libphonenumber's as-you-type formatter for a region,
 * and maps cursor offsets between the raw and formatted text. Each filter call rebuilds the
 * formatted string from scratch through transform, which refills the shared formatter and then
 * derives two offset tables from the result. The OffsetMapping handed to Compose only reads those
 * tables, clamping out-of-range offsets.
 */
package com.peldenia.android_apps.keeper.compose.visualtransformation

import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

class PhoneNumberVisualTransformation(localeRegionCode: String): VisualTransformation {

    /**
     * This formatter is stateful and shared across calls, so transform must clear it before
     * feeding any input.
     */
    private val formatter: AsYouTypeFormatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(localeRegionCode)

    override fun filter(text: AnnotatedString): TransformedText {
        // The cursor position is the selection end read from the text.
        val transformation = transform(text, Selection.getSelectionEnd(text))
        return TransformedText(
            AnnotatedString(transformation.formatted ?: ""),
            object: OffsetMapping {

                // Offsets past the table map to its final one-past-the-end entry, and negative
                // entries are raised to 0.
                override fun originalToTransformed(offset: Int) = transformation
                        .originalToTransformed[offset.coerceAtMost(
                                transformation.originalToTransformed.lastIndex
                        )].coerceAtLeast(0)

                override fun transformedToOriginal(offset: Int) = transformation
                        .transformedToOriginal[offset.coerceAtMost(
                                transformation.transformedToOriginal.lastIndex
                        )].coerceAtLeast(0)
            }
        )
    }

    /**
     * Remembering the position makes the formatter track where this digit lands in its output.
     */
    private fun formatNonSeparator(lastNonSeparator: Char, hasCursor: Boolean): String {
        return if (hasCursor) {
            formatter.inputDigitAndRememberPosition(lastNonSeparator)
        } else {
            formatter.inputDigit(lastNonSeparator)
        }
    }

    /**
     * Each non-separator is fed one step late, so the cursor flag set on the character just before
     * the cursor travels with the digit it belongs to. Only the last returned string is kept,
     * because each call returns the whole number formatted so far.
     */
    private fun transform(s: CharSequence, cursor: Int): Transformation {
        formatter.clear()
        var formatted: String? = null
        // A value of 0 means no non-separator has been seen yet.
        var lastNonSeparator: Char = 0.toChar()
        var hasCursor = false

        for ((i, char) in s.withIndex()) {
            // If a non-separator character is added, and it's the second one in the buffer, then
            // we need to format the first one, and possibly take the cursor from it.
            if (PhoneNumberUtils.isNonSeparator(char)) {
                if (lastNonSeparator != 0.toChar()) {
                    formatted = formatNonSeparator(lastNonSeparator, hasCursor)
                    hasCursor = false
                }
                lastNonSeparator = char
            }
            // If the current character is where the cursor lies, remember that.
            if (i == cursor - 1) {
                hasCursor = true
            }
        }
        // Take care of the last non-separator character.
        if (lastNonSeparator != 0.toChar()) {
            formatted = formatNonSeparator(lastNonSeparator, hasCursor)
        }

        // Enumerate where the positions map
        val originalToTransformed = mutableListOf<Int>()
        val transformedToOriginal = mutableListOf<Int>()
        var transformedPos = 0
        // Counts separators added by the formatter so far; each one pulls later transformed
        // positions back by one original position. For "12 3", originalToTransformed becomes
        // [0,1,3,4] and transformedToOriginal becomes [0,1,1,2,3].
        var hasChargeArtifact = 0
        formatted?.forEach { char ->
            if(!PhoneNumberUtils.isNonSeparator(char)) {
                // A separator at the very start yields -1 here, which the mapping's
                // coerceAtLeast(0) turns into 0.
                hasChargeArtifact++
                transformedToOriginal.add(transformedPos - hasChargeArtifact)
            } else {
                originalToTransformed.add(transformedPos)
                transformedToOriginal.add(transformedPos - hasChargeArtifact)
            }
            transformedPos++
        }

        // Handle far out offsets by allowing them to be one past the end of the string.
        originalToTransformed.add((originalToTransformed.lastOrNull() ?: -1) + 1)
        transformedToOriginal.add((transformedToOriginal.lastOrNull() ?: -1) + 1)

        return Transformation(formatted, originalToTransformed, transformedToOriginal)
    }

    /**
     * Holds the formatted text, or null if the input had no non-separators, along with both offset
     * tables.
     */
    data class Transformation(
        val formatted: String?,
        val originalToTransformed: List<Int>,
        val transformedToOriginal: List<Int>
    )
}
