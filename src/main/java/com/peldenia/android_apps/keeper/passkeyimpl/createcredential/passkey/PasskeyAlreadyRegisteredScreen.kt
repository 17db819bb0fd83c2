/*
 * Shows a modal bottom sheet saying a passkey is already registered, with a logo, a title, a
 * centered description and one full-width OK button. PasskeyAlreadyRegisteredScreen hosts the
 * sheet and passes okClicked down to MainContent, which stacks the pieces in a scrolling column.
 * Closing the sheet any other way calls onDismiss instead.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.passkeyimpl.FullWidthOkButton
import com.peldenia.android_apps.keeper.passkeyimpl.KeeperLogo
import com.peldenia.android_apps.keeper.passkeyimpl.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PasskeyAlreadyRegisteredScreen(
    okClicked: () -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = {},
    ) {
        MainContent(okClicked)
    }
}

@Composable
private fun MainContent(okClicked: () -> Unit) {
    Column(
        modifier =
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(MaterialTheme.padding.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(MaterialTheme.padding.small))
        KeeperLogo()
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        Title()
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        Description()
        // The widest gap in the column separates the text from the button.
        Spacer(Modifier.height(MaterialTheme.padding.xLarge))
        FullWidthOkButton(okClicked)
        Spacer(Modifier.height(MaterialTheme.padding.standard))
    }
}

@Composable
private fun Title() {
    Text(
        stringResource(R.string.passkey_already_registered),
        style = MaterialTheme.typography.titleLarge,
    )
}

@Composable
private fun Description() {
    val content = stringResource(R.string.passkey_already_registered_desc)
    Text(
        content,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
    )
}

@Composable
private fun PasskeyAlreadyRegisteredScreenPreview() {
    PreviewKeeperTheme {
        // Both callbacks are empty lambdas, so OK and dismiss do nothing in this rendering.
        PasskeyAlreadyRegisteredScreen(
            okClicked = {},
            onDismiss = {},
        )
    }
}
