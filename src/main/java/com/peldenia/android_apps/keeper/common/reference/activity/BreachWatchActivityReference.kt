/*
 * Resolves the breach monitoring activity class by name and builds an intent that opens it without
 * a transition animation.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent

import com.peldenia.android_apps.keeper.common.reference.Reference

import kotlin.jvm.JvmStatic

/**
 * Lookup utility for the
 * [com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchActivity]
 */
class BreachWatchActivityReference : Reference() {
    companion object {
        /**
         * FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition when this activity starts.
         */
        @JvmStatic
        fun getIntent(context: Context) =
            Intent(context, ACTIVITY_CLASS).apply { addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) }

        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("$BASE_PACKAGE_NAME.breachwatch.ui.BreachWatchActivity")
    }
}
