/*
 * Displays a TOTP code as two halves joined by a space, optionally masking each half. filter asks
 * TotpFormatter to split the raw text, builds the shown string and returns a mapping that accounts
 * for the single inserted space. Instances come only from the composable create.
 */
package com.peldenia.android_apps.keeper.compose.visualtransformation

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography
import com.peldenia.android_apps.keeper.otpapi.TotpFormatter

data class TotpVisualTransformation private constructor(
    private val totpFormatter: TotpFormatter,
    private val masked: Boolean,
    private val maskingVisualTransformation: KeeperSecretVisualTransformation
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val (first, second) = totpFormatter.splitInHalf(text.text)
        // The mapping below is correct only while masking keeps each half the same length as the
        // raw half.
        val string = if (masked) {
            buildAnnotatedString {
                append(maskingVisualTransformation.filter(AnnotatedString(first)).text)
                append(' ')
                append(maskingVisualTransformation.filter(AnnotatedString(second)).text)
            }
        } else {
            AnnotatedString("$first $second")
        }
        // Only offsets after the end of the first half shift by one; with a first half of length
        // 3, original 4 maps to 5 and original 3 stays 3, before the space.
        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int =
                if (offset > first.length) offset + 1 else offset

            // A transformed offset just after the space, for example 4 when the first half has
            // length 3, maps back to original 3.
            override fun transformedToOriginal(offset: Int): Int =
                if (offset > first.length) offset - 1 else offset
        }
        return TransformedText(string, offsetMapping)
    }
    
    companion object {
        /**
         * Each call makes a new TotpFormatter and a masking transformation styled by
         * maskedTextStyle.
         */
        @Composable
        fun create(
            masked: Boolean = false,
            maskedTextStyle: TextStyle = KeeperTypography.KeeperMaskedTypography.bodyLarge
        ): TotpVisualTransformation {
            return TotpVisualTransformation(
                totpFormatter = TotpFormatter(),
                masked = masked,
                maskingVisualTransformation = KeeperSecretVisualTransformation.create(maskedTextStyle)
            )
        }
    }
}
