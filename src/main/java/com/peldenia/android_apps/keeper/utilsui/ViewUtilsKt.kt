@file:JvmName("ViewUtilsKt")

package com.peldenia.android_apps.keeper.utilsui

import android.view.View

/**
 * Also fires on the first layout, since a null tag differs from any visibility. Uses the view's
 * tag, which must be unset or an Int.
 */
fun View.visibilityChanged(action: (View) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener {
        // if visibility changed
        if (visibility != this.tag as Int?) {
            // record the state of View corresponding to the Tag property
            tag = visibility
            // call an action where no more redundant calls for the same state are made
            action(this)
        }
    }
}
