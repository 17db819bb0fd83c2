/*
 * Contract for building an Intent from a given Context.
 */
package com.peldenia.android_apps.keeper.getstartedapi

import android.content.Context
import android.content.Intent

interface GetStartedActivityIntentApi {
    fun createIntent(context: Context): Intent
}
