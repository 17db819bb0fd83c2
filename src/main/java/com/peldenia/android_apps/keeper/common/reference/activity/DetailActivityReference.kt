/*
 * Builds intents that open the detail screen, each carrying a DetailLogicParams under the
 * EXTRA_PARAMS key. Both getExternalIntent overloads choose the target class with
 * DeviceUtils.isTablet: VaultActivityReference's class on tablets, the detail activity otherwise.
 * The public getIntent always targets the detail activity. Every path ends in the private
 * getIntent, which creates the Intent and attaches the params.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.common.reference.Reference
import com.peldenia.android_apps.keeper.common.util.DeviceUtils

/**
 * A reference class to the DetailActivity in KeeperApp.
 */
class DetailActivityReference : Reference() {

    companion object {
        /**
         * Class.forName runs when the companion is first initialised, so a missing class throws
         * ClassNotFoundException on first use of any member here.
         */
        @JvmField
        val ACTIVITY_CLASS = Class.forName("com.peldenia.android_apps.keeper.DetailActivity")

        /**
         * Receivers read the DetailLogicParams back under this key.
         */
        const val EXTRA_PARAMS = "params"

        /**
         * Gets the appropriate DetailsActivity intent dependent on the device type.
         */
        @JvmStatic
        fun getExternalIntent(context: Context, params: DetailLogicParams): Intent {
            return getIntent(
                context,
                params,
                if (DeviceUtils.isTablet(context)) {
                    VaultActivityReference.ACTIVITY_CLASS
                } else {
                    DetailActivityReference.ACTIVITY_CLASS
                }
            )
        }

        /**
         * Gets the appropriate DetailsActivity intent dependent on the device type.
         */
        @JvmStatic
        fun getExternalIntent(activity: Activity, params: DetailLogicParams): Intent {
            // Same choice as the Context overload, made with the activity before it is swapped for
            // its application context.
            val clazzToStart: Class<*> = if (DeviceUtils.isTablet(activity)) {
                VaultActivityReference.ACTIVITY_CLASS
            } else {
                DetailActivityReference.ACTIVITY_CLASS
            }
            // The Intent only takes the context's package to build its component, so the
            // application context gives the same target.
            return getIntent(activity.applicationContext, params, clazzToStart)
        }

        /**
         * Skips the device check; use this when the detail activity is wanted even on tablets.
         */
        @JvmStatic
        fun getIntent(context: Context, params: DetailLogicParams): Intent {
            return getIntent(context, params, DetailActivityReference.ACTIVITY_CLASS)
        }

        private fun getIntent(context: Context, params: DetailLogicParams, clazzToStart: Class<*>): Intent {
            return Intent(context, clazzToStart).apply {
                this.putExtra(EXTRA_PARAMS, params)
            }
        }
    }
}
