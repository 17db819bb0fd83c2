/*
 * Shared ComponentName with empty package and class, meaning no requesting activity.
 */
package com.peldenia.android_apps.keeper.autofill_api.util

import android.content.ComponentName

@JvmField
val EMPTY_COMPONENT_NAME = ComponentName("", "")
