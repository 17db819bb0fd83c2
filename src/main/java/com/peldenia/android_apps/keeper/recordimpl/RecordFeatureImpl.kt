/*
 * Builds intents for the record detail screen and opens it, either inside a dual-pane activity or
 * as a separate activity. The record UID and the DetailLogicParams travel as intent extras under
 * the companion keys. getRecordUid and getDetailLogicParams read back what createLoadIntent and
 * createIntent write. On single-pane screens openRecordDetail goes through createDetailIntent,
 * which builds its intent with createIntent.
 */
package com.peldenia.android_apps.keeper.recordimpl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.clearBackStack
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams
import com.peldenia.android_apps.keeper.recordapi.RecordFeatureApi
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailLoadActivity
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailLogic
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import com.peldenia.android_apps.keeper.utils.ParcelableUtils

class RecordFeatureImpl : RecordFeatureApi {

    override fun getRecordUid(intent: Intent): String? = intent.getStringExtra(RECORD_UID_PARAM)

    /**
     * A missing extras bundle is replaced by an empty one, but the non-null assertion still throws
     * when nothing was stored under KEY_PARAMS.
     */
    override fun getDetailLogicParams(intent: Intent): DetailLogicParams = ParcelableUtils
        .getParcelableCompat(intent.extras ?: Bundle(), KEY_PARAMS, DetailLogicParams::class.java)!!

    override fun createDetailIntent(context: Context, params: DetailLogicParams): Intent {
        // Tablets start the vault activity class with the params, and phones start DetailActivity
        // directly.
        val detailClass: Class<*> = if (DeviceUtils.isTablet(context)) {
            VaultActivityReference.ACTIVITY_CLASS
        } else {
            DetailActivity::class.java
        }
        return createIntent(context, params, detailClass)
    }

    override fun openRecordDetail(
        activity: Activity,
        params: DetailLogicParams,
        clearBackStack: Boolean
    ) {
        // Throws IllegalArgumentException for any other activity, because the dual-pane calls
        // below need BaseFragmentActivity.
        require(activity is BaseFragmentActivity)
        if (activity.isDualPane()) {
            if (clearBackStack) {
                // If the detail pane refuses to clear, the open is abandoned and the back stack
                // and current detail are left as they were.
                if (!activity.dualPane.getDetailPane().clear(true)) {
                    return
                }
                activity.clearBackStack()
            }
            // In dual pane the detail is shown within the current activity instead of through a
            // new intent.
            DetailLogic.start(activity, params)
        } else {
            activity.startActivity(createDetailIntent(activity, params))
        }
    }

    override fun createLoadIntent(context: Context, recordUid: String?): Intent {
        return Intent(
            context, DetailLoadActivity::class.java
        ).apply {
            putExtra(RECORD_UID_PARAM, recordUid)
        }
    }

    /**
     * Used by createDetailIntent with a chosen target class; the params are stored under
     * KEY_PARAMS, where getDetailLogicParams looks for them.
     */
    fun createIntent(
        context: Context, params: DetailLogicParams, clazzToStart: Class<*>
    ): Intent = Intent(context,
        clazzToStart).apply {
        putExtra(KEY_PARAMS, params)
    }

    companion object {
        private const val RECORD_UID_PARAM = "record_server_uid"
        private const val KEY_PARAMS = "params"
    }
}
