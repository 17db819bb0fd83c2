package com.peldenia.android_apps.keeper.recordshareapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.recordshareapi.ShareRecordActivityIntentApi
import dagger.hilt.android.EntryPointAccessors

/**
 * Convenience wrapper to get an instance of [ShareRecordActivityIntentApi] from
 * [androidx.activity.result.contract.ActivityResultContract] implementations.
 *
 * Abstracts the details of accessing the entry point from the application context.
 *
 * Usage:
 * ```
 * val intentApi = ShareRecordActivityIntentApiProvider(context).getIntentApi()
 * val launchIntent = intentApi.createIntent(context, params)
 * ```
 */
class ShareRecordActivityIntentApiProvider(context: Context) {
  /**
   * Keeps only the application context, so a short-lived activity context passed in is not held.
   */
  private val appContext: Context = context.applicationContext

  fun getIntentApi(): ShareRecordActivityIntentApi {
    // Looks the entry point up on every call. The application must host the Hilt singleton
    // component for this to work.
    val entryPoint = EntryPointAccessors.fromApplication(
      context = appContext,
      entryPoint = ShareRecordActivityIntentApiEntryPoint::class.java
    )
    return entryPoint.getShareRecordActivityIntentApi()
  }
}
