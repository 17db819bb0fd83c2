/*
 * Partial state change carrying a new username value for the record being created.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

internal data class UsernameChanged(
    val newUsername: String
): PartialStateChange()
