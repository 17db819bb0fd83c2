package com.peldenia.android_apps.keeper.account

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture

// Text content of a single account entry in the selector dropdown; the first parameter is left at its default
internal class AccountSelectorEntryLambda(private val entry: String, private val profilePicture: ProfilePicture) {
    /**
     * Must be invoked from a composable context.
     */
    @Composable
    operator fun invoke() {
        // Label is passed as an empty string; entry and picture come from the constructor.
        AccountSelectorEntry(
                username = "",
                selectedAccount = this.entry,
                profilePicture = this.profilePicture
        )
    }
}
