/*
 * Tells the login activity whether any local accounts are stored.
 */
package com.peldenia.android_apps.keeper.login

import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LoginActivityViewModel @Inject constructor(private val accountHelper: LocalAccountHelper) : ViewModel() {
    /**
     * Recomputed from the helper on each read and never cached; false when the list is empty.
     */
    val hasSavedAccounts get() = accountHelper.localAccounts.isNotEmpty()
}
