/*
 * Lets callers that are not injected by Hilt get RestrictionSaver from the application-level
 * component, usually through EntryPointAccessors with an application context.
 */
package com.peldenia.android_apps.keeper.enforcementapi.di

import com.peldenia.android_apps.keeper.enforcementapi.restrictions.RestrictionSaver
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point for RestrictionSaver.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RestrictionSaverEntryPoint {
    fun restrictionSaver(): RestrictionSaver
}
