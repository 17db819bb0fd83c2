/*
 * Reports an eyeball icon click with whether the password should be masked.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

data class PasswordEyeballIconClicked(val maskPassword: Boolean): PartialStateChange() {
}
