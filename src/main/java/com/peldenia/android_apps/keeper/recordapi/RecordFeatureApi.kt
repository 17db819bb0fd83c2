/*
 * Declares the record feature's entry points: opening the detail screen, building load or detail
 * intents, and reading a record uid or DetailLogicParams back from an intent.
 */
package com.peldenia.android_apps.keeper.recordapi

import android.app.Activity
import android.content.Context
import android.content.Intent

interface RecordFeatureApi {
    fun openRecordDetail(activity: Activity, params: DetailLogicParams, clearBackStack: Boolean)
    fun createLoadIntent(context: Context, recordUid: String?) : Intent

    fun createDetailIntent(context: Context, params: DetailLogicParams) : Intent
    fun getRecordUid(intent: Intent) : String?
    fun getDetailLogicParams(intent: Intent) : DetailLogicParams

}
