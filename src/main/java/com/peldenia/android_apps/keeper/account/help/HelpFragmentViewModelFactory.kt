package com.peldenia.android_apps.keeper.account.help

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.referral.ReferralHelper

class HelpFragmentViewModelFactory : ViewModelProvider.Factory {

    /**
     * modelClass is ignored. Every call builds a HelpFragmentViewModel whose referral helper
     * shares a new AccountTypeFacade.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        val accountTypeFacade = AccountTypeFacade()
        val emergencyCheck = Global.emergencyCheck
        val referralHelper = ReferralHelper(accountTypeFacade, emergencyCheck)
        return HelpFragmentViewModel(referralHelper) as T
    }

}
