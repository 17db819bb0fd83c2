package com.peldenia.android_apps.keeper.common

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.peldenia.android_apps.keeper.loginapi.di.GetMasterPasswordAuthenticationSequenceProvider
import com.peldenia.android_apps.keeper.utilsui.ViewEvent

/**
 * Requests authentication through [ReAuthValueViewModel] events and runs an action once it is granted.
 *
 *
 * Here's the usage example:
 * ```
 * REQUIRE AUTHENTICATION BY OBSERVING EVENTS FROM VIEW MODEL
 * authenticationHelper.observeAuthRequired()
 * if you want to require reauthentication (when you want to display whole value) use:
 * authenticationHelper.observeReauthRequired()
 *
 * THEN CALL
 * authenticationHelper.authenticateThen {
 *     // Perform your action here
 *     // ...
 * }
 * ```
 * or
 * ```
 * authenticationHelper.reauthenticateThen {
 *      // Perform your action here
 *      // ...
 * }
 * ```
 */
class AuthenticationHelper(
    private val reAuthViewModel: ReAuthValueViewModel,
    private val activity: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner
) {
    /**
     * Holds only one pending action; a later authenticateThen or reauthenticateThen call replaces
     * it. It must be set before an event arrives, or reading it throws.
     */
    private lateinit var onAuthenticationGranted: () -> Unit

    /**
     * Does nothing when getContentIfNotHandled returns null, so the action is not run twice for
     * one event.
     */
    private fun onAuthenticationRequired(event: ViewEvent<Boolean>) = event.getContentIfNotHandled()?.let {
        requireAuthentication(it)
    }

    private fun onReauthenticationRequired(event: ViewEvent<Boolean>) = event.getContentIfNotHandled()?.let {
        requireAuthentication(it)
    }

    fun observeAuthRequired() {
        reAuthViewModel.deleteOrShareRequired.observe(lifecycleOwner) {
            onAuthenticationRequired(it)
        }
    }

    fun observeReauthRequired() {
        reAuthViewModel.unmaskRequired.observe(lifecycleOwner) {
            onReauthenticationRequired(it)
        }
    }

    /**
     * When true, the action runs only through the master password prompt. When false, it runs at
     * once with no prompt.
     */
    private fun requireAuthentication(isRequired: Boolean) {
        if (isRequired) {
            val prompt = GetMasterPasswordAuthenticationSequenceProvider(activity)
                .masterPasswordAuthenticationSequence
            prompt.authenticate(activity, onAuthenticationGranted)
        } else {
            onAuthenticationGranted.invoke()
        }
    }

    /**
     * Stores the action before emitting, so it is already set when the observer reacts. Nothing
     * happens unless observeAuthRequired was called first.
     */
    fun authenticateThen(onAuthenticationGranted: () -> Unit) {
        this.onAuthenticationGranted = onAuthenticationGranted
        reAuthViewModel.emitDeleteOrShareReAuthRequired()
    }

    fun reauthenticateThen(onAuthenticationGranted: () -> Unit) {
        this.onAuthenticationGranted = onAuthenticationGranted
        reAuthViewModel.emitUnmaskReAuthRequired()
    }
}
