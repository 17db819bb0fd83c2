/*
 * Holds the Google Play activity class. Class.forName resolves it by name the first time the
 * companion is used, and throws at that moment if the class is absent.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

class GooglePlayActivityReference : Reference() {
    companion object {
        /* ktlint-disable max-line-length */
        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("com.peldenia.android_apps.keeper.businessintelligenceimpl.googleplay.GooglePlayActivity")
        /* ktlint-enable max-line-length */
    }
}
