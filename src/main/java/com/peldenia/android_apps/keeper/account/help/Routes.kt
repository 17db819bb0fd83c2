/*
 * Defines the closed set of help screens, each pairing a navigation route key with the string
 * resource used as its title.
 */
package com.peldenia.android_apps.keeper.account.help

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.account.R

internal sealed class Routes(val route: String, @StringRes val titleResId: Int) {
    object RootHelpScreenRoute : Routes("root_help_screen", R.string.Help)
    object DeleteAccountScreenRoute : Routes("delete_account_screen_route", R.string.account_deletion_confirmation)
}
