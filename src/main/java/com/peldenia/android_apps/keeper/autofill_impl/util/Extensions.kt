/*
 * Holds one top-level ComponentName constant, built from empty package and class names.
 */
package com.peldenia.android_apps.keeper.autofill_impl.util

import android.content.ComponentName

val EMPTY_COMPONENT_NAME = ComponentName("", "")
