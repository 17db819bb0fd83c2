/*
 * Small composables that supply localized labels and the back icon for the create-record screen.
 * Each one only wraps a string or drawable resource in a shared Keeper or Material3 component, so
 * changing a label only means changing its resource.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBarTitleText

@Composable
fun RowScope.copyPasswordButton() {
    KeeperButtonText(stringResource(R.string.copy_password))
}

@Composable
fun topAppBarTitle() {
    KeeperTopAppBarTitleText(stringResource(R.string.CreateNew))
}

@Composable
fun titleOverrideText() {
    Text(stringResource(R.string.title_override))
}

@Composable
fun usernameText() {
    Text(stringResource(R.string.Username))
}

@Composable
fun backIcon() {
    // The back string is passed as the content description, which gives accessibility services a
    // label for the icon.
    Icon(
        painterResource(R.drawable.ic_arrow_back_white_24dp), stringResource(R.string.back)
    )
}

@Composable
fun RowScope.saveButton() {
    KeeperButtonText(stringResource(R.string.fastfill_fill_save2))
}
