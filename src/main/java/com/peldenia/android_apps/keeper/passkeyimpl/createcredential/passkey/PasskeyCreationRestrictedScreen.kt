/*
 * Shows a full-height modal bottom sheet telling the user that passkey creation is blocked by an
 * administrator, with the logo, a centered message and an OK button. The public screen owns the
 * sheet state and forwards dismiss requests, such as swiping down or tapping outside, to
 * onDismiss. MainContent lays out the body and passes okClicked straight to the button. Nothing
 * here hides the sheet when OK is pressed, so the caller decides when the screen leaves
 * composition.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.passkeyimpl.FullWidthOkButton
import com.peldenia.android_apps.keeper.passkeyimpl.KeeperLogo
import com.peldenia.android_apps.keeper.passkeyimpl.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PasskeyCreationRestrictedScreen(
    okClicked: () -> Unit,
    onDismiss: () -> Unit
) {

    // skipPartiallyExpanded = true makes the sheet open straight to its expanded state instead of
    // stopping at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        dragHandle = {}
    ) {
        MainContent(
            okClicked = okClicked
        )
    }
}

@Composable
private fun MainContent(
    okClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(KeeperPadding.getPadding(MaterialTheme).large),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(KeeperPadding.getPadding(MaterialTheme).small))
        KeeperLogo()
        Spacer(Modifier.height(KeeperPadding.getPadding(MaterialTheme).standard))
        Title()
        // A fixed 48 dp gap, not a theme padding value, separates the message from the button.
        Spacer(Modifier.height(48.dp))
        FullWidthOkButton(okClicked)
        Spacer(Modifier.height(KeeperPadding.getPadding(MaterialTheme).standard))
    }
}

@Composable
private fun Title() {
    Text(
        text = stringResource(R.string.feature_restricted_by_admin),
        style = MaterialTheme.typography.titleLarge,
        textAlign = TextAlign.Center
    )
}

@Preview("Passkey creation restricted")
@Composable
private fun PasskeyCreationRestrictedScreenPreview() {
    PreviewKeeperTheme {
        PasskeyCreationRestrictedScreen(
            okClicked = {},
            onDismiss = {},
        )
    }
}
