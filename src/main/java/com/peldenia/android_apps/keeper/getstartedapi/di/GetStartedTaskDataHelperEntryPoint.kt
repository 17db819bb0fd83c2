/*
 * Lets code outside Hilt injection fetch the singleton-scoped GetStartedTaskDataHelper binding, as
 * GetStartedTaskDataHelperProvider does below.
 */
package com.peldenia.android_apps.keeper.getstartedapi.di

import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskDataHelper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GetStartedTaskDataHelperEntryPoint {
  fun getGetStartedTaskDataHelper(): GetStartedTaskDataHelper
}
