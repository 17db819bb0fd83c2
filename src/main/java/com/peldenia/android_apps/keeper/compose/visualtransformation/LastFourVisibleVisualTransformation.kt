/*
 * Hides all but the last four characters by restyling the leading part through
 * KeeperSecretVisualTransformation and joining it to the plain tail. With the payment-card flag,
 * the joined text is passed to PaymentCardVisualTransformation, whose result and offset mapping
 * are returned as they are. The composable create factory builds both helpers from one TextStyle.
 */
package com.peldenia.android_apps.keeper.compose.visualtransformation

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography

/**
 * Masks the entire input text except for the last four characters
 */
class LastFourVisibleVisualTransformation private constructor(
    private val isPaymentCard: Boolean,
    private val maskingVisualTransformation: KeeperSecretVisualTransformation,
    private val paymentCardVisualTransformation: PaymentCardVisualTransformation
): VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        // With four or fewer characters, nothing is masked, and payment-card formatting is skipped
        // even when isPaymentCard is set.
        if (text.length <= 4) return VisualTransformation.None.filter(text)

        val stringToMaskIndex = text.length - 4
        val lastFourVisible = text.subSequence(stringToMaskIndex, text.length).toString()
        // For "1234567890", the split index is 6, giving "123456" to mask and "7890" to keep.
        // toString drops any spans already on the input.
        val stringToMask = text.subSequence(0, stringToMaskIndex).toString()

        // Apply masking transformation to the text that needs to be masked
        val maskedText = maskingVisualTransformation
            .filter(AnnotatedString(stringToMask)).text

        // Both parts keep their lengths, so the joined text has as many characters as the input.
        val transformedText = maskedText + AnnotatedString(lastFourVisible)

        // In the payment-card case, the offsets come from the payment-card transformation;
        // otherwise, positions map one to one.
        return when (isPaymentCard) {
            true -> paymentCardVisualTransformation.filter(transformedText)
            else -> TransformedText(transformedText, OffsetMapping.Identity)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LastFourVisibleVisualTransformation) return false

        if (isPaymentCard != other.isPaymentCard) return false
        if (maskingVisualTransformation != other.maskingVisualTransformation) return false
        if (paymentCardVisualTransformation != other.paymentCardVisualTransformation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isPaymentCard.hashCode()
        result = 31 * result + maskingVisualTransformation.hashCode()
        result = 31 * result + paymentCardVisualTransformation.hashCode()
        return result
    }

    override fun toString(): String {
        return "LastFourVisibleVisualTransformation(isPaymentCard=$isPaymentCard, maskingVisualTransformation=$maskingVisualTransformation, paymentCardVisualTransformation=$paymentCardVisualTransformation)"
    }

    companion object {
        /**
         * The same style goes to both the masking helper and the payment-card helper. The
         * payment-card helper is built even when isPaymentCard is false.
         */
        @Composable
        fun create(
            isPaymentCard: Boolean = false,
            style: TextStyle = KeeperTypography.KeeperMaskedTypography.bodyLarge
        ) = LastFourVisibleVisualTransformation(
            isPaymentCard = isPaymentCard,
            maskingVisualTransformation = KeeperSecretVisualTransformation.create(style),
            paymentCardVisualTransformation = PaymentCardVisualTransformation.create(
                maskedTextStyle = style
            )
        )
    }
}
