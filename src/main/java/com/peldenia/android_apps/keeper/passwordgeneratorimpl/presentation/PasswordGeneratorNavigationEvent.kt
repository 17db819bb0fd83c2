/*
 * Closed set of navigation outcomes for the generator screen: a generated password, a
 * cancellation, or an invalid configuration.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

sealed class PasswordGeneratorNavigationEvent {
    data class PasswordGenerated(val password: String) : PasswordGeneratorNavigationEvent()
    data object Canceled : PasswordGeneratorNavigationEvent()
    data object InvalidPasswordConfig : PasswordGeneratorNavigationEvent()
}
