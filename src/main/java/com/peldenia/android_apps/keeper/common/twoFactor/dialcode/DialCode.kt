/*
 * Immutable value holding a dialing code, a translation key and an icon resource id.
 */
package com.peldenia.android_apps.keeper.common.twoFactor.dialcode

data class DialCode(
    val dialCode: Int,
    val translationKey: Int,
    val iconResId: Int
)
