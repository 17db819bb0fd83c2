/*
 * Exposes GranularEnforcementsHelperReAuth from the application-level Hilt component to callers
 * without field injection; it is declared public, so other modules can also reach it.
 */
package com.peldenia.android_apps.keeper.enforcementapi.di

import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperReAuth
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GranularEnforcementsHelperReAuthEntryPoint {
    fun granularEnforcementsHelperReAuth(): GranularEnforcementsHelperReAuth
}
