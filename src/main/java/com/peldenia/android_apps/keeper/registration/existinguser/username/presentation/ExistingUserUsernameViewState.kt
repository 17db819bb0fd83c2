/*
 * Holds the display state for the existing-user username screen and exposes it through data
 * binding. Only the username can change after construction. Setting it stores the value, tells the
 * binding to refresh, then passes the new text to the change listener.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.presentation

import android.text.Spanned
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.peldenia.android_apps.keeper.registration.BR

/**
 * POJO representing the current state of the View. This data is
 * exposed to the View via Data Binding.
 */
data class ExistingUserUsernameViewState(
    internal var _username: String = "",
    val usernameFieldEnabled: Boolean = true,
    val showProgressBar: Boolean = false,
    val keeperFooterText: String,
    val uiForSsoUser: Boolean = false,
    val dontHaveAnAccount: Spanned,
    val trusteVisible: Boolean = true,
    val regionText: String,
    val accountSelectorVisible: Boolean = false,
    val usernameChangeListener: (String) -> Any = {}
): BaseObservable() {

    var username: String
        @Bindable get() { return _username }
        set(value){
            // Skipping equal values means writing back the same text sends no notification and no
            // listener call.
            if (value != _username){
                _username = value
                notifyPropertyChanged(BR.username)
                usernameChangeListener.invoke(value)
            }
        }
}
