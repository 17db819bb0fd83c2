/*
 * Lets code outside Hilt injection get EnforcementsInterface from the application-level component
 * through two accessors, one named for standard and one for stateless use.
 */
package com.peldenia.android_apps.keeper.enforcementapi.di

import com.peldenia.android_apps.keeper.enforcementapi.EnforcementsInterface
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface EnforcementsInterfaceEntryPoint {
    fun standardEnforcementsInterface(): EnforcementsInterface
    fun statelessEnforcementsInterface(): EnforcementsInterface
}
