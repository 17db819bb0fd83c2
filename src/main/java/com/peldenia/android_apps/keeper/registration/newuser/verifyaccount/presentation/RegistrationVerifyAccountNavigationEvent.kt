/*
 * Navigation events for account verification; its only event is UserAccountCreated.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation

sealed class RegistrationVerifyAccountNavigationEvent {
    object UserAccountCreated: RegistrationVerifyAccountNavigationEvent()
}
