/*
 * One-off events for the login view: start registration on a given screen, begin SSO login for an
 * account, or show the free-trial add-account error. Being sealed, it lets `when` checks be
 * exhaustive.
 */
package com.peldenia.android_apps.keeper.login

import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference

sealed class LoginViewEvent {
    data class LaunchRegistration(val initialRegistrationScreen: RegistrationActivityReference.InitialScreen) : LoginViewEvent()
    data class PerformSsoLogin(val localAccountInfo: LocalAccountInfo) : LoginViewEvent()
    object ShowAddAccountFreeTrialError : LoginViewEvent()
}
