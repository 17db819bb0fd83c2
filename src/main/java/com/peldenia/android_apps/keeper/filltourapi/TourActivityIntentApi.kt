/*
 * Contract for building an Intent from a Context and TourActivityParams.
 */
package com.peldenia.android_apps.keeper.filltourapi

import android.content.Context
import android.content.Intent

interface TourActivityIntentApi {
    fun createIntent(context: Context, params: TourActivityParams): Intent
}
