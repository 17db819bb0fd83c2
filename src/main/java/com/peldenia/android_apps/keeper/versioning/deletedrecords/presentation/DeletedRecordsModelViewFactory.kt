/*
 * Builds the deleted-records view model from the Application, wiring its dependencies by hand.
 * Each create call constructs fresh parts: use cases for fetching, undeleting and syncing, plus
 * the purge API, enforcement rules, locale, settings, a resource provider and a coroutine context
 * provider. These parts are then passed positionally into DeletedRecordsViewModel.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.servicecallapi.di.GetDeletedRecordsApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.PurgeDeletedRecordsApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.UndeleteRecordsApiProvider
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.versioning.deletedrecords.data.GetDeletedRecordsResponseParser
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.DeletedRecordsEnforcementProvider
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetDeletedRecordsUseCase
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.InternetSyncUseCase
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordEventAuditorImpl
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsUseCase

class DeletedRecordsModelViewFactory(private val application: Application) : ViewModelProvider.Factory {
    /**
     * create returns a DeletedRecordsViewModel whatever modelClass asks for. The cast to T is
     * unchecked, which this annotation silences.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return with(modelClass) {
            // Fetching combines the deleted-records API, current settings and a parser for the
            // response.
            val gdruc = GetDeletedRecordsUseCase(
                    GetDeletedRecordsApiProvider(application).getDeletedRecordsApi(),
                    SettingsProvider(application).getSettings(),
                    GetDeletedRecordsResponseParser.newInstance()
            )
            val purgeDeletedRecordsApi = PurgeDeletedRecordsApiProvider(application).getPurgeDeletedRecordsApi()
            // Undeleting is audited through UndeleteRecordEventAuditorImpl. Settings come from a
            // new SettingsProvider here, as they do for the other consumers.
            val uruc = UndeleteRecordsUseCase(UndeleteRecordEventAuditorImpl(), UndeleteRecordsApiProvider(application).undeleteRecordsApi, SettingsProvider(application).getSettings())
            val isuc = InternetSyncUseCase(application)
            val enforcement = DeletedRecordsEnforcementProvider(EnforcementHelper.newInstance(application))
            val userLocale = UserLocale.getLocale()
            val coroutineContextProvider = getDefaultCoroutineContextProvider()
            val resourceProvider = AndroidResourceProvider(application)

            // Arguments are positional, so their order must match the view model constructor
            // exactly.
            DeletedRecordsViewModel(gdruc, purgeDeletedRecordsApi, uruc, isuc, userLocale, enforcement, SettingsProvider(application).getSettings(), resourceProvider, coroutineContextProvider) as T
        }
    }
}
