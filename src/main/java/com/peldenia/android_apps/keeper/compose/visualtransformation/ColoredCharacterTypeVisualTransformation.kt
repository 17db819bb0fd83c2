/*
 * Shows a text field's content with each character colored by kind (letter, digit, or anything
 * else), changing only how it looks and not the value. The companion factory reads theme colors
 * during composition and passes them to the private constructor. filter then styles the text each
 * time it is called.
 */
package com.peldenia.android_apps.keeper.compose.visualtransformation

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle

/**
 * As a data class, two instances built with the same three colors compare equal.
 */
data class ColoredCharacterTypeVisualTransformation private constructor(
    private val letterColor: Color,
    private val digitColor: Color,
    private val symbolColor: Color
) : VisualTransformation {

    /**
     * Each input character becomes exactly one output character, so OffsetMapping.Identity keeps
     * cursor and selection positions aligned. Any styles already on the input are dropped.
     */
    override fun filter(text: AnnotatedString): TransformedText = buildAnnotatedString {

        text.forEach { char ->
            withStyle(
                style = SpanStyle(
                    color =
                        when {
                            // For example, "a1!" comes out as letter color, then digit color, then
                            // symbol color.
                            char.isLetter() -> letterColor
                            char.isDigit() -> digitColor
                            else -> symbolColor
                        }
                )
            ) {
                append(char)
            }
        }
    }.let { formattedText ->
        TransformedText(formattedText, OffsetMapping.Identity)
    }

    companion object {
        /**
         * Must run inside composition because it reads MaterialTheme.colorScheme.
         * Color.Unspecified leaves letters in the field's default text color.
         */
        @Composable
        fun create() = ColoredCharacterTypeVisualTransformation(
            letterColor = Color.Unspecified,
            digitColor = MaterialTheme.colorScheme.primary,
            symbolColor = MaterialTheme.colorScheme.error
        )
    }
}
