package com.peldenia.android_apps.keeper.common.payment

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.peldenia.android_apps.keeper.common.R

/**
 * Tells a payment card's brand from the leading digits (issuer prefix) of its number.
 */
object CardValidator {
    enum class CardType {
        VISA, VISA_ELECTRON, MASTERCARD, AMERICAN_EXPRESS, DINERS_CLUB, DISCOVER, MAESTRO, JCB, UNKNOWN
    }

    // Checked in this order: the narrower Visa Electron and Maestro ranges come before the wider
    // brands that share their first digits.
    private val patterns = listOf(
        CardType.VISA_ELECTRON to Regex("^(4026|417500|4405|4508|4844|4913|4917)\\d*"),
        CardType.VISA to Regex("^4\\d*"),
        CardType.MAESTRO to Regex("^(5018|5020|5038|5893|6304|6759|676[1-3])\\d*"),
        CardType.MASTERCARD to Regex("^(5[1-5]|222[1-9]|22[3-9]\\d|2[3-6]\\d{2}|27[01]\\d|2720)\\d*"),
        CardType.AMERICAN_EXPRESS to Regex("^3[47]\\d*"),
        CardType.DINERS_CLUB to Regex("^(30[0-5]|36|38|39)\\d*"),
        CardType.JCB to Regex("^(352[89]|35[3-8]\\d)\\d*"),
        CardType.DISCOVER to Regex("^(6011|64[4-9]|65|622(12[6-9]|1[3-9]\\d|[2-8]\\d{2}|9[01]\\d|92[0-5]))\\d*"),
    )

    /** Spaces and dashes are ignored; anything else that is no digit gives UNKNOWN. */
    @JvmStatic
    fun validate(cardNumber: String?): CardType {
        val digits = cardNumber?.replace(Regex("[\\s-]"), "").orEmpty()
        if (digits.isEmpty() || !digits.all { it.isDigit() }) return CardType.UNKNOWN
        return patterns.firstOrNull { it.second.matches(digits) }?.first ?: CardType.UNKNOWN
    }

    /** -1 when the brand has no icon. */
    @JvmStatic
    fun getDrawableResIdForCardType(type: CardType): Int = when (type) {
        CardType.VISA, CardType.VISA_ELECTRON -> R.drawable.card_visa_24dp
        CardType.MASTERCARD -> R.drawable.card_mastercard_24dp
        CardType.AMERICAN_EXPRESS -> R.drawable.card_american_express_24dp
        CardType.DINERS_CLUB -> R.drawable.card_diners_24dp
        CardType.DISCOVER -> R.drawable.card_discover_24dp
        CardType.MAESTRO -> R.drawable.card_maestro_24dp
        CardType.JCB -> R.drawable.card_jcb_24dp
        CardType.UNKNOWN -> -1
    }

    /** Shows the brand's icon, or the plain card icon for an unknown brand. */
    @JvmStatic
    fun updateCardTypeIcon(context: Context?, imageView: ImageView?, type: CardType) {
        if (context == null || imageView == null) return
        val resId = getDrawableResIdForCardType(type).takeIf { it != -1 } ?: R.drawable.ic_default_card_black_24dp
        imageView.setImageResource(resId)
    }

    /** As above, with [unknownCardDrawable] shown for an unknown brand. */
    @JvmStatic
    fun updateCardTypeIcon(context: Context?, imageView: ImageView?, type: CardType, unknownCardDrawable: Drawable?) {
        if (context == null || imageView == null) return
        val resId = getDrawableResIdForCardType(type)
        if (resId == -1) imageView.setImageDrawable(unknownCardDrawable) else imageView.setImageResource(resId)
    }
}
