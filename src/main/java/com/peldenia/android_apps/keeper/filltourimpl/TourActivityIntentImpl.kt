package com.peldenia.android_apps.keeper.filltourimpl

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.filltourapi.TourActivityIntentApi
import com.peldenia.android_apps.keeper.filltourapi.TourActivityParams
import com.peldenia.android_apps.keeper.filltourimpl.presentation.TourActivity
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import guard.CoroutineGuard
import javax.inject.Inject

/**
 * Implementation of [TourActivityIntentApi] to create intents for launching the TourActivity.
 */
class TourActivityIntentImpl @Inject constructor() : TourActivityIntentApi {
    /** Create an intent to start the TourActivity with the given parameters. */
    override fun createIntent(
        context: Context,
        params: TourActivityParams,
    ): Intent =
        Intent(context, TourActivity::class.java).apply {
            // This key must match the one readParams looks up.
            putExtra("tour_activity_params", params)
        }

    /** Read the TourActivityParams from the intent extras. */
    fun readParams(intent: Intent): TourActivityParams? {
        val extras = intent.extras
        // A missing bundle is reported and yields null rather than throwing, so callers must
        // handle null.
        if (extras == null) {
            CoroutineGuard.report("No extras found")
            return null
        }
        val params = ParcelableUtils.getParcelableCompat(extras, "tour_activity_params", TourActivityParams::class.java)
        // Extras without this key, or holding another type under it, are reported and also give
        // null.
        if (params == null) {
            CoroutineGuard.report("No params found")
            return null
        }
        return params
    }

    companion object
}
