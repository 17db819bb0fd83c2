/*
 * Holds the secret key dialog's input text, error state and a one-shot event. The screen writes
 * filtered text into secretKeyInput. On OK, the text is uppercased, trimmed and checked against
 * the base32 alphabet, which sets or clears the error. A valid key is joined with the stored email
 * address into a TOTP otpauth URI and published through uiEvent, which the consumer resets with
 * clearEvent.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.otpimpl.R
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
internal class EnterOtpSecretKeyViewModel @Inject constructor(
    private val settings: SettingsInterface,
    private val resourceProvider: ResourceProvider,
    coroutineContextProvider: CoroutineContextProvider
) : ViewModel() {

    private val coroutineHelper = CoroutineHelper(viewModelScope, coroutineContextProvider)
    /**
     * Base32 letters A to Z and digits 2 to 7; onOkClicked tests each uppercase char against this
     * set.
     */
    val base32Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".toSet()

    private val _secretKeyInput = mutableStateOf("")
    val secretKeyInput: MutableState<String>
        get() = _secretKeyInput

    private val _uiState = mutableStateOf(EnterOtpSecretKeyUiState())
    val uiState: EnterOtpSecretKeyUiState
        get() = _uiState.value

    private val _uiEvent = MutableStateFlow<EnterOtpSecretKeyUiEvent?>(null)
    val uiEvent: StateFlow<EnterOtpSecretKeyUiEvent?> = _uiEvent.asStateFlow()

    fun setUiState(uiState: EnterOtpSecretKeyUiState) {
        _uiState.value = uiState
    }

    fun onOkClicked() {
        // Uppercasing lets lowercase text kept by the screen's filter pass the check, so "jbsw"
        // becomes "JBSW".
        val enteredSecret = secretKeyInput.value.uppercase().trim()

        val validationError = when {
            enteredSecret.isBlank() -> R.string.invalid_inputs
            // Both failures map to the same message, so empty and non-base32 input show one
            // generic error.
            enteredSecret.any { !base32Alphabet.contains(it) } -> R.string.invalid_inputs
            else -> null
        }

        if (validationError != null) {
            val message = getString(validationError)
            setUiState(uiState.withErrorMessage(message))
            return
        } else {
            // A passing key clears any earlier error before the URI is built.
            setUiState(uiState.withErrorMessage(null))
        }

        coroutineHelper.launch {
            // The stored email address becomes the account label, and the key is inserted as
            // entered, with fixed SHA1, 6 digits and a 30 second period.
            val emailAddress = coroutineHelper.withBackground { settings.getString("email_address") }
            val secretKey = "otpauth://totp/VeltaLix:" + emailAddress + "?secret=" + enteredSecret +
                    "&issuer=VeltaLix&algorithm=SHA1&digits=6&period=30"
            // A StateFlow keeps only its latest value, so this event stays until clearEvent sets
            // null, and an equal event set again is not re-emitted.
            _uiEvent.value = EnterOtpSecretKeyUiEvent.TotpCreated(secretKey)
        }
    }

    fun clearEvent() {
        _uiEvent.value = null
    }

    private fun getString(@StringRes id: Int): String {
        return resourceProvider.getString(id)
    }

    companion object {
        private val TAG = EnterOtpSecretKeyViewModel::class.java.simpleName
    }
}
