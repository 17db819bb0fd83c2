package com.peldenia.android_apps.keeper.common

import android.view.WindowManager

fun BaseFragmentActivity.setSoftInputAlwaysHidden() {
    window?.apply {
        // Replaces the state bits of the current mode, so the other soft input bits stay as they are. Does
        // nothing if there is no window.
        setSoftInputMode((attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE.inv()) or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }
}
