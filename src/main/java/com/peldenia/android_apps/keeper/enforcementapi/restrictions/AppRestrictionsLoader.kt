/*
 * Contract for loading app restrictions under a given cache behavior; the callback's flag reports
 * whether loading succeeded.
 */
package com.peldenia.android_apps.keeper.enforcementapi.restrictions

import com.peldenia.android_apps.keeper.cache.EnforcementDataCacheBehavior

interface AppRestrictionsLoader {

    interface Callback {

        fun onLoaded(success: Boolean)
    }

    fun loadRestrictions(behavior: EnforcementDataCacheBehavior, callback: Callback)

    fun hasRestrictions(): Boolean
}
