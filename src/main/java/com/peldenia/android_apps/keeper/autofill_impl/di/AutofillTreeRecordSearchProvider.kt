/*
 * Looks up AutofillTreeRecordSearch through its Hilt entry point on each call, keeping only the
 * application context so that no shorter-lived context is retained.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di

import android.content.Context
import com.peldenia.android_apps.keeper.autofill_impl.search.model.AutofillTreeRecordSearch
import dagger.hilt.android.EntryPointAccessors

internal class AutofillTreeRecordSearchProvider(context: Context) {

    private val context: Context = context.applicationContext

    fun getAutofillTreeRecordSearch(): AutofillTreeRecordSearch {
        // Needs the context's application to be set up for Hilt.
        return EntryPointAccessors.fromApplication(
            context,
            AutofillTreeRecordSearchEntryPoint::class.java
        ).autofillTreeRecordSearch()
    }

}
