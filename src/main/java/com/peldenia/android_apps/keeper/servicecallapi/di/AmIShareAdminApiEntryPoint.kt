/*
 * Lets code that Hilt does not inject read GetAmIShareAdminApi from the application-level
 * SingletonComponent through a property accessor.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.getamishareadmin.GetAmIShareAdminApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AmIShareAdminApiEntryPoint {
  val getAmIShareAdminApi : GetAmIShareAdminApi
}
