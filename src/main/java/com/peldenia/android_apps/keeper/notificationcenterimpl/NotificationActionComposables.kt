package com.peldenia.android_apps.keeper.notificationcenterimpl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButton

@Composable
fun RowScope.DenyButton() {
    KeeperButton(stringResource(R.string.Deny))
}

@Composable
fun RowScope.ApproveButton() {
    KeeperButton(stringResource(R.string.Approve))
}
