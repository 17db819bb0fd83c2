/*
 * Holds the change-email screen's view state, which records only whether the progress bar shows.
 */
package com.peldenia.android_apps.keeper.options

data class ChangeEmailViewState(val showProgressBar: Boolean = false)
