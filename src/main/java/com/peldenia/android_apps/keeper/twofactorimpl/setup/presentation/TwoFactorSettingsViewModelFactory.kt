/*
 * Builds a TwoFactorSettingsViewModel by hand, assembling all its collaborators from the
 * activity's application context. create first rejects any other requested class and then builds
 * the dependencies. One Settings instance, backed by the database and the encrypter, is shared by
 * the enforcement helper, the contact-sales email helper, the OTP auth helper and the view model.
 * One resource provider is reused across them in the same way. Every two-factor endpoint comes
 * from a single TwoFactorApiProvider, and two private helpers chain together to build the OTP auth
 * helper and its QR code downloader.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.options.TwoFactorChannelMap
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.DialCodeProvider
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorApiProvider
import com.peldenia.android_apps.keeper.twofactorimpl.setup.data.TwoFactorQrCodeDownloader
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.ContactSalesEmailHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.SmsDialCodeHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsOtpAuthHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSmsInfoParser

/**
 * Keeps only the activity; everything below is built from its applicationContext, except the
 * application handed to the view model.
 */
class TwoFactorSettingsViewModelFactory(
    private val activity: FragmentActivity
): ViewModelProvider.Factory {
    /**
     * The suppression covers the final `as T` cast, which the class check at the top of create
     * makes consistent with the requested type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The match must be exact. A subclass or any other ViewModel requested through this
        // factory ends in IllegalArgumentException, so this factory can serve only
        // TwoFactorSettingsViewModel lookups.
        if (modelClass != TwoFactorSettingsViewModel::class.java) {
            throw IllegalArgumentException("unexpected viewmodel type $modelClass")
        }

        // The account summary is read through the caching variant of the account summary API.
        val accountSummaryApi = AccountSummaryApiProvider(activity.applicationContext).getCachingAccountSummaryApi()
        val progressDialog = API(activity.applicationContext, API.ProgressType.NONE)
        val db = Database.getDB(activity.applicationContext)
        // This single Settings object is passed to the enforcement helper, the contact-sales
        // helper, the OTP auth helper and the view model, so all of them work on the same settings
        // instance.
        val settingsInterface = Settings(db, EncrypterFactory.INSTANCE)
        val resourceProvider = AndroidResourceProvider(activity.applicationContext)
        // The same enforcement helper feeds both the server data parser and the view model.
        val enforcementHelper = EnforcementHelper(settingsInterface, activity.applicationContext)
        val twoFactorSettingsServerDataParser = TwoFactorSettingsServerDataParser(enforcementHelper)
        val contactSalesEmailHelper =
            ContactSalesEmailHelper(settingsInterface, resourceProvider, activity.applicationContext)
        // The channel-to-label map is resolved once here and given to the view model as
        // twoFactorChannelMap.
        val channelToLabelMap =
            TwoFactorChannelMap.getChannelToLabelMap(activity.applicationContext)
        // Built through provideSettingsOtpAuthHelper, which in turn creates the QR code downloader
        // this helper needs.
        val twoFactorSettingsOtpAuthHelper =
            provideSettingsOtpAuthHelper(
                settingsInterface,
                resourceProvider,
                activity.applicationContext
            )
        // The AccountPlan instance is what the view model receives as its timeProvider.
        val accountPlan = AccountPlan()
        val dialCodeProvider = DialCodeProvider(activity.applicationContext)
        // The SMS dial code helper wraps a DialCodeProvider built on the application context.
        val twoFactorSmsDialCodeWarningHelper = SmsDialCodeHelper(dialCodeProvider)
        // A single provider supplies all six two-factor endpoints read as properties on the
        // following lines.
        val twoFactorApiProvider = TwoFactorApiProvider(activity.applicationContext)
        val setTwoFactorApi = twoFactorApiProvider.setTwoFactorAuthApi
        val twoFactorApi = twoFactorApiProvider.twoFactorAddApi
        val twoFactorAddValidateApi = twoFactorApiProvider.twoFactorAddValidateApi
        val twoFactorDuoStatusApi = twoFactorApiProvider.twoFactorDuoStatusApi
        val twoFactorListApi = twoFactorApiProvider.twoFactorListApi
        val twoFactorDeleteApi = twoFactorApiProvider.twoFactorDeleteApi

        // The view model args are default-constructed. The coroutine context comes from
        // getDefaultCoroutineContextProvider, and network status uses a new NetworkStatus on the
        // application context.
        return TwoFactorSettingsViewModel(
            application = activity.application,
            viewModelArgs = TwoFactorSettingsViewModel.TwoFactorSettingsViewModelArgs(),
            accountSummaryApi = accountSummaryApi,
            networkStatus = NetworkStatus(activity.applicationContext),
            enforcementHelper = enforcementHelper,
            resourceProvider = resourceProvider,
            twoFactorSettingsServerDataParser = twoFactorSettingsServerDataParser,
            twoFactorSmsInfoParser = TwoFactorSmsInfoParser(resourceProvider),
            setTwoFactorAuthApi = setTwoFactorApi,
            appAuthenticationParams = AppAuthenticationParams.INSTANCE,
            contactSalesEmailHelper = contactSalesEmailHelper,
            twoFactorChannelMap = channelToLabelMap,
            twoFactorSettingsOtpAuthHelper = twoFactorSettingsOtpAuthHelper,
            timeProvider = accountPlan,
            settingsInterface = settingsInterface,
            smsDialCodeHelper = twoFactorSmsDialCodeWarningHelper,
            coroutineContextProvider = getDefaultCoroutineContextProvider(),
            twoFactorAddApi = twoFactorApi,
            twoFactorAddValidateApi = twoFactorAddValidateApi,
            twoFactorDuoStatusApi = twoFactorDuoStatusApi,
            twoFactorListApi = twoFactorListApi,
            twoFactorDeleteApi = twoFactorDeleteApi
        ) as T
    }

    /**
     * Combines settings, a newly built QR code downloader and the resource provider into the OTP
     * auth helper, passing them to the constructor in that order.
     */
    private fun provideSettingsOtpAuthHelper(
            settings: Settings,
            resourceProvider: ResourceProvider,
            applicationContext: Context
    ): TwoFactorSettingsOtpAuthHelper {
        val twoFactorQrCodeDownloader = provideQrCodeDownloader(applicationContext)
        return TwoFactorSettingsOtpAuthHelper(
                settings,
                twoFactorQrCodeDownloader,
                resourceProvider
        )
    }

    /**
     * The downloader pairs an HttpClientUtil on the application context with the host provider
     * obtained from HostProvider.get().
     */
    private fun provideQrCodeDownloader(applicationContext: Context): TwoFactorQrCodeDownloader {
        val httpClientUtil = HttpClientUtil(applicationContext)
        val hostProvider = HostProvider.get()
        return TwoFactorQrCodeDownloader(httpClientUtil, hostProvider)
    }
}
