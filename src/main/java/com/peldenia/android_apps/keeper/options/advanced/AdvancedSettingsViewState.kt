/*
 * Screen state: the current iteration count, which defaults to -1, plus a list of iteration
 * values.
 */
package com.peldenia.android_apps.keeper.options.advanced

data class AdvancedSettingsViewState(
    val currentIterations: Int? = -1,
    val iterationsList: List<Int>
)
