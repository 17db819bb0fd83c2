/*
 * Fills the account selector dropdown with one DropdownMenuItem per entry string.
 */
package com.peldenia.android_apps.keeper.account

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture

internal class AccountSelectorMenuLambda(private val entries: List<String>, private val profilePicture: ProfilePicture) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Items follow list order, and an empty list gives no items. Every item shows the same
        // profile picture and uses the no-op AccountSelectorEntryClick.
        for (entry in entries) {
            DropdownMenuItem(
                    text = { AccountSelectorEntryLambda(entry, this.profilePicture)() },
                    onClick = AccountSelectorEntryClick
            )
        }
    }
}
