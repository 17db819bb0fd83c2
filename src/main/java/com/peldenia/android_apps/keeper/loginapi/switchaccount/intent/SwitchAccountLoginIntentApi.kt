package com.peldenia.android_apps.keeper.loginapi.switchaccount.intent

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginParams

/**
 * Public API to create the switch account login intent.
 */
interface SwitchAccountLoginIntentApi {

    /**
     * Creates the switch account login intent.
     *
     * @param context The context required to create an intent.
     * @param params Parameters for the switch account login.
     *
     * @return Returns the [Intent] for the switch account login.
     */
    fun createIntent(
        context: Context,
        params: SwitchAccountLoginParams,
    ): Intent
}
