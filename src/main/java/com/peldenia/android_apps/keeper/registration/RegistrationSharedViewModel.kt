package com.peldenia.android_apps.keeper.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.util.ViewEvent

/**
 * State shared between RegistrationActivity and its fragments: a verify-create-account token
 * that arrives by deep link while the verify screen is showing is handed to that screen here.
 */
class RegistrationSharedViewModel : ViewModel() {
    private val _verifyCreateAccountToken = MutableLiveData<ViewEvent<String?>>()
    val verifyCreateAccountToken: LiveData<ViewEvent<String?>> = _verifyCreateAccountToken

    fun postVerifyCreateAccountToken(token: String?) {
        _verifyCreateAccountToken.value = ViewEvent(token)
    }
}
