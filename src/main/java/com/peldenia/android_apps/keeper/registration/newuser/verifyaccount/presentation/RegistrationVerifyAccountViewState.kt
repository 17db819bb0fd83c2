/*
 * Holds the display values of the verify-account screen as a data class that data binding can
 * observe. Only the verification code can change after creation, and changes to it are announced
 * to bound views.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.peldenia.android_apps.keeper.registration.BR

data class RegistrationVerifyAccountViewState(
  val instructionsMessage: String,
  val keeperFooterText: String,
  val showProgressBar: Boolean,
  val verifyButtonEnabled: Boolean,
  val resendCodeEnabled: Boolean,
  var _verificationCode: String = ""
) : BaseObservable() {

  @get:Bindable
  var verificationCode: String
    get() = _verificationCode
    set(value) {
      // Notifying only on a real change stops a two-way binding that writes back the same text
      // from firing a redundant change event.
      if (value != _verificationCode) {
        _verificationCode = value
        notifyPropertyChanged(BR.verificationCode)
      }
    }
}
