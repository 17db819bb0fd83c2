package com.peldenia.android_apps.keeper.keeperfill.login

import android.content.Intent
import kotlin.jvm.JvmStatic

/**
 * Holds no data. Its only signal is a boolean extra on the intent.
 */
class KeeperFillAfterLoginIntentParams {

    /* ***********************************************************
     *  Static fields
     *********************************************************** */

    companion object {

        /**
         * The key to read/write from the Intent.
         */
        private const val UNIQUE_KEY = "keeper_fill_after_login"

        /**
         * Reads the params from the intent.
         * @param intent
         * @return [KeeperFillAfterLoginIntentParams] or `null` if the intent is null or lacks the flag.
         */
        @JvmStatic
        fun fromIntent(intent: Intent?): KeeperFillAfterLoginIntentParams? {
            if (intent == null) {
                return null
            }

            // A missing extra reads as false, so an absent flag and an explicit false both give
            // null.
            if (!intent.getBooleanExtra(UNIQUE_KEY, false)) {
                return null
            }

            return KeeperFillAfterLoginIntentParams()
        }
    }

    /* ***********************************************************
     *  Methods
     *********************************************************** */
    public fun putInIntent(intent: Intent) {
        // After this, fromIntent on the same intent returns a non-null instance.
        intent.putExtra(UNIQUE_KEY, true)
    }
}
