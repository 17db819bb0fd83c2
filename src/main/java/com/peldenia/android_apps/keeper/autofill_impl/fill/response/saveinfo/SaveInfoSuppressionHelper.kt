package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

import android.content.ComponentName

import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest

/**
 * Filters save info requests based off of a configuration and app-context.
 *
 * @property configuration to be used
 *
 * @see defaultConfiguration
 */
class SaveInfoSuppressionHelper(private val configuration: AutofillSaveSuppressionConfiguration) {

  /**
   * The no-argument form uses defaultConfiguration.
   */
  constructor() : this(defaultConfiguration)

  /**
   * Checks the [request] to see if Save Info should be suppressed.
   * @param request classified fill request
   * @return returns true if the [configuration] indicates the component from [request] should be suppressed from SaveInfo
   */
  fun isSuppressed(request: ClassifiedFillRequest): Boolean {
    val clientAppComponentName = request.componentName

    val id = clientAppComponentName.packageName
    // The name is rebuilt from package and class, so matching against the configured set depends
    // only on those two values.
    val componentName = ComponentName(clientAppComponentName.packageName, clientAppComponentName.className)
    val appIdMatches = configuration.applicationIds.contains(id)
    val componentMatches = configuration.componentNames.contains(componentName)

    // A match on either the package or the exact component is enough to suppress saving.
    if (appIdMatches) return true
    if (componentMatches) return true

    return false
  }
}
