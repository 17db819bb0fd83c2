/*
 * Implements TwoFactorFeatureApi by building an Intent that opens the two-factor setup frequency
 * activity from the injected Context.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorFeatureApi
import javax.inject.Inject

internal class TwoFactorFeatureApiImpl @Inject constructor(
    private val appContext: Context,
) : TwoFactorFeatureApi {

    override fun twoFactorFrequencyIntent(): Intent { 
        // An explicit Intent with no flags or extras; the caller starts it.
        return Intent(appContext, TwoFactorSetupFrequencyActivity::class.java)
    }
}
