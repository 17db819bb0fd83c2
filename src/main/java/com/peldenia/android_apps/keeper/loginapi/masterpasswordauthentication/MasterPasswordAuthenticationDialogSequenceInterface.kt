/*
 * Declares how callers ask for master-password authentication from a FragmentActivity, in three
 * forms that differ only in how the result comes back.
 */
package com.peldenia.android_apps.keeper.loginapi.masterpasswordauthentication

import androidx.fragment.app.FragmentActivity

interface MasterPasswordAuthenticationDialogSequenceInterface {
    interface OnAuthenticationGrantedCallback {
        fun onAuthenticationGranted()
    }

    /**
     * Only this callback has a failure method; the other two forms can report a grant and nothing
     * else.
     */
    interface AuthenticationCallback {
        fun onAuthenticationSucceeded()
        fun onAuthenticationFailed()
    }

    fun requestAuthentication(
        fragmentActivity: FragmentActivity,
        onAuthenticationGranted: OnAuthenticationGrantedCallback
    )

    fun requestAuthenticationWithLambda(
        fragmentActivity: FragmentActivity,
        onAuthenticationGranted: () -> Unit
    )

    fun requestAuthenticationWithCallback(
        fragmentActivity: FragmentActivity,
        authenticationCallback: AuthenticationCallback
    )
}
