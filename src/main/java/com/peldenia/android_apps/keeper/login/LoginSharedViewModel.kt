package com.peldenia.android_apps.keeper.login

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Contains state that should be shared within the
 * LoginActivity and be maintained throughout device rotations.
 */
@HiltViewModel
class LoginSharedViewModel @Inject constructor() : ViewModel() {

    /**
     * Starts false in each new ViewModel; a value set here survives rotation.
     */
    var shouldAttemptSessionResumption = false
}
