/*
 * Holds the detail-load activity's class, resolved by Class.forName on first use, and the extra
 * key for a record's server UID.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

/**
 * A reference class to the DetailLoadActivity in KeeperApp.
 */
class DetailLoadActivityReference : Reference() {

    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.DetailLoadActivity")
        const val RECORD_SERVER_UID_EXTRA = "record_server_uid"
    }
}
