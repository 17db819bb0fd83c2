/*
 * Declares a yes/no check, keyed on a ComponentName, for ignoring a fill request.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill

import android.content.ComponentName

interface IgnoreRequestHelper {

    fun shouldIgnoreRequest(componentName: ComponentName): Boolean
}
