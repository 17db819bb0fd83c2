/*
 * Shows a modal bottom sheet that asks the user to confirm signing in with a saved password
 * record. AuthorizePasswordCredentialScreen wraps MainContent in a ModalBottomSheet. MainContent
 * stacks the logo, title, a card with the record's icon, title and username from uiState, an
 * optional disclaimer, and then the login and cancel buttons. The two button lambdas pass through
 * unchanged and only invoke their callbacks, while swiping or tapping outside the sheet goes
 * through onDismissRequest to onDismiss. The preview renders MainContent alone under the preview
 * theme.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.KeeperOutlinedCard
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.passkeyimpl.KeeperLogo
import com.peldenia.android_apps.keeper.passkeyimpl.R
import com.peldenia.android_apps.keeper.passkeyimpl.RecordIcon
import com.peldenia.android_apps.keeper.passkeyimpl.RecordIconData
import com.peldenia.android_apps.keeper.passkeyimpl.PasskeyCardElevation

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AuthorizePasswordCredentialScreen(
    uiState: AuthorizePasswordCredentialUiState,
    cancelClicked: () -> Unit,
    authorizeClicked: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Kept with rememberSaveable so it survives configuration changes. The dismiss handler sets it
    // to false.
    val openBottomSheet = rememberSaveable { mutableStateOf(false) }
    // skipPartiallyExpanded = true opens the sheet straight to full height instead of stopping at
    // a half-expanded position, so the buttons at the bottom of the content are visible without a
    // further drag.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Keyed on openBottomSheet and onDismiss, so the same lambda instance is reused across
    // recompositions until the caller supplies a different onDismiss.
    val onDismissRequest = remember(openBottomSheet, onDismiss) {
        {
            // The flag is cleared first and the caller's callback runs after it, so the state is
            // already updated when onDismiss executes.
            openBottomSheet.value = false
            onDismiss()
        }
    }
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        dragHandle = { SheetDragHandle() }
    ) {
        // The button callbacks go straight to MainContent and do not touch sheetState.
        MainContent(uiState = uiState, cancelClicked = cancelClicked, authorizeClicked = authorizeClicked)
    }
}

@Composable
private fun MainContent(
    uiState: AuthorizePasswordCredentialUiState,
    cancelClicked: () -> Unit,
    authorizeClicked: () -> Unit,
) {
    // verticalScroll lets the content scroll when it is taller than the sheet, for example in
    // landscape or with large font scaling.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(MaterialTheme.padding.standard),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        KeeperLogo()
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        Title()
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        RecordCard(uiState)
        // The disclaimer and its leading spacer appear only when disclaimerWarning is non-null. An
        // empty string still adds the spacer and an empty Text.
        if (uiState.disclaimerWarning != null) {
            Spacer(Modifier.height(MaterialTheme.padding.standard))
            FillDisclaimerMessage(uiState.disclaimerWarning)
        }
        Spacer(Modifier.height(MaterialTheme.padding.xLarge))
        Spacer(Modifier.weight(1f))
        // The filled login button comes first, with the text-style cancel button under it. Both
        // fill the width.
        LoginButton(authorizeClicked)
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        CancelButton(cancelClicked)
    }
}

@Composable
private fun Title() {
    Text(
        text = stringResource(R.string.login_with_password),
        style = MaterialTheme.typography.titleLarge,
    )
}

@Composable
private fun RecordCard(uiState: AuthorizePasswordCredentialUiState) {
    KeeperOutlinedCard(
        backgroundColor = MaterialTheme.colorScheme.surface,
        borderColor = MaterialTheme.colorScheme.outlineVariant,
        elevation = CardDefaults.elevatedCardElevation(PasskeyCardElevation),
    ) {
        // RecordIcon receives the fetcher data from uiState together with the ic_login_record
        // drawable as a fallback and the theme's primary colour as the tint.
        RecordIcon(
            RecordIconData(
                fallbackIconResId = R.drawable.ic_login_record,
                themeTintColor = MaterialTheme.colorScheme.primary,
                iconFetcherData = uiState.iconFetcherData
            )
        )
        Spacer(Modifier.width(MaterialTheme.padding.standard))
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // The record title uses titleMedium on onSurface, and the username below it uses
            // smaller, lower-emphasis styling.
            Text(
                text = uiState.recordTitle,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = uiState.username,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Shows the warning text as given, in bodyMedium. Unlike the other sections in this file, it is
 * public.
 */
@Composable
fun FillDisclaimerMessage(
    disclaimerWarning: String,
) {
    Text(
        text = disclaimerWarning,
        style = MaterialTheme.typography.bodyMedium,

        )
    Spacer(Modifier.width(MaterialTheme.padding.standard))
}

@Composable
private fun LoginButton(onClick: () -> Unit) {
    KeeperButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        content = {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(R.string.login))
            }
        }
    )
}

@Composable
private fun CancelButton(onClick: () -> Unit) {
    KeeperTextButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        content = { Text(stringResource(R.string.cancel)) }
    )
}

/**
 * PreviewParameter renders one preview for each state the provider yields. The preview calls
 * MainContent directly, so no bottom sheet or dismiss handling is involved.
 */
@Preview
@Composable
private fun AuthorizePasswordCredentialScreenPreview(
    @PreviewParameter(AuthorizeUsePasswordUiStateProvider::class) uiState: AuthorizePasswordCredentialUiState,
) {
    PreviewKeeperTheme {
        MainContent(uiState = uiState, cancelClicked = {}, authorizeClicked = {})
    }
}
