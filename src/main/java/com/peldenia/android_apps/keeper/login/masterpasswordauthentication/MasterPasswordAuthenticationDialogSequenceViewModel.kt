/*
 * Holds the re-authentication dialog state and moves it between steps in response to UI events. It
 * checks the typed password with MasterPasswordValidator inside a background-context block. The
 * state sits in a Compose mutableStateOf, so composables that read dialogState recompose when it
 * changes. Every change goes through setDialogState, and step changes copy the current value so
 * the typed password survives them. The usual order is onPasswordChanged while typing, then
 * onAuthenticateDialogConfirmed, which ends in success or an error. After that,
 * showMasterPasswordEntry returns to entry and keeps the password, while resetDialogState starts
 * over empty.
 */
package com.peldenia.android_apps.keeper.login.masterpasswordauthentication

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class MasterPasswordAuthenticationDialogSequenceViewModel @Inject constructor(
    dispatchers: CoroutineContextProvider,
    private val masterPasswordValidator: MasterPasswordValidator
) : ViewModel() {
    /**
     * Launched work runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    private val coroutineHelper = CoroutineHelper(
        coroutineScope = viewModelScope,
        contextProvider = dispatchers
    )

    /**
     * The flow starts at the entry dialog with an empty password, and resetDialogState restores
     * exactly this value.
     */
    private val stateHolder = mutableStateOf(
        value = AuthenticationDialogSequenceState(
            userEnteredMasterPassword = "",
            authenticationState = MasterPasswordAuthenticationState.ShowMasterPasswordEntryDialog
        )
    )

    val dialogState: AuthenticationDialogSequenceState get() = stateHolder.value

    /**
     * InProgress is set before the coroutine starts, so the screen swaps the entry dialog for
     * progress at once. The password is read from dialogState inside the coroutine, not captured
     * at the time of the call.
     */
    fun onAuthenticateDialogConfirmed() {
        updateAuthenticationState(authenticationState = MasterPasswordAuthenticationState.MasterPasswordAuthenticationInProgress)
        coroutineHelper.launch {
            val isMasterPasswordValid = coroutineHelper.withBackgroundContext { masterPasswordValidator.isCurrentMasterPassword(password = dialogState.userEnteredMasterPassword) }
            // true leads to Successful and false leads to ErrorDialog. In both cases
            // updateAuthenticationState keeps the typed password, so returning to entry shows the
            // same text.
            if (isMasterPasswordValid) {
                updateAuthenticationState(
                    authenticationState = MasterPasswordAuthenticationState.MasterPasswordAuthenticationSuccessful
                )
            } else {
                updateAuthenticationState(authenticationState = MasterPasswordAuthenticationState.MasterPasswordAuthenticationErrorDialog)
            }
        }
    }

    fun onDialogDismissed() {
        updateAuthenticationState(authenticationState = MasterPasswordAuthenticationState.MasterPasswordAuthenticationDialogDismissed)
    }

    fun showMasterPasswordEntry() {
        updateAuthenticationState(authenticationState = MasterPasswordAuthenticationState.ShowMasterPasswordEntryDialog)
    }

    /**
     * Unlike showMasterPasswordEntry, this also clears the typed password by replacing the whole
     * state instead of copying it.
     */
    fun resetDialogState() {
        setDialogState(
            newState = AuthenticationDialogSequenceState(
                userEnteredMasterPassword = "",
                authenticationState = MasterPasswordAuthenticationState.ShowMasterPasswordEntryDialog
            )
        )
    }

    private fun setDialogState(newState: AuthenticationDialogSequenceState) {
        stateHolder.value = newState
    }

    /**
     * Copies the current state, so userEnteredMasterPassword is kept.
     */
    private fun updateAuthenticationState(authenticationState: MasterPasswordAuthenticationState) {
        setDialogState(newState = dialogState.copy(authenticationState = authenticationState))
    }

    /**
     * Only the password is replaced and the current step is kept, so typing never changes which
     * dialog is shown.
     */
    fun onPasswordChanged(password: String) {
        setDialogState(newState = dialogState.copy(userEnteredMasterPassword = password))
    }
}
