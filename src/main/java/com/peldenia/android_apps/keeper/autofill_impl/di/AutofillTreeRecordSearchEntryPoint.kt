/*
 * Hilt entry point on the singleton component, letting code outside injected classes fetch
 * AutofillTreeRecordSearch from the application graph.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di

import com.peldenia.android_apps.keeper.autofill_impl.search.model.AutofillTreeRecordSearch
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AutofillTreeRecordSearchEntryPoint {

    fun autofillTreeRecordSearch(): AutofillTreeRecordSearch
}
