/*
 * Declares a Hilt entry point on the singleton component, so code outside injection can fetch the
 * MobileAccessRestriction binding.
 */
package com.peldenia.android_apps.keeper.enforcementapi.di

import com.peldenia.android_apps.keeper.enforcementapi.MobileAccessRestriction
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface MobileAccessRestrictionEntryPoint {
    fun mobileAccessRestriction(): MobileAccessRestriction
}
