package com.peldenia.android_apps.keeper.autofill_api.di

import android.content.Context
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.intent.AutofillRecordAssociationIntentApi
import dagger.hilt.android.EntryPointAccessors

/**
 * Use this if you do not have access to field injection within the module that uses the
 * AutofillRecordAssociationIntentApi
 */
@Suppress("EntryPointAccessors")
class AutofillRecordAssociationIntentApiProvider(context: Context) {

    fun getIntentApi(): AutofillRecordAssociationIntentApi {
        return EntryPointAccessors.fromApplication(
            appContext,
            AutofillRecordAssociationIntentApiEntryPoint::class.java
        ).getAutofillRecordAssociationIntentApi()
    }

    /**
     * Holds the application context, not the passed-in one, so the provider never keeps an
     * Activity alive. It is set at construction, before getIntentApi can run.
     */
    private val appContext = context.applicationContext
}
