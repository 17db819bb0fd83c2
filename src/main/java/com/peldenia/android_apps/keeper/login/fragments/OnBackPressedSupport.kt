package com.peldenia.android_apps.keeper.login.fragments

/**
 * Lets a component consume Back presses before passing them on.
 */
interface OnBackPressedSupport {
    /**
     * Called when the Back key is pressed.
     *
     * @return `true` if the back press was handled, `false` to pass it on.
     */
    fun onBackPressed(): Boolean
}
