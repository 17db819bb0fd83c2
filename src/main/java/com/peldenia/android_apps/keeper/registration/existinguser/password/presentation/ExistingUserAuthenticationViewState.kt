/*
 * Snapshot of the screen's display: email, progress bar, footer, styled sign-up text, password
 * masking and password field visibility.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.presentation

import android.text.Spanned

data class ExistingUserAuthenticationViewState(
    val emailAddress: String,
    val showProgressBar: Boolean,
    val keeperFooterText: String,
    val dontHaveAnAccount: Spanned,
    val maskPasswordChanged: Boolean,
    val maskPassword: Boolean,
    var passwordFieldsVisible: Boolean
)
