/*
 * A contract with one method that builds an Intent for two-factor frequency.
 */
package com.peldenia.android_apps.keeper.twofactorapi

import android.content.Intent

interface TwoFactorFeatureApi {
    fun twoFactorFrequencyIntent(): Intent
}
