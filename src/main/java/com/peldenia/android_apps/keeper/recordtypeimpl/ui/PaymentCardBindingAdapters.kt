/*
 * Data-binding adapters for payment card views. paymentCardIcon shows a card-brand icon derived
 * from the number and hides the image when the number is blank, the type is unknown or no drawable
 * exists. expirationMMYY rewrites an expiration string into MM/YY form.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.peldenia.android_apps.keeper.common.payment.CardValidator

@BindingAdapter("paymentCardIcon")
fun paymentCardIcon(imageView: ImageView, cardNumber: String?) {
    if (cardNumber.isNullOrBlank()) {
        imageView.clearImageDrawable()
        return
    }

    when (val validatedCard = CardValidator.validate(cardNumber)) {
        CardValidator.CardType.UNKNOWN -> {
            imageView.clearImageDrawable()
            return
        }

        else -> {
            val cardDrawableResId = CardValidator.getDrawableResIdForCardType(validatedCard)

            // A negative resource id means this card type has no drawable, so the view is hidden
            // just as for an unknown card.
            if (cardDrawableResId < 0) {
                imageView.clearImageDrawable()
            } else {
                imageView.setImageResource(cardDrawableResId)
                imageView.visibility = View.VISIBLE
            }
        }
    }
}

private fun ImageView.clearImageDrawable() {
    setImageDrawable(null)
    visibility = View.GONE
}

@BindingAdapter("expirationMMYY")
fun expirationMMYY(textView: TextView, expirationValue: String?) {
    // Blank input, or text that does not split into exactly two parts on '/', leaves the
    // TextView's current text unchanged.
    if (expirationValue.isNullOrBlank()) return

    val mmyy = expirationValue.split('/')

    if (mmyy.size != 2) return

    // A single-digit month gets a leading zero, so "3/2027" becomes "03/27".
    val month = mmyy[0].let { mm ->
        if (mm.length == 1) "0$mm"
        else mm
    }

    // A four-digit year (MMYYYY) is shortened to its last two digits
    val year = mmyy[1].let { yy ->
        if (yy.length > 2) yy.takeLast(2)
        else yy
    }

    textView.text = "$month/$year"
}
