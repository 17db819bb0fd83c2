/*
 * Builds a SettingsViewModel and its dependencies from the hosting activity's application context,
 * and rejects any other requested class. One Settings object and one EnforcementHelper are created
 * per call and handed to several helpers as well as the view model, so all of them work on the
 * same instances. Each create call builds a fresh graph.
 */
package com.peldenia.android_apps.keeper.options

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.biometric.BiometricHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.options.SetUserSettingModel
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorApiProvider

class SettingsViewModelFactory(private val activity: FragmentActivity): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The match is exact class equality, so a subclass or supertype of SettingsViewModel falls
        // through to the exception below.
        if(modelClass == SettingsViewModel::class.java) {
            // This API instance is used only by SetUserSettingModel.
            val api = API(activity.applicationContext, API.ProgressType.NONE)
            val database = Database.getDB(activity.applicationContext)
            // This single Settings object goes to the enforcement helper, both nested helpers and
            // the view model, so they all share it.
            val settings = Settings(database, EncrypterFactory)
            val resourceProvider: ResourceProvider = AndroidResourceProvider(activity.applicationContext)
            // The same EnforcementHelper is passed to the logout timer helper and directly to the
            // view model.
            val enforceHelper = EnforcementHelper(settings, activity.applicationContext)
            val logoutTimer = SettingsViewModel.LogoutTimerHelper(enforceHelper, settings, resourceProvider)
            val clipboard = SettingsViewModel.ClipboardExpirationHelper(settings, resourceProvider)
            val setUserSetting = SetUserSettingModel(api)
            // The caching variants of the account summary and two-factor list APIs are passed on.
            val cachingAccountSummary = AccountSummaryApiProvider(activity.applicationContext).getCachingAccountSummaryApi()
            val twoFactorList = TwoFactorApiProvider(activity.applicationContext).cachingTwoFactorListApi

            // The second constructor parameter keeps its default value, so the rest are passed by name.
            @Suppress("UNCHECKED_CAST")
            return SettingsViewModel(
                    activity.application,
                    networkStatus = NetworkStatus(activity.applicationContext),
                    resourceProvider = resourceProvider,
                    appAuthenticationParams = AppAuthenticationParams.INSTANCE,
                    biometricHelper = BiometricHelper.create(activity.applicationContext),
                    logoutTimerHelper = logoutTimer,
                    enforcementHelper = enforceHelper,
                    clipboardExpirationHelper = clipboard,
                    settings = settings,
                    accountSummaryApi = cachingAccountSummary,
                    setUserSettingModel = setUserSetting,
                    twoFactorListApi = twoFactorList
            ) as T
        }
        // Reached for every class other than SettingsViewModel, so no other view model can come
        // from this factory.
        throw IllegalArgumentException("unknown model class ${modelClass.name}")
    }
}
