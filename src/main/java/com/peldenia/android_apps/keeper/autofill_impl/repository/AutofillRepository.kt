package com.peldenia.android_apps.keeper.autofill_impl.repository

import com.peldenia.android_apps.keeper.autofill_api.data.FillData

/**
 * Implementations may block the calling thread, so never call loadData on the main thread.
 */
interface AutofillRepository {
    /**
     * Loads all data required for filling operation.
     * To be done off the main thread.
     */
    suspend fun loadData(searchCriteria: SearchCriteria): FillData
}
