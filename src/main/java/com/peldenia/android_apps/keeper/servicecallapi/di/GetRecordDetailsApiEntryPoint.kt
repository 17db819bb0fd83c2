/*
 * Lets code outside Hilt injection read GetRecordDetailsApi from the SingletonComponent through a
 * property accessor.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordDetailsApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GetRecordDetailsApiEntryPoint{
  val getRecordDetailsApi : GetRecordDetailsApi
}
