/*
 * Loads the MainService class by name when this class initializes, throwing ClassNotFoundException
 * if it is absent.
 */
package com.peldenia.android_apps.keeper.common.reference.keeperfill

import com.peldenia.android_apps.keeper.common.reference.Reference

class MainServiceReference : Reference() {
    companion object {
        @JvmField val ACCESSIBILITY_SERVICE_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.keeperfill.MainService")
    }
}
