/*
 * Holds one immutable snapshot of pending navigation, dialog visibility and account-deletion view
 * state.
 */
package com.peldenia.android_apps.keeper.account.help

internal data class HelpScreenState(
    val navigationEvent: HelpNavigationEvent,
    val showInternetRequiredDialog: Boolean,
    val deleteAccountViewState: DeleteAccountViewState)
