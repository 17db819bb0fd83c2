/*
 * Resolves the security-answer verification activity by name through reflection and builds
 * explicit intents that start it.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent

import com.peldenia.android_apps.keeper.common.reference.Reference

class VerifySecurityAnswerActivityReference : Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation.VerifySecurityAnswerActivity")

        /**
         * Reading ACTIVITY_CLASS here initializes the companion first, so a missing class fails on
         * the first call.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ACTIVITY_CLASS)
    }
}
