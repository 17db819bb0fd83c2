/*
 * Shows a secret value by wrapping it in one span built from a TextStyle, without changing any
 * characters. The grouped and last-four transformations use it as their masking step, and equality
 * by style lets instances built from the same style stand in for each other.
 */
package com.peldenia.android_apps.keeper.compose.visualtransformation

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography

/**
 * Applies [maskedTextStyle] to the whole input text, leaving the characters and offsets unchanged.
 *
 * @param maskedTextStyle TextStyle applied to the input text.
 */
class KeeperSecretVisualTransformation private constructor(
    private val maskedTextStyle: TextStyle
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val builder = AnnotatedString.Builder().apply {
            // toSpanStyle keeps only the character-level attributes of the TextStyle, so
            // paragraph-level settings are dropped.
            withStyle(maskedTextStyle.toSpanStyle()) {
                append(text)
            }
        }
        // Identity offsets are correct because the output has exactly the same characters as the
        // input.
        return TransformedText(
            builder.toAnnotatedString(),
            OffsetMapping.Identity
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeeperSecretVisualTransformation) return false

        if (maskedTextStyle != other.maskedTextStyle) return false

        return true
    }

    override fun hashCode(): Int {
        return maskedTextStyle.hashCode()
    }

    override fun toString(): String {
        return "KeeperSecretVisualTransformation(maskedTextStyle=$maskedTextStyle)"
    }

    companion object {
        @Composable
        fun create(style: TextStyle = KeeperTypography.KeeperMaskedTypography.bodyLarge) =
            KeeperSecretVisualTransformation(style)
    }
}
