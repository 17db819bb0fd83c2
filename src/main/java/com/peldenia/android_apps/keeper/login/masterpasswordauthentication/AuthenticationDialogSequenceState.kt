/*
 * Pairs the password the user typed with the current authentication state.
 */
package com.peldenia.android_apps.keeper.login.masterpasswordauthentication

data class AuthenticationDialogSequenceState(
    val userEnteredMasterPassword: String,
    val authenticationState: MasterPasswordAuthenticationState
)
