/*
 * Lets a ViewModelProvider build HelpFragmentViewModel by creating an AccountTypeFacade and an
 * emergency check, passing both into a new ReferralHelper, and then passing that helper to the
 * view model.
 */
package com.peldenia.android_apps.keeper.account.help

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.bi.DefaultEmergencyCheckProvider
import com.peldenia.android_apps.keeper.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.referral.ReferralHelper

class HelpFragmentViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val accountTypeFacade = AccountTypeFacade()
        val referralHelper = ReferralHelper(accountTypeFacade, DefaultEmergencyCheckProvider().getEmergencyCheck())
        // The view model receives only the helper, so it falls back to its own default
        // AccountTypeFacade.
        return HelpFragmentViewModel(referralHelper) as T
    }

}
