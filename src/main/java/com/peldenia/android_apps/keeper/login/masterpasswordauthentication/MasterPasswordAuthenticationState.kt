/*
 * A closed set of singleton states for master password authentication: entry dialog shown, check
 * in progress, error dialog, success, or dialog dismissed; being sealed, a `when` over it can be
 * exhaustive.
 */
package com.peldenia.android_apps.keeper.login.masterpasswordauthentication

sealed class MasterPasswordAuthenticationState {

    data object ShowMasterPasswordEntryDialog : MasterPasswordAuthenticationState()

    data object MasterPasswordAuthenticationInProgress : MasterPasswordAuthenticationState()

    data object MasterPasswordAuthenticationErrorDialog : MasterPasswordAuthenticationState()

    data object MasterPasswordAuthenticationSuccessful : MasterPasswordAuthenticationState()

    data object MasterPasswordAuthenticationDialogDismissed : MasterPasswordAuthenticationState()
}
