package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset

import android.app.PendingIntent
import android.content.Context

import com.peldenia.android_apps.keeper.autofill_impl.attribution.AutofillAttributionActivity
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.ResponseCreator

class AttributionPendingIntentCreator(context: Context) {

    private val applicationContext = context.applicationContext

    /**
     * In the case a dataset does not have an authentication Pending Intent,
     * set an Attribution Pending Intent to support the attribution icon.
     */
    fun createAttributionPendingIntent() : PendingIntent {
        val attributionIntent = AutofillAttributionActivity.createIntent(applicationContext)

        // Pre-incrementing the shared counter gives every attribution intent its own request code,
        // so FLAG_CANCEL_CURRENT only replaces an intent with the same code and never another
        // dataset's.
        return PendingIntent.getActivity(
            applicationContext,
            ++ResponseCreator.sAttributionPendingIntentId,
            attributionIntent,
            PENDING_INTENT_FLAGS
        )
    }
}

/**
 * Immutable, because this intent only opens the attribution screen and the system has nothing to
 * add to it.
 */
private const val PENDING_INTENT_FLAGS = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
