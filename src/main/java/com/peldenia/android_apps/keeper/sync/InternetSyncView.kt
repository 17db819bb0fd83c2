/*
 * Builds the internet sync screen: a header row with an icon and a title, a text field for the
 * device name, and a full-width Sync button at the bottom. The text field reads and writes
 * syncName on the given InternetSyncViewModel. That property is Compose state, so each edit
 * recomposes the field with the new text. The button only calls the caller's onClick. Nothing here
 * reads the view model's network check, so any online test must happen in that callback.
 */
package com.peldenia.android_apps.keeper.sync

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement.Start
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme

@Composable
fun InternetSyncView(viewModel: InternetSyncViewModel, onClick: () -> Unit) = Column(modifier = Modifier
    .padding(with(KeeperPadding) { MaterialTheme.padding.standard })
    .verticalScroll(rememberScrollState()),
    horizontalAlignment = CenterHorizontally) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Start,
        verticalAlignment = CenterVertically
    ) {
        // The content description repeats the header string, so a screen reader announces the
        // header text for the icon as well as for the title next to it.
        Icon(
            painter = painterResource(id = R.drawable.ic_sync_black_48dp),
            contentDescription = stringResource(id = R.string.Backup_InternetSyncHeader),
            modifier = Modifier.size(with(KeeperDimens) { MaterialTheme.dimens.iconSize })
        )
        Text(
            text = stringResource(id = R.string.Backup_InternetSyncHeader),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(start = with(KeeperPadding) { MaterialTheme.padding.standard })
        )
    }
    // Writing each new value back is what makes typing show up: the field displays only
    // viewModel.syncName. If the assignment were dropped, the text would snap back on every
    // keystroke. The value starts as the device model name.
    OutlinedTextField(
        value = viewModel.syncName,
        onValueChange = { name ->
            viewModel.syncName = name
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = with(KeeperPadding) { MaterialTheme.padding.standard },
                bottom = with(KeeperPadding) { MaterialTheme.padding.large }
            ),
        label = {
            Text(text = "Device Name")
        }
    )
    Spacer(modifier = Modifier
        .fillMaxWidth()
        .weight(1f))

    // The click is passed straight through; reading syncName or checking connectivity is left to
    // onClick.
    KeeperButton(modifier = Modifier.fillMaxWidth(),
            onClick = onClick) {
        Text(text = "Sync")
    }
}

@Preview(name = "Dark Mode", uiMode = UI_MODE_NIGHT_YES)
@Preview(name = "Light Mode")
@Composable
fun PreviewInternetSyncView() {
    PreviewKeeperTheme {
        // The empty lambda means the button does nothing in previews.
        InternetSyncView(viewModel()) {}
    }
}
