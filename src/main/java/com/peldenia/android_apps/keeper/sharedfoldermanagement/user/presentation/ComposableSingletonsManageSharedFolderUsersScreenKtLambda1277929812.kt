/*
 * Draws the content of the add-users button. An add icon and a localized label sit side by side,
 * centred vertically, with spacing from the theme between them.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R

internal object ComposableSingletonsManageSharedFolderUsersScreenKtLambda1277929812 {
    // Content of the "add users" text button: an add icon followed by its label.
    @Composable
    fun addUsersButtonContent(keeperTextButton: RowScope) {
        // A nested Row holds the icon and label inside the button's row scope.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription marks the icon as decorative, so the label alone names the
            // action. The icon's end padding is the only gap before the text.
            Icon(
                painter = painterResource(R.drawable.ic_add_black_24dp),
                contentDescription = null,
                modifier = Modifier.padding(
                    end = with(KeeperPadding) { MaterialTheme.padding }.iconTextSpacing
                )
            )
            // The label comes from a string resource, so it follows the device locale.
            KeeperButtonText(stringResource(R.string.sf_add_users))
        }
    }
}
