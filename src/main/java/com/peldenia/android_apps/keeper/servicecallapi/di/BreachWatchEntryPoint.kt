/*
 * Lets code outside Hilt injection get UpdateSecurityDataApi from the SingletonComponent through a
 * function accessor.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.enterprise.UpdateSecurityDataApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface BreachWatchEntryPoint {
  fun updateSecurityApi() : UpdateSecurityDataApi
}
