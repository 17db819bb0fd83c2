/*
 * Shows a bottom sheet that asks the user to confirm signing in with a passkey, with a logo, a
 * title, the record's details, a confirm button and a cancel button. The public screen wraps the
 * private MainContent in a ModalBottomSheet and passes button taps to the caller's lambdas.
 * Closing the sheet by gesture calls onDismiss, which is separate from cancelClicked, so callers
 * must handle both.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.passkeyimpl.KeeperLogo
import com.peldenia.android_apps.keeper.passkeyimpl.PasskeyDetailSection
import com.peldenia.android_apps.keeper.passkeyimpl.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AuthorizePublicKeyCredentialScreen(
  uiState: AuthorizePublicKeyCredentialUiState,
  cancelClicked: () -> Unit,
  authorizeClicked: () -> Unit,
  onDismiss: () -> Unit,
) {
  // skipPartiallyExpanded makes the sheet open straight to full height, and the empty dragHandle
  // lambda draws no handle.
  ModalBottomSheet(
    onDismissRequest = onDismiss,
    sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    dragHandle = {},
  ) {
    // onDismiss is not passed down, so the Cancel button reports only cancelClicked and never
    // onDismiss.
    MainContent(uiState, cancelClicked, authorizeClicked)
  }
}

@Composable
private fun MainContent(
  state: AuthorizePublicKeyCredentialUiState,
  canceled: () -> Unit,
  authorizeClicked: () -> Unit,
) {
  // Vertical scrolling keeps both buttons reachable when the content is taller than the sheet, for
  // example on small screens or with large font scaling.
  Column(
    modifier = Modifier
      .verticalScroll(rememberScrollState())
      .padding(MaterialTheme.padding.standard),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {

    // Spacer heights come from the theme's padding scale, so spacing follows the Keeper theme
    // rather than fixed dp values.
    Spacer(modifier = Modifier.height(MaterialTheme.padding.small))

    KeeperLogo()

    Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))

    Title()

    Spacer(modifier = Modifier.height(MaterialTheme.padding.large))

    PasskeyDetails(state)

    Spacer(modifier = Modifier.height(MaterialTheme.padding.xLarge))
    Spacer(modifier = Modifier.weight(1f))

    UsePasskeyButton(authorizeClicked)

    Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))

    CancelButton(canceled)

    Spacer(modifier = Modifier.height(MaterialTheme.padding.large))
  }
}

@Composable
private fun Title() {
  Text(
    text = stringResource(id = R.string.login_with_passkey),
    style = MaterialTheme.typography.titleLarge,
  )
}

@Composable
private fun PasskeyDetails(state: AuthorizePublicKeyCredentialUiState) {
  // The passkey icon is always shown on this screen.
  PasskeyDetailSection(
    title = state.recordTitle,
    username = state.username,
    iconFetcherData = state.iconFetcherData,
    displayPasskeyIcon = true
  )
}

@Composable
private fun UsePasskeyButton(authorizeClicked: () -> Unit) {
  // fillMaxWidth makes the confirm button span the column, so it stands out more than the
  // text-style Cancel button below it.
  KeeperButton(
    onClick = authorizeClicked,
    modifier = Modifier.fillMaxWidth(),
  ) {
    Text(text = stringResource(id = R.string.use_passkey))
  }
}

@Composable
private fun CancelButton(cancelClicked: () -> Unit) {
  KeeperTextButton(onClick = cancelClicked) {
    Text(text = stringResource(id = R.string.Cancel))
  }
}

/**
 * Renders MainContent once for each state from the provider, in both light and dark themes, with
 * no-op callbacks and without the bottom sheet.
 */
@Composable
@PreviewLightDark
private fun CreatePublicKeyCredentialScreenPreview(
  @PreviewParameter(provider = AuthorizePublicKeyUiStateProvider::class)
  state: AuthorizePublicKeyCredentialUiState
) {
  PreviewKeeperTheme {
    MainContent(state, {}, {})
  }
}
