/*
 * Supplies the view model for the account screen. Each create call wires a new
 * AccountFragmentViewModel from helpers built on the given Application, plus the
 * Global.emergencyCheck value and DataCache.Instance.
 */
package com.peldenia.android_apps.keeper.account

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.account.UserAccountNameHelper
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelperFactory
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloader

class AccountFragmentViewModelFactory(private val application: Application) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Built anew on every call and cast to T. The API behind the summary model is built with
        // ProgressType.NONE.
        return AccountFragmentViewModel(
            Global.emergencyCheck,
            LocalAccountHelper(application, SharedDatabaseFacade),
            UserAccountNameHelper(application),
            ProfileHelperFactory(application).createProfileHelper(),
            AccountPlan(),
            AccountSummaryDownloader(
                application,
                AccountSummaryModel(API(application, API.ProgressType.NONE)),
                DataCache.Instance
            ),
            DataCache.Instance
        ) as T
    }
}
