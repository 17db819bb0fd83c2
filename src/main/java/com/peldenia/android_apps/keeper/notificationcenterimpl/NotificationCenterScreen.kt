package com.peldenia.android_apps.keeper.notificationcenterimpl

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun BackIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back_white_24dp),
        contentDescription = stringResource(R.string.back)
    )
}

@Composable
fun NotificationsTitle() {
    Text(text = stringResource(R.string.notifications))
}

@Composable
fun FirstDropdownMenu() {
    val menuState = defaultMenuState()
    NotificationCenterAppBar(
        menuState,
        onSelect = ::onSelectFirst,
        onDismiss = ::onDismissFirst
    )
}

@Composable
fun SecondDropdownMenu() {
    val menuState = defaultMenuState()
    NotificationCenterAppBar(
        menuState,
        onSelect = ::onSelectSecond,
        onDismiss = ::onDismissSecond
    )
}

// Selection is not handled here
private fun onSelectFirst(item: String) {
}

// Dismissal is not handled here
private fun onDismissFirst() {
}

// Selection is not handled here
private fun onSelectSecond(item: String) {
}

// Dismissal is not handled here
private fun onDismissSecond() {
}
