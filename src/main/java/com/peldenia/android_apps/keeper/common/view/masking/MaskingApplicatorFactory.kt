/*
 * Maps each TextMasker.MaskingType to the applicator that implements it, building a new instance
 * for the given view on every call. The when has no else branch and is used as a value, so it must
 * cover every enum constant; a newly added type fails to compile until it is mapped here.
 * MaskedFontApplicator snapshots the view when built, so building it on a view already in the
 * masked font makes that look the one restore returns to.
 */
package com.peldenia.android_apps.keeper.common.view.masking

import android.widget.EditText
import android.widget.TextView
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker.MaskingType
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker.MaskingType.DEFAULT
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker.MaskingType.DEFAULT_NUMERIC
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker.MaskingType.FONT
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker.MaskingType.INPUT_TYPE
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker.MaskingType.LAST_FOUR_VISIBLE
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker.MaskingType.PAYMENT_CARD_NUMBER
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker.MaskingType.SHORTENED_PAYMENT_CARD_NUMBER

object MaskingApplicatorFactory {
    fun createMaskingApplicator(maskingType: MaskingType, textView: TextView): MaskingApplicator {
        return when (maskingType) {
            // Editable fields are masked with password input types, while other TextViews use the
            // masking font.
            DEFAULT -> {
                if (textView is EditText) {
                    return MaskedInputTypeApplicator(textView)
                }
                return MaskedFontApplicator(textView)
            }
            // Same as INPUT_TYPE, but switches to a numeric password type instead of a text one.
            DEFAULT_NUMERIC -> MaskedInputTypeApplicator(textView, isNumericField = true)
            INPUT_TYPE -> MaskedInputTypeApplicator(textView)
            FONT -> MaskedFontApplicator(textView)
            LAST_FOUR_VISIBLE -> LastFourVisibleFontMaskingApplicator(textView)
            // With a formatter, the masked text gets a space before the last four characters and
            // the unmasked text gets full card formatting.
            PAYMENT_CARD_NUMBER -> LastFourVisibleFontMaskingApplicator(textView, PaymentCardNumberFormatter())
            SHORTENED_PAYMENT_CARD_NUMBER -> ShortenedPaymentCardNumberFontMaskingApplicator(textView, PaymentCardNumberFormatter())
        }
    }
}
