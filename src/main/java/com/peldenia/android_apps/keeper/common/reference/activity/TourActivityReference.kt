/*
 * Holds the tour activity's class, looked up by name through reflection on first use of the
 * companion, plus a public track_enabled_event constant.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

class TourActivityReference: Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.fastfill.TourActivity")

        const val TRACK_ENABLED_EVENT = "track_enabled_event"
    }
}
