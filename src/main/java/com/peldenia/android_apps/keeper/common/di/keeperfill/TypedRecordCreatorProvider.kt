/*
 * Fetches the typed record creator from Hilt's singleton component through its entry point, anew
 * on each call.
 */
package com.peldenia.android_apps.keeper.common.di.keeperfill

import android.content.Context

import com.peldenia.android_apps.keeper.common.recordtype.domain.TypedRecordCreator

import dagger.hilt.android.EntryPointAccessors

class TypedRecordCreatorProvider(context: Context) {
    /**
     * Holds only the application context, so an activity passed in is not retained.
     */
    private val applicationContext: Context = context.applicationContext

    fun getTypedRecordCreator(): TypedRecordCreator {
        return EntryPointAccessors.fromApplication(
            applicationContext,
            TypedRecordCreatorEntryPoint::class.java
        ).createTypedRecord
    }
}
