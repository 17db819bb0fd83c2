/*
 * Builds a card-number input transformation that hands every filter call to a
 * GroupedCharactersVisualTransformation configured once in create, so the displayed text and the
 * cursor offset mapping both come from that delegate.
 */
package com.peldenia.android_apps.keeper.compose.visualtransformation

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography

/**
 * The private constructor means instances come only from the composable create, which fixes the
 * grouping settings.
 */
data class PaymentCardVisualTransformation private constructor(
    private val groupedCharactersVisualTransformation: GroupedCharactersVisualTransformation
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        return groupedCharactersVisualTransformation.filter(text)
    }

    companion object {

        @Composable
        fun create(
            groupSeparator: Char = ' ',
            optional: Boolean = false,
            maskedTextStyle: TextStyle = KeeperTypography.KeeperMaskedTypography.bodyLarge,
            disabled: Boolean = false
        ): PaymentCardVisualTransformation {
            // Digits are split into groups of 4 joined by groupSeparator; optional goes to the
            // delegate as its masked flag and maskedTextStyle as its style.
            return PaymentCardVisualTransformation(
                groupedCharactersVisualTransformation = GroupedCharactersVisualTransformation.create(
                    divider = groupSeparator,
                    masked = optional,
                    style = maskedTextStyle,
                    groupChunkSize = 4,
                    // Card numbers are grouped only once they reach 16 characters when requested
                    requiredSizeToChunk = if (disabled) 16 else null
                )
            )
        }
    }
}
