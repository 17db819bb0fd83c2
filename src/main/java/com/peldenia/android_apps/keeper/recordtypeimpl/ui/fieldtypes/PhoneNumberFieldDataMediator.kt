package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.peldenia.android_apps.keeper.recordtypeapi.BR

/*
* Acts as an intermediary between a PhoneNumberField view and a mutable phone number field value and its updater.
* It is useful because a PhoneNumberField view can't accept the full field data.
* */
class PhoneNumberFieldDataMediator(
    initialPhoneNumberValue: String = "",
    phoneFieldChangeListener: (String) -> Unit,
) {
    /**
     * The initial value is not passed to the listener; only later changes are.
     */
    val phoneNumberObservable: PhoneNumberObservable = PhoneNumberObservable(
        initialPhoneNumberValue,
        phoneFieldChangeListener,
    )

    fun updatePhoneNumber(value: String) {
        phoneNumberObservable.setPhoneNumber(value)
    }

    data class PhoneNumberObservable(
        private var _phoneNumber: String = "",
        private val phoneNumberChangeListener: (String) -> Any = {}
    ) : BaseObservable() {
        @get:Bindable
        val phoneNumber: String
            get() = _phoneNumber

        // Equal values are ignored, so writing back the current value neither notifies the binding
        // nor calls the listener. On a change, the binding is notified before the listener.
        fun setPhoneNumber(value: String) {
            if (value != _phoneNumber) {
                _phoneNumber = value
                notifyPropertyChanged(BR.phoneNumber)
                phoneNumberChangeListener(value)
            }
        }
    }
}
