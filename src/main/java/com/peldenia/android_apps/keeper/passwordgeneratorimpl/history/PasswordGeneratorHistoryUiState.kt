/*
 * Read-only state for the generator history screen: stored entries, display items, and flags for
 * the trash icon, progress, automatic back and trash animation; defaults describe an empty screen
 * with the trash icon enabled.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.history

import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorHistory

data class PasswordGeneratorHistoryUiState(
  val passwordHistory: List<PasswordGeneratorHistory> = emptyList(),
  val trashIconEnabled: Boolean = true,
  val showProgress: Boolean = false,
  val items: List<PasswordHistoryUiItem> = emptyList(),
  val shouldAutoBack: Boolean = false,
  val trashAnimationPlaying: Boolean = false,
)
