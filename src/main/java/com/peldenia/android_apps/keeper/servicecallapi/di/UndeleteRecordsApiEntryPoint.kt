/*
 * UndeleteRecordsApiProvider gets UndeleteRecordsApi from the application's Hilt component through
 * this interface.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi

interface UndeleteRecordsApiEntryPoint {
  val undeleteRecordsApi: UndeleteRecordsApi
}
