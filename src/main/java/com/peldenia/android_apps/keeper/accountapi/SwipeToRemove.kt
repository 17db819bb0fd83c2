package com.peldenia.android_apps.keeper.accountapi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

@Composable
private fun removeIconContent() {
    // The description comes from a string resource so that screen readers announce the remove
    // action.
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_remove_circle_outline_24),
        contentDescription = stringResource(id = R.string.remove_user)
    )
}

@Composable
private fun textRowContent() {
    // Padding is applied before fillMaxWidth, so the row fills the width left inside the theme's
    // content padding.
    Row(
        modifier = Modifier
            .padding(KeeperPadding.fromTheme(MaterialTheme).contentPadding)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "Some Text")
    }
}
