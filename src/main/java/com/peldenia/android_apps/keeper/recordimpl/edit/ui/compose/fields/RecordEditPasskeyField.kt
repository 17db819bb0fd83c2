/*
 * Shows a saved passkey on a record's edit screen as a read-only card whose only user action is
 * removal. The public composable splits the card into a header and a details block, and passes
 * each one only the state values it needs. The header pairs an icon and a title with an action
 * menu. That menu's single delete entry calls back to the caller, which owns removing the field.
 * The details block lists the username and relying party as label and value pairs, and nothing
 * here holds state of its own.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.HorizontalSpacerMedium
import com.peldenia.android_apps.keeper.compose.VerticalSpacerSmall
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldAction
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldActionMenu
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldCard

/**
 * Reads passkeyName, username and relyingParty from state, and onDeleteClick fires only when the
 * delete entry is chosen in the header menu.
 */
@Composable
internal fun RecordEditPasskeyField(
    state: RecordEditPasskeyFieldState,
    onDeleteClick: () -> Unit,
) {
    RecordFieldCard {
        Column {
            PasskeyHeader(state.passkeyName, onDeleteClick)
            VerticalSpacerSmall()
            PasskeyDetails(state.username, state.relyingParty)
        }
    }
}

@Composable
private fun PasskeyHeader(
    passkeyName: String,
    onDeleteClick: () -> Unit,
) {
    // fillMaxWidth works with the weighted column below, which takes all leftover width, so the
    // menu stays at the right edge even when the name is long.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description reuses the title's label string, so both read the same.
        Image(
            painter = painterResource(R.drawable.passkey_40dp),
            contentDescription = stringResource(R.string.passkey),
            modifier = Modifier.size(32.dp)
        )
        HorizontalSpacerMedium()
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                stringResource(R.string.passkey),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                passkeyName,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        HorizontalSpacerMedium()
        // The menu is given only DeleteField, and any other action reaching onAction falls to the
        // else branch and does nothing.
        RecordEditFieldActionMenu(
            actions = listOf(RecordEditFieldAction.DeleteField),
            onAction = {
                when (it) {
                    RecordEditFieldAction.DeleteField -> {
                        onDeleteClick()
                    }
                    else -> Unit
                }
            }
        )
    }
}

@Composable
private fun PasskeyDetails(
    username: String,
    relyingParty: String,
) {
    Column {
        Text(
            stringResource(R.string.Username),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Values get no typography style, so they use the surrounding default and differ from the
        // bodyLarge labels above them; an empty string renders as an empty line.
        Text(
            username,
            color = MaterialTheme.colorScheme.onSurface,
        )
        VerticalSpacerSmall()
        Text(
            stringResource(R.string.relying_party),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
        Text(
            relyingParty,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}
