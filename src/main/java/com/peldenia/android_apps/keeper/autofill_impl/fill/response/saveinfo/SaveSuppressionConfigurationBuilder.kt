/*
 * Collects suppression entries in mutable sets and snapshots them into an
 * AutofillSaveSuppressionConfiguration on build.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

import android.content.ComponentName

import logging.ErrorLogger2

/**
 * Builder for [AutofillSaveSuppressionConfiguration]
 *
 */
class SaveSuppressionConfigurationBuilder {
  private val componentNames = mutableSetOf<ComponentName>()
  private val applicationIds = mutableSetOf<String>()

  fun addApplicationId(applicationId: String) {
    // Blank ids are logged and skipped, and duplicates collapse because the store is a set.
    if (applicationId.isBlank()) ErrorLogger2.log("applicationId must not be blank").also {
      return@addApplicationId
    }
    applicationIds.add(applicationId)
  }

  fun build(): AutofillSaveSuppressionConfiguration {
    // toSet copies the sets, so later additions don't change configurations that were already
    // built.
    return AutofillSaveSuppressionConfiguration(applicationIds.toSet(), componentNames.toSet())
  }
}
