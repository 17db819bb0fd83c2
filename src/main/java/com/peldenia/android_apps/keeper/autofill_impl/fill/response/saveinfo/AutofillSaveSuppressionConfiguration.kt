package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

import android.content.ComponentName

/**
 * Configuration for suppressing certain autofill requests from automatic save info
 *
 * @property applicationIds Set of application identifiers
 * @property componentNames Set of activities
 */
data class AutofillSaveSuppressionConfiguration(
    val applicationIds: Set<String>,
    val componentNames: Set<ComponentName>,
)
