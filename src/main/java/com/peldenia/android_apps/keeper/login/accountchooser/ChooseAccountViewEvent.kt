/*
 * Carries the view model's events to the sheet: progress visibility and the position of a removed
 * row.
 */
package com.peldenia.android_apps.keeper.login.accountchooser

sealed class ChooseAccountViewEvent {
    data class ShowProgress(val show: Boolean): ChooseAccountViewEvent()
    data class RemovedAccount(val position: Int): ChooseAccountViewEvent()
}
