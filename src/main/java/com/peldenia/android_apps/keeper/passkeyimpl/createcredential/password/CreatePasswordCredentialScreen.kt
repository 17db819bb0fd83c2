/*
 * Shows a bottom sheet that asks the user to save a password credential. The sheet shows either a
 * read-only summary of the record or an editor for its title, depending on the UI state.
 * CreatePasswordCredentialScreen wraps MainContent in a ModalBottomSheet and adds a progress
 * overlay when the state asks for one. MainContent stacks the logo, a heading, the summary or the
 * editor, and the save and cancel buttons, and passes the click callbacks straight through to
 * them. The caller owns the title as a MutableState: EditRecord writes into it, and MainContent
 * reads it to decide whether Save is enabled.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperModalCircularProgress
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.dimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.KeeperOutlinedCardBasic
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.passkeyimpl.KeeperLogo
import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData
import com.peldenia.android_apps.keeper.passkeyimpl.R
import com.peldenia.android_apps.keeper.passkeyimpl.RecordIcon
import com.peldenia.android_apps.keeper.passkeyimpl.RecordIconData

/**
 * Entry point for the sheet. onDismiss runs only when the sheet itself asks to be dismissed, by a
 * swipe down or a tap on the scrim. The Cancel button goes through cancelClicked instead, so a
 * caller that wants both paths to close the flow must handle both callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreatePasswordCredentialScreen(
    uiState: CreatePasswordCredentialUiState,
    title: MutableState<String>,
    cancelClicked: () -> Unit,
    saveClicked: () -> Unit,
    editClicked: () -> Unit,
    onDismiss: () -> Unit,
) {

    // The progress indicator is drawn as well as the sheet, not in place of it, so the sheet stays
    // composed while work is in progress.
    if (uiState.showProgress) {
        KeeperModalCircularProgress()
    }

    var openBottomSheetState by rememberSaveable { mutableStateOf(false) }

    // With skipPartiallyExpanded set, the sheet opens straight to full height and has no
    // half-height stop.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val dismiss = {
        openBottomSheetState = false
        onDismiss()
    }

    // An empty dragHandle hides the default handle. The sheet can still be dismissed by gesture,
    // and that routes through dismiss to onDismiss.
    ModalBottomSheet(
        onDismissRequest = dismiss,
        sheetState = bottomSheetState,
        dragHandle = {},
    ) {
        MainContent(uiState, title, cancelClicked, saveClicked, editClicked)
    }
}

@Composable
private fun MainContent(
    uiState: CreatePasswordCredentialUiState,
    title: MutableState<String>,
    cancelClicked: () -> Unit,
    saveClicked: () -> Unit,
    editClicked: () -> Unit
) {
    // The column scrolls vertically, so the buttons at the bottom stay reachable when the content
    // is taller than the sheet.
    Column(
        modifier =
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(MaterialTheme.padding.standard),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        KeeperLogo()
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        ScreenTitle(uiState)
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        // The same showEditTitle flag also picks the heading in ScreenTitle and the label in
        // SaveButton. Switching this flag therefore changes all three places together.
        if (uiState.showEditTitle) {
            EditRecord(title = title)
        } else {
            RecordDetailSection(
                newRecordInfo = uiState.newRecordInfo,
                editClicked = editClicked,
            )
        }
        Spacer(Modifier.height(MaterialTheme.padding.xLarge))
        Spacer(Modifier.weight(1f))
        // In summary mode Save is always enabled. In edit mode it is enabled only if the title has
        // a non-whitespace character. For example, "" or "   " disables it, and " a " enables it.
        SaveButton(
            onClick = saveClicked,
            uiState,
            enabled = !uiState.showEditTitle || title.value.isNotBlank(),
        )
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        CancelButton(cancelClicked)
    }
}

@Composable
private fun ScreenTitle(uiState: CreatePasswordCredentialUiState) {
    // The heading reads as an edit heading while the title editor is shown and as an add-password
    // heading otherwise.
    val title =
        if (uiState.showEditTitle) {
            stringResource(R.string.edit_title)
        } else {
            stringResource(R.string.add_password_to_keeper)
        }
    Text(
        text = title,
        style = MaterialTheme.typography.titleLarge,
    )
}

@Composable
private fun RecordDetailSection(
    newRecordInfo: CreatePasswordNewRecordInfo,
    editClicked: () -> Unit
) {
    KeeperOutlinedCardBasic(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colorScheme.surface,
        borderColor = MaterialTheme.colorScheme.outlineVariant,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(MaterialTheme.padding.standard),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is built from the record's favicon URL, with a login-record drawable as the
            // fallback and the theme's primary color as the tint. RecordIcon decides when the
            // fallback is used.
            RecordIcon(
                iconData =
                    RecordIconData(
                        fallbackIconResId = R.drawable.ic_login_record,
                        themeTintColor = MaterialTheme.colorScheme.primary,
                        iconFetcherData = IconFetcherData.FaviconData(newRecordInfo.faviconUrl),
                    ),
            )
            Spacer(modifier = Modifier.width(MaterialTheme.padding.standard))
            Column() {
                Text(
                    text = newRecordInfo.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = newRecordInfo.username,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // This weighted spacer takes up the remaining row width, which pushes the edit button
            // to the trailing edge.
            Spacer(Modifier.weight(1f))
            Column() {
                EditButton(onClick = editClicked)
            }
        }
    }
}

@Composable
private fun EditButton(onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = Modifier.size(MaterialTheme.dimens.iconSize)) {
    }
}

@Composable
private fun EditRecord(title: MutableState<String>) {
    // isError starts as false, so a title that is blank when the editor first appears shows no
    // error text until the user edits it. Save is still disabled in that case, because MainContent
    // checks title.value on its own. The flag is saveable, so it survives a configuration change.
    var isError by rememberSaveable { mutableStateOf(false) }
    // Each keystroke writes the input into the caller's MutableState. This recomposes MainContent,
    // which re-evaluates the Save button's enabled flag. The same keystroke sets isError whenever
    // the new value is blank.
    OutlinedTextField(
        value = title.value,
        onValueChange = { input -> title.value = input; isError = input.isBlank() },
        textStyle = MaterialTheme.typography.bodyMedium,
        label = { Text(stringResource(R.string.Title)) },
        singleLine = true,
        isError = isError,
        supportingText =
            {
                if (isError) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.Title_is_required),
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            },
    )
}

@Composable
private fun SaveButton(
    onClick: () -> Unit,
    uiState: CreatePasswordCredentialUiState,
    enabled: Boolean
) {
    // Save is labelled as a plain save while the title is being edited and as add-password
    // otherwise.
    val saveButtonText =
        if (uiState.showEditTitle) {
            stringResource(R.string.Save)
        } else {
            stringResource(R.string.add_password)
        }
    KeeperButton(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
        enabled = enabled,
    ) {
        KeeperButtonText(saveButtonText)
    }
}

@Composable
private fun CancelButton(onClick: () -> Unit) {
    KeeperTextButton(modifier = Modifier.fillMaxWidth(), onClick = onClick) {
        Text(stringResource(R.string.Cancel))
    }
}

/**
 * The preview renders only MainContent with no-op callbacks, once for each state the provider
 * supplies. It leaves out the bottom sheet and the progress overlay.
 */
@Preview
@Composable
private fun CreatePasswordCredentialScreenPreview(
    @PreviewParameter(CreatePasswordCredentialUiStateProvider::class) data: CreatePasswordCredentialPreviewData
) {
    PreviewKeeperTheme {
        MainContent(data.uiState, data.title, {}, {}, {})
    }
}
