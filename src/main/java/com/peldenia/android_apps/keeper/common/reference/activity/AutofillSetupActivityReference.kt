/*
 * Resolves the autofill setup activity class by name and offers a plain intent for opening it.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent

import com.peldenia.android_apps.keeper.common.reference.Reference

/**
 * Lookup utility for the
 * [com.peldenia.android_apps.keeper.autofill_impl.setup.AutofillSetupActivity]
 */
class AutofillSetupActivityReference : Reference() {
    companion object {
        /**
         * The intent carries no flags or extras, so a non-activity caller must add NEW_TASK
         * itself.
         */
        fun createIntent(context: Context) = Intent(context, ACTIVITY_CLASS)

        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("$BASE_PACKAGE_NAME.autofill_impl.setup.AutofillSetupActivity")
    }
}
