/*
 * Contract for building the Intent that opens record sharing from its parameters.
 */
package com.peldenia.android_apps.keeper.recordshareapi

import android.content.Context
import android.content.Intent

interface ShareRecordActivityIntentApi {
    fun createIntent(context: Context, params: ShareRecordActivityParams): Intent
}
