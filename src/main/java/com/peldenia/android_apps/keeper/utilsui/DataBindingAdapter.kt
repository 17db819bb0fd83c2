/*
 * Data binding adapters that switch a view between visible and gone, from a boolean or from
 * whether a string has non-blank text.
 */
package com.peldenia.android_apps.keeper.utilsui

import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter

@BindingAdapter("goneUnless")
fun goneUnless(view: View, visible: Boolean) {
    view.isVisible = visible
}

@BindingAdapter("goneIfNullOrBlank")
fun goneIfNullOrBlank(view: View, value: String?) {
    view.isVisible = !value.isNullOrBlank()
}
