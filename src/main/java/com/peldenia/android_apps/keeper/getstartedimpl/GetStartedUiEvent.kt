/*
 * Events from the get-started screen: exiting, with whether get-started was completed, or
 * launching one of four setup flows.
 */
package com.peldenia.android_apps.keeper.getstartedimpl

sealed interface GetStartedUiEvent {
  data class Exit(val completedGetStarted: Boolean) : GetStartedUiEvent

  data object LaunchAccountRecoverySetup : GetStartedUiEvent

  data object LaunchFillSetup : GetStartedUiEvent

  data object LaunchImportPasswords : GetStartedUiEvent

  data object LaunchTwoFactorSetup : GetStartedUiEvent
}
