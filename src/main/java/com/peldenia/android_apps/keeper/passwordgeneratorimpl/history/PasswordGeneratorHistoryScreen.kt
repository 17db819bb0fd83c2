/*
 * Shows the password generator's history as a scrolling list of stored passwords, each of which
 * can be shown or hidden and tapped, and lets the user clear the whole history after a
 * confirmation. PasswordGeneratorHistoryScreen holds the dialog's open flag. The app bar's delete
 * action sets that flag, and the dialog's buttons reset it, with the confirm button then calling
 * onClearHistory. MainContent draws one PasswordRow per item from the state. Each row keeps its
 * own visibility flag, which it shares with VisibilityIcon. A modal progress indicator is drawn
 * while state.showProgress is true.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineBreak

import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.KeeperModalCircularProgress
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography.masked
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography.mono
import com.peldenia.android_apps.keeper.dialogs.ConfirmTypeDialog
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R

import java.util.Locale

@Composable
fun PasswordGeneratorHistoryScreen(
    state: PasswordGeneratorHistoryUiState,
    onNavigateBack: () -> Unit,
    onClearHistory: () -> Unit,
    onItemClick: (PasswordHistoryUiItem) -> Unit
) {

    // The flag is remembered across recompositions and starts false, so the dialog is closed when
    // the screen first appears.
    val showConfirmDelete = remember { mutableStateOf(false) }
    // The dialog gets the MutableState itself rather than a plain Boolean, so the app bar's trash
    // action and the dialog's own buttons all read and write the same flag.
    ConfirmDeletePasswordGeneratorHistory(showConfirmDelete, onClearHistory)

    if (state.showProgress) {
        KeeperModalCircularProgress()
    }

    Scaffold(
        topBar = {
            AppBar(
                canClear = state.trashIconEnabled && state.items.isNotEmpty(),
                onNavigateBack = onNavigateBack,
                onClearClick = { showConfirmDelete.value = true }
            )
        }
    ) { paddingValues ->
        MainContent(Modifier.padding(paddingValues), state, onItemClick)
    }
}

@Composable
private fun AppBar(
    canClear: Boolean,
    onNavigateBack: () -> Unit,
    onClearClick: () -> Unit
) {
    KeeperTopAppBar(
        title = { Text(text = stringResource(id = R.string.password_generator_history)) },
        navigationIcon = {
            IconButton(onClick = onNavigateBack) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close_24dp),
                    contentDescription = stringResource(R.string.accessibility_close)
                )
            }
        },
        actions = {
            IconButton(onClick = onClearClick, enabled = canClear) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_delete_24dp),
                    contentDescription = stringResource(R.string.accessibility_delete_icon)
                )
            }
        }
    )
}

@Composable
private fun ConfirmDeletePasswordGeneratorHistory(
    openDialog: MutableState<Boolean>,
    onConfirm: () -> Unit
) {
    val message = stringResource(R.string.clear_hist_warning)
    // Confirming closes the dialog first and then calls onConfirm. Cancelling only closes it, so
    // the history is left untouched.
    ConfirmTypeDialog(
        openDialog = openDialog,
        title = stringResource(R.string.clear_generatory_history),
        text = { Text(text = message) },
        actionButton = stringResource(R.string.clear_hist).uppercase(Locale.ROOT),
        action = {
            openDialog.value = false
            onConfirm()
        },
        cancel = { openDialog.value = false }
    )
}

@Composable
private fun MainContent(
    modifier: Modifier = Modifier,
    state: PasswordGeneratorHistoryUiState,
    onItemClick: (PasswordHistoryUiItem) -> Unit
) {
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .padding(KeeperPadding.fromTheme(MaterialTheme).standard())
    ) {
        // Every item gets a row followed by a divider, including the last one.
        items(state.items) { item ->
            PasswordRow(item, onItemClick)
            KeeperRowDivider(KeeperPadding.fromTheme(MaterialTheme).standard())
        }
    }
}

@Composable
private fun PasswordRow(item: PasswordHistoryUiItem, onItemClick: (PasswordHistoryUiItem) -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(KeeperDimens.fromTheme(MaterialTheme).cornerRadius))
            .fillMaxWidth()
            .clickable { onItemClick(item) }
            .padding(KeeperPadding.fromTheme(MaterialTheme).standard()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The flag lives only as long as this row's composition and starts false, so every
        // password first appears in the masked typeface.
        val isVisible = remember { mutableStateOf(false) }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A hidden password keeps its characters and is drawn in the masked typeface.
            val passwordStyle = if (isVisible.value) MaterialTheme.typography.mono.bodyLarge else MaterialTheme.typography.masked.bodyLarge
            Text(
                text = item.password,
                style = passwordStyle.copy(lineBreak = LineBreak.Simple)
            )
            Text(
                text = item.dateGenerated,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        VisibilityIcon(isVisible)
    }
}

@Composable
private fun VisibilityIcon(isVisible: MutableState<Boolean>) {
    // The icon shows the action a tap will take: a visible password shows the visibility-off icon,
    // and a hidden one shows the visibility icon.
    val visibilityRes = if (isVisible.value) {
        R.drawable.ic_visibility_off_white_24dp
    } else {
        R.drawable.ic_visibility_white_24dp
    }
    // Flipping the shared flag recomposes PasswordRow, which switches between the mono and masked
    // styles.
    IconButton(onClick = { isVisible.value = !isVisible.value }) {
        Icon(
            painter = painterResource(id = visibilityRes),
            contentDescription = stringResource(R.string.fastfill_show_hide_description)
        )
    }
}
