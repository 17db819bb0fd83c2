/*
 * Gives code that Hilt cannot inject the EnterpriseEnforcementSaver binding from the
 * application-level component; being internal, only this Kotlin module can use it.
 */
package com.peldenia.android_apps.keeper.enforcementapi.di

import com.peldenia.android_apps.keeper.enforcementapi.EnterpriseEnforcementSaver
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface EnterpriseEnforcementSaverEntryPoint {
    fun enterpriseEnforcementSaver(): EnterpriseEnforcementSaver
}
