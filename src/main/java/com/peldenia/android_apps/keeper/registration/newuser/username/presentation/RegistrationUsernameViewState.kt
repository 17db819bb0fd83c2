/*
 * Holds the username registration screen's display state as a data-binding observable, where the
 * bindable username property writes through to the _username constructor field and, on a real
 * change, refreshes bound views and then passes the new text to usernameChangeListener.
 */
package com.peldenia.android_apps.keeper.registration.newuser.username.presentation

import android.text.Spanned
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.peldenia.android_apps.keeper.registration.BR

data class RegistrationUsernameViewState(
    val keeperFooterText: String,
    internal var _username: String = "",
    val usernameFieldEnabled: Boolean = true,
    val showProgressBar: Boolean = false,
    val alreadyHaveAnAccountText: Spanned,
    val trusteVisible: Boolean = true,
    val usernameChangeListener: (String) -> Any = {}
): BaseObservable() {

    // Notifies the binding and the listener only when the value actually changes.
    @get:Bindable
    var username: String
        get() = _username
        set(value) {
            if (value != _username) {
                _username = value
                notifyPropertyChanged(BR.username)
                // Runs after the binding is notified; its return value is ignored, and the default
                // listener does nothing.
                usernameChangeListener(value)
            }
        }
}
