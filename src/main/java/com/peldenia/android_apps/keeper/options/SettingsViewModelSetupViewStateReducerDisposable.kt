/*
 * Folds one partial settings change into the previous view state to produce the next state. Each
 * branch copies the previous state and replaces only the fields that change carries, so every
 * other field carries over. Small updates, such as progress or one toggle, can arrive without
 * rebuilding the whole screen, while SetFullState loads everything at once.
 */
package com.peldenia.android_apps.keeper.options

/**
 * The when is the lambda's return value, so it must cover every change type, and a new change type
 * needs its own branch here. For example, a previous state with showProgressBar false and
 * twoFactorEnabled true, given SetProgressState(true), becomes showProgressBar true with
 * twoFactorEnabled still true.
 */
internal val SettingsViewModelSetupViewStateReducerDisposable =
    { previousViewState: SettingsViewState,
      partialStateChange: SettingsViewModel.SettingsPartialStateChange ->
        when (partialStateChange) {
            is SettingsViewModel.SettingsPartialStateChange.SetProgressState -> {
                // Only the progress flag changes, so a spinner can be toggled without touching
                // loaded settings.
                previousViewState.copy(showProgressBar = partialStateChange.showProgress)
            }
            is SettingsViewModel.SettingsPartialStateChange.SetTwoFactorState -> {
                // Only the two-factor flag changes; everything else is kept.
                previousViewState.copy(twoFactorEnabled = partialStateChange.twoFactorEnabled)
            }
            is SettingsViewModel.SettingsPartialStateChange.SetLogoutTimerIndexState -> {
                // Only the index changes; logoutTimerOptions stays as it was, so the index points
                // into the previous options list, and nothing here checks that it is in range.
                previousViewState.copy(logoutTimerSelectedIndex = partialStateChange.logoutTimerSelectedIndex)
            }
            is SettingsViewModel.SettingsPartialStateChange.SetBiometricsState -> {
                // The names differ between the two types: biometricSetup controls whether the
                // biometric option is visible, and biometricsEnabled controls whether it is
                // switched on.
                previousViewState.copy(
                    biometricVisible = partialStateChange.biometricSetup,
                    biometricEnabled = partialStateChange.biometricsEnabled
                )
            }
            is SettingsViewModel.SettingsPartialStateChange.SetFullState -> {
                // Overwrites all nineteen listed fields at once, from the change's values; any
                // view-state field not listed keeps its previous value. The selected indexes are
                // copied as given, without checking them against their options lists.
                previousViewState.copy(
                    showProgressBar = partialStateChange.showProgress,
                    twoFactorEnabled = partialStateChange.twoFactorEnabled,
                    biometricVisible = partialStateChange.biometricSetup,
                    biometricEnabled = partialStateChange.biometricsEnabled,
                    keeperFillEnabled = partialStateChange.keeperFillEnabled,
                    selfDestructEnabled = partialStateChange.selfDestructEnabled,
                    preventScreenshotsEnabled = partialStateChange.preventScreenshotsEnabled,
                    quickModeLoginEnabled = partialStateChange.quickModeLoginEnabled,
                    hidePasswordsEnabled = partialStateChange.hidePasswordsEnabled,
                    logoutTimerOptions = partialStateChange.logoutTimerOptions,
                    logoutTimerSelectedIndex = partialStateChange.logoutTimerSelectedIndex,
                    themeModeOptions = partialStateChange.themeModeOptions,
                    themeModeSelectedIndex = partialStateChange.themeModeSelectedIndex,
                    clipboardExpirationOptions = partialStateChange.clipboardExpirationOptions,
                    clipboardExpirationSelectedIndex = partialStateChange.clipboardExpirationSelectedIndex,
                    clipboardExpirationVisible = partialStateChange.clipboardExpirationVisible,
                    versionInfo = partialStateChange.versionInfo,
                    resetMasterPasswordVisible = partialStateChange.resetMasterPasswordVisible,
                    changeEmailAddressVisible = partialStateChange.changeEmailAddressVisible
                )
            }
        }
    }
