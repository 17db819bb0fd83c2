/*
 * Immutable screen state; the ViewModel changes it through copy, for example to toggle the
 * progress bar.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.totp

data class TwoFactorViewState(
    val showProgressBar: Boolean,
    val totpChannelMessage: String,
    val totpNeutralButtonVisible: Boolean,
    val imageTwoFactorVisible: Boolean,
    val totpFieldInputType: Int
)
