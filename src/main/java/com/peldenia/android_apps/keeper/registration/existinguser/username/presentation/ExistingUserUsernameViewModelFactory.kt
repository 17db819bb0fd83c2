/*
 * Builds the existing-user username view model by hand, constructing every collaborator it needs
 * from the Application and the given user parameters. ViewModelProvider calls create with the
 * requested class. Only the username view model class is accepted, and any other class throws.
 * Helpers are created inside each create call, and one resource provider is reused across several
 * of them. The constructor arguments are positional, so their order here must match the view
 * model's constructor.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.common.api.ChangeRegionHelper
import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.api.Region
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.common.api.TopLevelDomainHelper
import com.peldenia.android_apps.keeper.registration.domain.LocaleHelper
import com.peldenia.android_apps.keeper.registration.domain.domainpasswordrules.DomainPasswordRuleDownloaderFacade
import com.peldenia.android_apps.keeper.registration.domain.domainpasswordrules.DomainPasswordRulesParser
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.DuoEnrollmentHelper
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.ExistingUserServerLoginProvider
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.ExistingUserUsernameParams
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.InMemoryArtifactHelper
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.PreRegisterDevice
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationDisplayHelper
import com.peldenia.android_apps.keeper.servicecallapi.di.GetDomainPasswordRulesApiProvider

/**
 * Holds the application and params only to hand them to the view model. Nothing else is kept
 * between create calls.
 */
class ExistingUserUsernameViewModelFactory(private val application: Application, private val userParams: ExistingUserUsernameParams) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Exact class equality is required, so a subclass or any other view model is rejected with
        // IllegalArgumentException instead of reaching the cast below.
        if (modelClass != ExistingUserUsernameViewModel::class.java) {
            throw IllegalArgumentException("unexpected model class $modelClass")
        }

        // One resource provider instance is shared by the view model and its helpers
        val resourceProvider = AndroidResourceProvider(application)

        // The unchecked cast to T holds only because the check above guarantees T is this view
        // model's class. The password rules facade pairs the downloaded rules API with a parser.
        // The coroutine context provider is fetched twice: once for device pre-registration and
        // once for the view model itself.
        return ExistingUserUsernameViewModel(
            application,
            userParams,
            DomainPasswordRuleDownloaderFacade(
                GetDomainPasswordRulesApiProvider(application).getDomainPasswordRulesApi(),
                DomainPasswordRulesParser()
            ),
            NetworkStatus(application),
            LocaleHelper(application),
            resourceProvider,
            DefaultHostProviderFacade(),
            TopLevelDomainHelper(),
            RegistrationDisplayHelper(application, resourceProvider),
            ApiResponseMessageProvider(resourceProvider),
            ExistingUserServerLoginProvider(application),
            DuoEnrollmentHelper(),
            ExistingUsernameServerLoginParamsHelper(),
            ChangeRegionHelper.create(application),
            LocalAccountHelper(application, SharedDatabaseFacade.INSTANCE),
            PreRegisterDevice(application, Region, getDefaultCoroutineContextProvider(), InMemoryArtifactHelper(application)),
            getDefaultCoroutineContextProvider()
        ) as T
    }
}
