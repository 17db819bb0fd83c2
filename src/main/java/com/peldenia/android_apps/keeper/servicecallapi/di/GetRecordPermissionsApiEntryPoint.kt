/*
 * Exposes GetRecordPermissionApi from the SingletonComponent to non-injected code. Callers read it
 * through the property getRecordPermissions.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordPermissionApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GetRecordPermissionsApiEntryPoint {
  val getRecordPermissions : GetRecordPermissionApi
}
