/*
 * A per-username contract for setting and checking whether mobile access is restricted.
 */
package com.peldenia.android_apps.keeper.enforcementapi

interface MobileAccessRestriction {
    fun setRestricted(username: String, isRestricted: Boolean)
    fun isRestricted(username: String) : Boolean
}
