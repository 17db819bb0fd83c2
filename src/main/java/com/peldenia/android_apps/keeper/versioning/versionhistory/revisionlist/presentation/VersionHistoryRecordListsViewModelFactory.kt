/*
 * Builds the version history view model by hand, creating its whole object graph anew on each
 * create call. The use case wraps a repository, which pairs a data source (holding the application
 * and a new APICommand) with a RecordHistoryMapper. The display helper gets a comparator built
 * from a resource provider, a RecordProxy and the application's passkey field checker. The default
 * coroutine context provider completes the set.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.passkeyapi.di.PasskeyFieldCheckerProvider
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.RecordHistoryMapper
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.VersionHistoryDataSource
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.VersionHistoryRepositoryImpl
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.GetRecordHistoryUseCase
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRepository

class VersionHistoryRecordListsViewModelFactory(
    private val application: Application,
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // One AndroidResourceProvider is shared by the comparator and the display helper, so both
        // read resources through the same instance.
        val resourceProvider = AndroidResourceProvider(application)
        return VersionHistoryRecordListsViewModel(
            getRecordHistoryUseCase = GetRecordHistoryUseCase(getVersionHistoryRepository()),
            recordDaoFacade = RecordDaoFacade(),
            VersionHistoryDisplayDataHelper(
                versionHistoryComparator = VersionHistoryComparator(
                    resourceProvider = resourceProvider,
                    recordProxy = RecordProxy.create(),
                    PasskeyFieldCheckerProvider(application).passkeyFieldChecker,
                ),
                resourceProvider = resourceProvider
            ),
            contextProvider = getDefaultCoroutineContextProvider()
        ) as T
    }

    /**
     * A new repository, data source and APICommand are made on every call, so no instance is
     * shared between view models built by this factory.
     */
    private fun getVersionHistoryRepository(): VersionHistoryRepository {
        return VersionHistoryRepositoryImpl(
            dataSource = VersionHistoryDataSource(
                application = application,
                apiCommand = APICommand()
            ),
            mapper = RecordHistoryMapper()
        )
    }
}
