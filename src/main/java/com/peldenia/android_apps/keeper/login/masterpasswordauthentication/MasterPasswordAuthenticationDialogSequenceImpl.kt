/*
 * Makes the user re-authenticate before an action goes ahead. It hides the keyboard, tries
 * biometrics first and, when biometrics are unavailable or fail, shows a manual master password
 * dialog and listens for its fragment result. All three public entry points route into
 * runAuthentication and differ only in how success and dismissal of the manual dialog are
 * reported. On success from either path, reAuth.performReAuth runs before the caller's success
 * callback. A biometric failure is never reported to the caller; it only leads to the manual
 * dialog.
 */
package com.peldenia.android_apps.keeper.login.masterpasswordauthentication

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperReAuth
import com.peldenia.android_apps.keeper.login.biometric.BiometricAuthentication
import com.peldenia.android_apps.keeper.login.biometric.BiometricAuthenticationFactory
import com.peldenia.android_apps.keeper.login.masterpasswordauthentication.MasterPasswordManualAuthenticationDialogSequenceFragment.Companion.readResult
import com.peldenia.android_apps.keeper.loginapi.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceInterface
import com.peldenia.android_apps.keeper.loginapi.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceInterface.AuthenticationCallback
import com.peldenia.android_apps.keeper.loginapi.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceInterface.OnAuthenticationGrantedCallback

class MasterPasswordAuthenticationDialogSequenceImpl(
    private val reAuth: GranularEnforcementsHelperReAuth,
) : MasterPasswordAuthenticationDialogSequenceInterface {

    /**
     * Internal outcome of the biometric attempt; it only decides between completing at once and
     * falling back to the manual dialog.
     */
    sealed class BiometricResult {
        data object Success : BiometricResult()
        data object Failure : BiometricResult()
    }

    override fun requestAuthenticationWithCallback(
        fragmentActivity: FragmentActivity,
        authenticationCallback: AuthenticationCallback,
    ) {
        // Dismissal of the manual dialog is reported as onAuthenticationFailed, so this caller
        // sees a cancelled dialog as a failure.
        runAuthentication(
            fragmentActivity = fragmentActivity,
            onAuthenticationSucceeded = { notifyAuthenticated(authenticationCallback) },
            onManualAuthenticationDialogSequenceDismissed = { notifyCancelled(authenticationCallback) },
        )
    }

    /**
     * A dismissed manual dialog is ignored here. Only requestAuthenticationWithCallback reports dismissal back
     * to its caller.
     */
    override fun requestAuthentication(
        fragmentActivity: FragmentActivity,
        onAuthenticationGranted: OnAuthenticationGrantedCallback,
    ) {
        runAuthentication(
            fragmentActivity = fragmentActivity,
            onAuthenticationSucceeded = { notifyGranted(onAuthenticationGranted) },
            onManualAuthenticationDialogSequenceDismissed = { /* Do nothing. */ },
        )
    }

    /**
     * The lambda is passed through unchanged, so it runs directly after performReAuth, with no
     * callback interface in between.
     */
    override fun requestAuthenticationWithLambda(
        fragmentActivity: FragmentActivity,
        onAuthenticationGranted: () -> Unit,
    ) {
        runAuthentication(
            fragmentActivity = fragmentActivity,
            onAuthenticationSucceeded = onAuthenticationGranted,
            onManualAuthenticationDialogSequenceDismissed = { /* Do nothing. */ },
        )
    }

    /**
     * The result can arrive later through the lambda given to authenticateWithBiometrics, so this
     * method may return before authentication has finished.
     */
    private fun runAuthentication(
        fragmentActivity: FragmentActivity,
        onAuthenticationSucceeded: () -> Unit,
        onManualAuthenticationDialogSequenceDismissed: () -> Unit,
    ) {
        hideKeyboard(fragmentActivity)
        authenticateWithBiometrics(fragmentActivity) { result ->
            handleBiometricResult(
                result = result,
                onAuthenticationSucceeded = onAuthenticationSucceeded,
                fragmentActivity = fragmentActivity,
                onManualAuthenticationDialogSequenceDismissed = onManualAuthenticationDialogSequenceDismissed,
            )
        }
    }

    private fun handleBiometricResult(
        result: BiometricResult,
        onAuthenticationSucceeded: () -> Unit,
        fragmentActivity: FragmentActivity,
        onManualAuthenticationDialogSequenceDismissed: () -> Unit,
    ) {
        when (result) {
            is BiometricResult.Success -> {
                completeAuthentication(onAuthenticationSucceeded)
            }
            is BiometricResult.Failure -> {
                // Biometrics unavailable or failed: fall back to the manual password dialog.
                listenForManualResult(
                    fragmentActivity = fragmentActivity,
                    onAuthenticationSucceeded = onAuthenticationSucceeded,
                    onManualAuthenticationDialogSequenceDismissed = onManualAuthenticationDialogSequenceDismissed,
                )
            }
        }
    }

    private fun handleManualResult(
        result: Bundle,
        onAuthenticationSucceeded: () -> Unit,
        onManualAuthenticationDialogSequenceDismissed: () -> Unit,
    ) {
        when (result.readResult()) {
            is MasterPasswordManualAuthenticationDialogSequenceFragment.PasswordAuthenticationResult.Success -> {
                completeAuthentication(onAuthenticationSucceeded)
            }
            is MasterPasswordManualAuthenticationDialogSequenceFragment.PasswordAuthenticationResult.ManualAuthenticationDialogSequenceDismissed -> {
                onManualAuthenticationDialogSequenceDismissed()
            }
        }
    }

    /**
     * The caller's callback runs only after performReAuth returns; if performReAuth throws, the
     * callback is not run.
     */
    private fun completeAuthentication(onAuthenticationGranted: () -> Unit) {
        reAuthenticate()
        onAuthenticationGranted()
    }

    private fun notifyAuthenticated(authenticationCallback: AuthenticationCallback) {
        authenticationCallback.onAuthenticationSucceeded()
    }

    /**
     * There is no separate cancel call on AuthenticationCallback, so a dismissed dialog is mapped
     * to onAuthenticationFailed.
     */
    private fun notifyCancelled(authenticationCallback: AuthenticationCallback) {
        authenticationCallback.onAuthenticationFailed()
    }

    private fun notifyGranted(onAuthenticationGrantedCallback: OnAuthenticationGrantedCallback) {
        onAuthenticationGrantedCallback.onAuthenticationGranted()
    }

    private fun reAuthenticate() {
        reAuth.performReAuth()
    }

    private fun authenticateWithBiometrics(
        fragmentActivity: FragmentActivity,
        onBiometricAuthenticationResult: (BiometricResult) -> Unit,
    ) {
        // A null result means biometrics are not set up, enabled or allowed. Failure is then
        // reported at once, which opens the manual dialog.
        val biometricAuthentication = BiometricAuthenticationFactory.createBiometricLogin(
            fragmentOrFragmentActivity = fragmentActivity,
            requireBiometricConfirmation = false,
        ) ?: return onBiometricAuthenticationResult(BiometricResult.Failure)

        biometricAuthentication.authenticate(
            object : BiometricAuthentication.Listener {
                override fun onAuthenticationFailed() {
                    onBiometricAuthenticationResult(BiometricResult.Failure)
                }

                // Only the fact of success is used; masterPassword, biometricKey and isLoginV3 are
                // ignored.
                override fun onAuthenticationSuccess(masterPassword: String, biometricKey: ByteArray, isLoginV3: Boolean) {
                    onBiometricAuthenticationResult(BiometricResult.Success)
                }
            },
        )
    }

    private fun listenForManualResult(
        fragmentActivity: FragmentActivity,
        onAuthenticationSucceeded: () -> Unit,
        onManualAuthenticationDialogSequenceDismissed: () -> Unit,
    ) {
        // The listener is registered before the dialog is shown, so the result cannot arrive
        // unheard. The key must match the one the dialog fragment publishes its result under.
        // Registering again under the same key replaces the earlier listener, so a repeated
        // request keeps only the latest callbacks. The listener is bound to the activity's
        // lifecycle.
        fragmentActivity.supportFragmentManager.setFragmentResultListener(
            "PASSWORD_AUTH_RESULT_KEY",
            fragmentActivity,
        ) { _, bundle ->
            handleManualResult(
                result = bundle,
                onAuthenticationSucceeded = onAuthenticationSucceeded,
                onManualAuthenticationDialogSequenceDismissed = onManualAuthenticationDialogSequenceDismissed,
            )
        }

        val fragmentManager = fragmentActivity.supportFragmentManager
        showManualDialog(fragmentManager = fragmentManager)
    }

    private fun showManualDialog(fragmentManager: FragmentManager) {
        val manualDialogSequenceFragment =
            MasterPasswordManualAuthenticationDialogSequenceFragment.newInstance()
        // The tag from getTag identifies the dialog in the fragment manager.
        manualDialogSequenceFragment.show(
            fragmentManager,
            MasterPasswordManualAuthenticationDialogSequenceFragment.getTag(),
        )
    }

    private fun hideKeyboard(fragmentActivity: FragmentActivity) {
        // A null currentFocus means no view holds focus, so there is no window token to pass and
        // nothing to hide.
        val view = fragmentActivity.currentFocus
        if (view != null) {
            val systemService = fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            systemService.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
