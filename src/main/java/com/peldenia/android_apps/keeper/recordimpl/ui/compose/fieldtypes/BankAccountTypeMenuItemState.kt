/*
 * One bank account type menu entry, pairing a string id with its account type.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class BankAccountTypeMenuItemState(
    val id: String,
    val accountType: String
)
