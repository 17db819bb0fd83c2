/*
 * Holds the two-factor screen's display values: progress bar, TOTP channel text, two visibility
 * flags and the field input type.
 */
package com.peldenia.android_apps.keeper.twoFactor

data class TwoFactorViewState(
    val showProgressBar: Boolean,
    val totpChannelMessage: String,
    val totpNeutralButtonVisible: Boolean,
    val imageTwoFactorVisible: Boolean,
    val totpFieldInputType: Int
)
