package com.peldenia.android_apps.keeper.common

import android.view.WindowManager

fun BaseFragmentActivity.setSoftInputAlwaysHidden() {
    window?.apply {
        // ORs the flag into the current mode, so the other soft input bits stay as they are. Does
        // nothing if there is no window.
        setSoftInputMode(attributes.softInputMode or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }
}
