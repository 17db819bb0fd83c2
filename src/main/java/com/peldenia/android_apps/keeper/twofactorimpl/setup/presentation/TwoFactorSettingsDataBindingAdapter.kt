/*
 * Binding adapters for the two-factor settings layouts: one fades a QR bitmap into an ImageView,
 * and the other labels a security-key control according to how many keys exist.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.peldenia.android_apps.keeper.twofactorimpl.R
import java.util.Locale

@BindingAdapter("qrCode")
fun displayQrCode(view: ImageView, qrCode: Bitmap?) {
    // A null bitmap leaves the view's current drawable untouched.
    if (qrCode == null) return

    val context = view.context
    val color = ResourcesCompat.getColor(
        context.resources,
        android.R.color.transparent,
        context.theme
    )
    val transparentDrawable = ColorDrawable(color)
    val qrCodeDrawable = BitmapDrawable(context.resources, qrCode)

    val drawables = arrayOf<Drawable>(transparentDrawable, qrCodeDrawable)
    // Layer 0 is transparent and layer 1 is the QR code, so the transition fades from empty to the
    // code over 100 ms.
    val td = TransitionDrawable(drawables)
    val transitionDurationMs = 100

    view.setImageDrawable(td)
    td.startTransition(transitionDurationMs)
}

@BindingAdapter("addOrEditSecurityKeys")
fun addOrEditSecurityKeys(textView: TextView, keyCount: Int) {
    // Zero keys gives the add label and any other count gives the edit label; the casing is
    // normalized, so a string such as "EDIT" shows as "Edit".
    val addOrEditId = if (keyCount == 0) R.string.ADD else R.string.Edit
    textView.text =
        textView.context.getString(addOrEditId)
            .lowercase(Locale.ROOT).replaceFirstChar { it.titlecaseChar() }
}
