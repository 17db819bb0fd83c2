/*
 * Lets code that Hilt does not inject get the SessionResumptionAvailable binding from the
 * singleton component through an entry point.
 */
package com.peldenia.android_apps.keeper.loginapi.di

import com.peldenia.android_apps.keeper.loginapi.sessionresumption.SessionResumptionAvailable
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SessionResumptionEntryPoint {
    fun sessionResumptionAvailable(): SessionResumptionAvailable
}
