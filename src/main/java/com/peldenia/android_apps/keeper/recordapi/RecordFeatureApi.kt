package com.peldenia.android_apps.keeper.recordapi

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Launches record screens and carries DetailLogicParams through Intents between callers.
 */
interface RecordFeatureApi {
    fun launch(activity: Activity, params: DetailLogicParams, clearBackStack: Boolean)
    fun createIntentForRecord(context: Context, recordUid: String) : Intent

    fun newIntent(context: Context, params: DetailLogicParams) : Intent
    fun getRecordUidFromIntent(intent: Intent) : String
    fun getParamsFromIntent(intent: Intent) : DetailLogicParams

}
