package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.ignore

import android.content.ComponentName

/**
 * The activities (package and class name) whose fill requests autofill ignores.
 */
data class IgnoredActivityConfiguration(
    val ignoredComponents: Set<ComponentName>,
)

/**
 * The ignore configuration that the classifier consults for each request.
 */
fun getAutofillIgnoreConfiguration(): IgnoredActivityConfiguration = autofillIgnoreConfiguration
