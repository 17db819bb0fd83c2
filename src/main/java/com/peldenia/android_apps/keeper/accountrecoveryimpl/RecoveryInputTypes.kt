package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.text.InputType

object RecoveryInputTypes {
    const val maskedInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    /**
     * This adds the visible-password variation to the same class and password bits used by
     * maskedInputType.
     */
    const val unmaskedInputType =
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
}
