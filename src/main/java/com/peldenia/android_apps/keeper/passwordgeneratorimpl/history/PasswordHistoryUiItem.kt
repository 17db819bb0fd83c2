/*
 * Holds one history row's password and its already formatted generation time.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.history

data class PasswordHistoryUiItem(
    val password: String,
    val dateGenerated: String,
)
