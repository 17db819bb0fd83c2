/*
 * Hilt entry point that lets classes Hilt cannot constructor-inject pull the
 * AutofillRecordAssociationIntentApi binding from the application-wide SingletonComponent instead.
 */
package com.peldenia.android_apps.keeper.autofill_api.di

import com.peldenia.android_apps.keeper.autofill_api.recordassociation.intent.AutofillRecordAssociationIntentApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AutofillRecordAssociationIntentApiEntryPoint {
    fun getAutofillRecordAssociationIntentApi(): AutofillRecordAssociationIntentApi
}
