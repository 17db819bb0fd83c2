/*
 * Builds a DeletedRecordsViewModel by hand from the application, wiring together APIs, use cases
 * and helpers. Fetching goes through GetDeletedRecordsUseCase with a response parser. Restoring
 * goes through UndeleteRecordsUseCase with an event auditor. The purge API is handed to the view
 * model directly. A new set of providers and use cases is constructed on every create call.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.di.auditevent.EventAuditorProvider
import com.peldenia.android_apps.keeper.common.recordtype.RecordAdditionalTextHelper
import com.peldenia.android_apps.keeper.common.row.RecordIconHelper
import com.peldenia.android_apps.keeper.common.versioning.VersioningDateFormatter
import com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain.InternetSyncUseCase
import com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain.UndeleteRecordsUseCase
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.servicecallapi.di.GetDeletedRecordsApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.PurgeDeletedRecordsApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.UndeleteRecordsApiProvider
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider
import com.peldenia.android_apps.keeper.versioning.deletedrecords.data.GetDeletedRecordsResponseParser
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.DeletedRecordsEnforcementProvider
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetDeletedRecordsUseCase
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordEventAuditorImpl

class DeletedRecordsViewModelFactory(val application: Application) : ViewModelProvider.Factory {
    /**
     * Builds a DeletedRecordsViewModel whatever modelClass is, and casts the result to T
     * unchecked, so callers must request that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val getDeletedRecordsApi = GetDeletedRecordsApiProvider(application).provide()
        val getDeletedRecordsUseCase = GetDeletedRecordsUseCase(
                getDeletedRecordsApi,
                SettingsProvider(application).provide(),
                GetDeletedRecordsResponseParser.getInstance()
        )
        // The purge API skips any use case and goes straight to the view model, unlike fetch and
        // undelete.
        val purgeDeletedRecordsApi = PurgeDeletedRecordsApiProvider(application).provide()
        val undeleteRecordsApi = UndeleteRecordsApiProvider(application).provide()
        val eventAuditor = EventAuditorProvider(application).provide()
        // Restores are reported through UndeleteRecordEventAuditorImpl, which wraps the auditor
        // from EventAuditorProvider.
        val undeleteRecordsUseCase = UndeleteRecordsUseCase(
                UndeleteRecordEventAuditorImpl(eventAuditor),
                undeleteRecordsApi,
                SettingsProvider(application).provide()
        )
        // InternetSyncUseCase takes the application directly rather than an API provider.
        val internetSyncUseCase = InternetSyncUseCase(application)
        val enforcementProvider = DeletedRecordsEnforcementProvider(EnforcementHelper.getInstance(application))
        val iconHelper = RecordIconHelper.getInstance()
        val resourceProvider = AndroidResourceProvider(application)
        val userLocale = UserLocale.getLocale()
        val coroutineContextProvider = defaultCoroutineContextProvider()
        val additionalTextHelper = RecordAdditionalTextHelper.getInstance()
        // The formatter and the view model share one AndroidResourceProvider instance.
        val dateFormatter = VersioningDateFormatter(resourceProvider)
        // SettingsProvider is constructed three times in create; the view model and both use cases
        // each get the result of their own provide() call.
        val settings = SettingsProvider(application).provide()
        return DeletedRecordsViewModel(
                getDeletedRecordsUseCase = getDeletedRecordsUseCase,
                purgeDeletedRecordsApi = purgeDeletedRecordsApi,
                undeleteRecordsUseCase = undeleteRecordsUseCase,
                internetSyncUseCase = internetSyncUseCase,
                userLocaleProvider = userLocale,
                enforcementProvider = enforcementProvider,
                settings = settings,
                resourceProvider = resourceProvider,
                additionalTextHelper = additionalTextHelper,
                dateFormatter = dateFormatter,
                iconHelper = iconHelper,
                contextProvider = coroutineContextProvider
        ) as T
    }
}
