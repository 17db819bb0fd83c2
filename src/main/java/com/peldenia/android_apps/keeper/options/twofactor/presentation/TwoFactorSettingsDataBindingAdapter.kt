/*
 * Data-binding adapters for the two-factor settings screen: one fades a QR bitmap into an image
 * view, the other writes a phone number as bare digits into an edit field and keeps the cursor
 * where it was.
 */
package com.peldenia.android_apps.keeper.options.twofactor.presentation

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter

import com.google.android.material.textfield.TextInputEditText

@BindingAdapter("qrCode")
fun displayQrCode(view: ImageView, qrCode: Bitmap?) {
    // A null bitmap leaves the view's current drawable untouched.
    qrCode?.let {
        val emptyDrawable = ColorDrawable(
            ResourcesCompat.getColor(view.context.resources, android.R.color.transparent, view.context.theme)
        )
        val bitmapDrawable = BitmapDrawable(view.context.resources, qrCode)
        // The transition starts on a transparent layer, so the QR code fades in rather than
        // popping in.
        val transitionDrawable = TransitionDrawable(arrayOf<Drawable>(emptyDrawable, bitmapDrawable))

        view.setImageDrawable(transitionDrawable)

        // 100 milliseconds
        transitionDrawable.startTransition(100)
    }
}

@BindingAdapter("smsPhoneNumber")
fun displaySmsPhoneNumber(view: TextInputEditText, formattedPhoneNumber: String) {
    val selectionStart = view.selectionStart

    view.setText("")
    view.setText(formattedPhoneNumber.removeNonDigits())

    val text = view.text
    // The caret is restored only if it still fits, since setSelection throws past the end; for
    // example, a caret at 14 with 10 digits left stays where setText put it.
    if ((text?.length ?: 0) >= selectionStart) {
        view.setSelection(selectionStart)
    }
}

private fun String.removeNonDigits() = replace(nonDigitsRegex, "")

/**
 * Keeps only digits; dots, spaces, dashes and parentheses are stripped.
 */
private val nonDigitsRegex = Regex("[^\\d]")
