/*
 * Exposes the help activity class, resolved by name, and starts it with a plain explicit intent
 * that carries no extras or flags.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.common.reference.Reference

class HelpActivityReference : Reference() {

    companion object {
        /* ktlint-disable max-line-length */
        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("com.peldenia.android_apps.keeper.account.help.HelpActivity")
        /* ktlint-enable max-line-length */

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, ACTIVITY_CLASS)
            context.startActivity(intent)
        }
    }
}
