/*
 * Holds the shared-with activity's class, looked up by name through reflection, plus a public key
 * string named for a selected password record.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

class SharedWithActivityReference: Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.sharing.SharedWithActivity")
        const val SELECTED_PASSWORD_RECORD = "SELECTED_PASSWORD_RECORD"
    }
}
