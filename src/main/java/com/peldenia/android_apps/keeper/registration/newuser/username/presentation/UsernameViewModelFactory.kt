/*
 * Builds a UsernameViewModel by constructing its whole dependency graph inside create. The
 * factory's application, login token and top-level domain are fixed when the factory is built and
 * are handed to every view model it creates. Inside create, the password-rules API is paired with
 * a parser to make a downloader facade. The start-login API, an encrypted device token model, the
 * host provider and a Duo enrollment helper are combined into a user-type check helper. All of
 * these are then passed to the view model. Any other requested class causes an exception.
 */
package com.peldenia.android_apps.keeper.registration.newuser.username.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.api.TopLevelDomainHelper
import com.peldenia.android_apps.keeper.registration.domain.LocaleHelper
import com.peldenia.android_apps.keeper.registration.domain.domainpasswordrules.DomainPasswordRuleDownloaderFacade
import com.peldenia.android_apps.keeper.registration.domain.domainpasswordrules.DomainPasswordRulesParser
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.DuoEnrollmentHelper
import com.peldenia.android_apps.keeper.registration.newuser.username.domain.RegistrationCheckUserTypeHelper
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationDisplayHelper
import com.peldenia.android_apps.keeper.servicecallapi.di.GetDomainPasswordRulesApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.StartLoginApiProvider

/**
 * The login token and top-level domain may be null and are passed through unchanged; the factory
 * does not validate them.
 */
class UsernameViewModelFactory(
    private val application: Application,
    private val loginToken: LoginToken?,
    private val topLevelDomain: String?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check uses exact class equality, so a subclass or a supertype of UsernameViewModel
        // goes to the exception branch.
        return if (modelClass == UsernameViewModel::class.java) {
            val networkStatus = NetworkStatus(application)
            val getDomainPasswordRulesApi =
                GetDomainPasswordRulesApiProvider(application).getDomainPasswordRulesApi()
            val androidResourceProvider = AndroidResourceProvider(application)
            val registrationDisplayHelper =
                RegistrationDisplayHelper(application, androidResourceProvider)

            val domainPasswordRulesParser = DomainPasswordRulesParser()
            // The parser is given to the facade together with the rules API, so the view model
            // receives one object that both fetches and parses domain password rules.
            val downloaderFacade =
                DomainPasswordRuleDownloaderFacade(getDomainPasswordRulesApi, domainPasswordRulesParser)

            val startLoginApi = StartLoginApiProvider(application).getStartLoginApi()
            // The user-type helper is built here and not passed as a factory argument, so each
            // view model created gets its own instance wired to the start-login API.
            val registrationCheckUserTypeHelper = RegistrationCheckUserTypeHelper(
                startLoginApi,
                EncryptedDeviceTokenModel.create(application),
                HostProvider.get(),
                DuoEnrollmentHelper()
            )

            // The unchecked cast to T holds only because the branch above has matched modelClass
            // to UsernameViewModel exactly.
            UsernameViewModel(
                application,
                loginToken = loginToken,
                topLevelDomain = topLevelDomain,
                networkStatus = networkStatus,
                localeHelper = LocaleHelper(application),
                resourceProvider = androidResourceProvider,
                hostProvider = HostProvider.get(),
                registrationDisplayHelper = registrationDisplayHelper,
                topLevelDomainHelper = TopLevelDomainHelper(),
                checkUserTypeHelper = registrationCheckUserTypeHelper,
                domainPasswordRuleFacade = downloaderFacade
            ) as T
        } else {
            throw IllegalArgumentException("unexpected model class $modelClass")
        }
    }
}
