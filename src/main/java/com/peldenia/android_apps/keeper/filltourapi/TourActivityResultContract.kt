package com.peldenia.android_apps.keeper.filltourapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.filltourapi.di.TourActivityIntentApiProvider

/**
 * Activity result contract to launch the TourActivity and retrieve its result.
 */
class TourActivityResultContract : ActivityResultContract<TourActivityParams, TourActivityResult>() {

    /**
     * Creates the intent to start the TourActivity.
     */
    override fun createIntent(
        context: Context,
        input: TourActivityParams,
    ): Intent {
        // The API comes from the Hilt entry point on every call, since this contract is built
        // without injection.
        val api = TourActivityIntentApiProvider(context).getIntentApi()
        return api.createIntent(context, input)
    }

    /**
     * Parses the result returned by the TourActivity.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): TourActivityResult =
        if (resultCode == Activity.RESULT_OK) {
            TourActivityResult.Completed
        } else {
            // Any code other than RESULT_OK counts as Canceled, and the returned intent is
            // ignored.
            TourActivityResult.Canceled
        }
}
