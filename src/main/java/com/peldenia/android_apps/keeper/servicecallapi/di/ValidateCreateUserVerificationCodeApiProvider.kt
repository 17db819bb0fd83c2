/*
 * Gives ValidateCreateUserVerificationCodeApi to callers holding a Context, looked up through
 * ValidateCreateUserVerificationCodeApiEntryPoint on the application's Hilt component.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ValidateCreateUserVerificationCodeApi
import dagger.hilt.android.EntryPointAccessors

class ValidateCreateUserVerificationCodeApiProvider(context: Context) {
  /**
   * Only the application context is stored, so a passed-in Activity is not kept alive by this
   * object.
   */
  private val applicationContext = context.applicationContext

  /**
   * This getter repeats the entry-point lookup on every read instead of caching the result.
   */
  val validateCreateUserVerificationCodeApi: ValidateCreateUserVerificationCodeApi
    get() = EntryPointAccessors.fromApplication(
      applicationContext,
      ValidateCreateUserVerificationCodeApiEntryPoint::class.java,
    ).validateCreateUserVerificationCodeApi
}
