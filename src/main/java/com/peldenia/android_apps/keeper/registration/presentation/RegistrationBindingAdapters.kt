/*
 * Data-binding adapters for the registration layouts; each attribute name maps a bound value onto
 * one view property.
 */
package com.peldenia.android_apps.keeper.registration.presentation

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ProgressBar
import androidx.databinding.BindingAdapter
import com.peldenia.android_apps.keeper.registration.R

@BindingAdapter("progressBarColorFilter")
fun progressBarColorFilter(progressBar: ProgressBar, color: Int) {
    // SRC_IN paints the given colour only where the progress drawable already has pixels, keeping
    // its shape and alpha.
    progressBar.progressDrawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}

@BindingAdapter("visible")
fun viewVisibility(view: View, visible: Boolean){
    // False gives GONE, so the hidden view takes no layout space.
    view.visibility = if(visible) View.VISIBLE else View.GONE
}

@BindingAdapter("enableIfNotEmpty")
fun enableIfNotEmpty(view: View, fieldValue: String){
    // A whitespace-only value counts as empty and disables the view.
    view.isEnabled = fieldValue.isNotBlank()
}

@BindingAdapter("usernameMenuIconPadding")
fun usernameMenuIconPadding(view: View, accountSelectorVisible: Boolean){
    // Only true changes anything: false leaves whatever end padding the view already has.
    if (accountSelectorVisible){ // add padding
        view.setPaddingRelative(view.paddingStart, view.paddingTop, view.context.resources.getDimension(R.dimen.edittext_menu_icon_padding).toInt(),view.paddingBottom)
    }
}
