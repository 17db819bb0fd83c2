/*
 * Holds one stored link check, with timeChecked in epoch milliseconds and maxAge in seconds, and
 * decides when it expires.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksapi

import java.util.Calendar

data class DbDigitalAssetLinkResult(val domain: String,
                                    val packageName: String,
                                    val fingerprint: String,
                                    val timeChecked: Long,
                                    val linked: Boolean,
                                    val maxAge: Double,
                                    val permission: Int) {

    fun isExpired(timeOfCheck: Long): Boolean {
        val expirationTime = Calendar.getInstance()
        expirationTime.timeInMillis = timeChecked
        // maxAge is truncated to whole seconds, so timeChecked 1000 with maxAge 2.9 expires at
        // 3000, and only a time after 3000 counts as expired.
        expirationTime.add(Calendar.SECOND, maxAge.toInt())
        return timeOfCheck > expirationTime.timeInMillis
    }
}
