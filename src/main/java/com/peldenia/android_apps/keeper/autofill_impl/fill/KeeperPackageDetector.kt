/*
 * Tells whether a component belongs to the same application package as the context this detector
 * was built from.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill

import android.content.ComponentName
import android.content.Context

class KeeperPackageDetector(context: Context) {

    val packageName = context.applicationContext.packageName

    fun isFromThisPackage(componentName: ComponentName): Boolean =
        componentName.packageName == packageName
}
