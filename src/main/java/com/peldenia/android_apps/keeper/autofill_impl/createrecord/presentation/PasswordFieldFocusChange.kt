/*
 * Reports a password field focus change with whether the password should be masked.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

data class PasswordFieldFocusChange(val maskPassword: Boolean): PartialStateChange() {
}
