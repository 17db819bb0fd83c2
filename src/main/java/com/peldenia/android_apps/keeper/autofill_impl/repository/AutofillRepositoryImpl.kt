/*
 * Serves a fill request by loading just one kind of data, chosen by the search type. A record
 * search returns matching records with FullProfile.EMPTY. A profile search returns the profile
 * with an empty record list.
 */
package com.peldenia.android_apps.keeper.autofill_impl.repository

import com.peldenia.android_apps.keeper.autofill_api.data.FillData
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile

internal class AutofillRepositoryImpl(
    private val autofillProfileDataSource: AutofillProfileDataSource,
    private val combinedRecordDataSource: CombinedRecordDataSource
) : AutofillRepository {

    override suspend fun loadData(
        searchCriteria: SearchCriteria
    ): FillData {

        // The when is exhaustive over SearchType, so adding a new type forces a new branch here.
        return when (searchCriteria.searchType) {
            SearchCriteria.SearchType.Record ->
                FillData(
                    records = combinedRecordDataSource.search(searchCriteria).toList(),
                    profile = FullProfile.EMPTY)
            SearchCriteria.SearchType.Profile -> FillData(
                records = emptyList(),
                profile = autofillProfileDataSource
                    .getProfileObservable()
                    .blockingFirst() ?: FullProfile.EMPTY
            )
        }
    }

    companion object {
        private const val TAG = "AutofillRepositoryImpl"
    }
}
