/*
 * Builds the TwoFactorSettingsViewModel for a FragmentActivity by constructing its whole
 * dependency graph by hand, since ViewModelProvider hands create nothing but the requested class.
 * Nearly every collaborator is made from the activity's application context, and the Application
 * itself goes to the view model. Each create call makes one Settings, one AndroidResourceProvider
 * and one EnforcementHelper and passes each of them to several helpers as well as to the view
 * model. A request for any other class throws IllegalArgumentException.
 */
package com.peldenia.android_apps.keeper.options.twofactor.presentation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.options.TwoFactorChannelMap
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloader
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementHelper
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.DialCodeProvider
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.options.twofactor.data.TwoFactorQrCodeDownloader
import com.peldenia.android_apps.keeper.options.twofactor.domain.ContactSalesEmailHelper
import com.peldenia.android_apps.keeper.options.twofactor.domain.SmsDialCodeHelper
import com.peldenia.android_apps.keeper.options.twofactor.domain.TwoFactorSettingsAccountSummaryParser
import com.peldenia.android_apps.keeper.options.twofactor.domain.TwoFactorSettingsOtpAuthHelper
import com.peldenia.android_apps.keeper.options.twofactor.domain.TwoFactorSmsInfoParser
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.data.SetTwoFactorAuthResponseParser
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthApi

/**
 * Keeps the activity only to reach its application context and Application. A new graph is built
 * on each create call, so nothing is cached between calls.
 */
class TwoFactorSettingsViewModelFactory(private val activity: FragmentActivity) : ViewModelProvider.Factory {

    /**
     * The unchecked cast to T holds because the branch is entered only when modelClass is exactly
     * TwoFactorSettingsViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Uses equality, not isAssignableFrom, so a subclass or any other class goes to the throw
        // below.
        if (modelClass == TwoFactorSettingsViewModel::class.java) {
            // The summary downloader gets an API that shows no progress and the shared
            // DataCache.Instance.
            val accountSummaryDownloader = AccountSummaryDownloader(
                activity.applicationContext,
                AccountSummaryModel(API(activity.applicationContext, API.ProgressType.NONE)),
                DataCache.Instance
            )
            // One settings, resource provider and enforcement helper are shared by all dependencies
            val settings = Settings(Database.getDB(activity.applicationContext), EncrypterFactory)
            val resourceProvider = AndroidResourceProvider(activity.applicationContext)
            // Reads restrictions through the same Settings instance as the other helpers.
            val enforcementHelper = EnforcementHelper(settings, activity.applicationContext)
            val setTwoFactorAuthApi = SetTwoFactorAuthApi(
                activity.applicationContext,
                SetTwoFactorAuthResponseParser()
            )
            // Parses the account summary with the same enforcement helper that the view model
            // receives.
            val accountSummaryParser = TwoFactorSettingsAccountSummaryParser(enforcementHelper)
            val contactSalesEmailHelper = ContactSalesEmailHelper(
                settings,
                resourceProvider,
                activity.applicationContext
            )
            // The channel-to-label map is built once here and passed in as a value.
            val channelToLabelMap = TwoFactorChannelMap.getChannelToLabelMap(activity.applicationContext)
            // The QR code downloader takes its host from HostProvider.get() at the moment the view
            // model is built.
            val otpAuthHelper = TwoFactorSettingsOtpAuthHelper(
                settings,
                TwoFactorQrCodeDownloader(
                    HttpClientUtil(activity.applicationContext),
                    HostProvider.get()
                ),
                resourceProvider
            )
            val accountPlan = AccountPlan()
            val smsDialCodeHelper = SmsDialCodeHelper(DialCodeProvider(activity.applicationContext))
            val smsInfoParser = TwoFactorSmsInfoParser(resourceProvider)
            // Arguments are positional and must keep the constructor's order. The args object is
            // created with its defaults.
            return TwoFactorSettingsViewModel(
                activity.application,
                TwoFactorSettingsViewModel.TwoFactorSettingsViewModelArgs(),
                accountSummaryDownloader,
                NetworkStatus(activity.applicationContext),
                enforcementHelper,
                resourceProvider,
                accountSummaryParser,
                smsInfoParser,
                setTwoFactorAuthApi,
                AppAuthenticationParams.INSTANCE,
                contactSalesEmailHelper,
                channelToLabelMap,
                otpAuthHelper,
                accountPlan,
                settings,
                smsDialCodeHelper,
                getDefaultCoroutineContextProvider()
            ) as T
        }

        // Reached for every class other than TwoFactorSettingsViewModel.
        throw IllegalArgumentException("unexpected viewmodel type $modelClass")
    }
}
