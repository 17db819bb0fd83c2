/*
 * Builds the launch Intent through an intent API obtained from a context-built provider, and reads
 * the reply's extras back into a SwitchAccountLoginResult; the result code is never consulted.
 */
package com.peldenia.android_apps.keeper.loginapi.switchaccount.intent

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.loginapi.di.SwitchAccountLoginIntentApiProvider
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginParams
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginResult
import com.peldenia.android_apps.keeper.utils.ParcelableUtils

/**
 * ActivityResultContract for launching the switch account login screen and receiving its result.
 */
class SwitchAccountLoginActivityResultContract :
    ActivityResultContract<SwitchAccountLoginParams, SwitchAccountLoginResult?>() {

    override fun createIntent(context: Context, input: SwitchAccountLoginParams): Intent {
        // A fresh provider is built on every launch.
        return SwitchAccountLoginIntentApiProvider(context).getSwitchAccountLoginIntentApi().createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SwitchAccountLoginResult? {
        // No returned Intent maps to a null result rather than an error.
        if (intent == null) return null
        val extras = intent.extras
        // An Intent without extras, or without a parcelable under this key, throws
        // IllegalArgumentException with the same message.
        requireNotNull(extras) { "'switch_account_login_result' extra required" }
        return requireNotNull(
            ParcelableUtils.getParcelable(
                extras,
                "switch_account_login_result",
                SwitchAccountLoginResult::class.java
            )
        ) { "'switch_account_login_result' extra required" }
    }

    companion object
}
