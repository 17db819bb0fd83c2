package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import androidx.compose.foundation.clickable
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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperModalCircularProgress
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.passkeyimpl.EditButton
import com.peldenia.android_apps.keeper.passkeyimpl.KeeperLogo
import com.peldenia.android_apps.keeper.passkeyimpl.PasskeyDetailSection
import com.peldenia.android_apps.keeper.passkeyimpl.R

/**
 * The bottom sheet for saving a new passkey. It shows the record that will hold the passkey, or
 * the list of matching records to choose from, as uiState.screen says. Every action goes up to
 * the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreatePublicKeyCredentialScreen(
    uiState: CreatePublicKeyCredentialUiState,
    cancelClicked: () -> Unit,
    saveClicked: () -> Unit,
    okClicked: () -> Unit,
    updatePasskeyTitleClicked: (String?) -> Unit,
    editPasskeyDetailsClicked: () -> Unit,
    title: MutableState<String>,
    data: CreatePublicKeyCredentialRecordListScreenUiState,
    createNewRecordClicked: () -> Unit,
    recordSelected: (Int) -> Unit,
    undoLastRecordDelete: () -> Unit,
) {
    if (uiState.showProgress) {
        KeeperModalCircularProgress()
    }

    uiState.errorMessage?.let { message ->
        ErrorTypeDialog(
            title = stringResource(R.string.Error),
            text = message,
            actionButton = stringResource(R.string.OK),
            dismiss = okClicked,
        )
    }

    ModalBottomSheet(
        onDismissRequest = okClicked,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = {},
    ) {
        when (uiState.screen) {
            CreatePublicKeyCredentialUiState.Screen.RecordList ->
                CreatePublicKeyCredentialAccountListScreenContent(
                    uiState = data,
                    createNewRecordClicked = createNewRecordClicked,
                    existingRecordClicked = recordSelected,
                    cancelClicked = cancelClicked,
                    // A new record is offered only while no matching record holds a passkey.
                    showCreateNewRecord = !data.containsAnyPasskeyRecords(),
                )
            CreatePublicKeyCredentialUiState.Screen.MainContent ->
                MainContent(uiState, title, cancelClicked, saveClicked, updatePasskeyTitleClicked, editPasskeyDetailsClicked)
        }
    }
}

@Composable
private fun MainContent(
    uiState: CreatePublicKeyCredentialUiState,
    title: MutableState<String>,
    cancelClicked: () -> Unit,
    saveClicked: () -> Unit,
    updatePasskeyTitleClicked: (String?) -> Unit,
    editPasskeyDetailsClicked: () -> Unit,
) {
    val selected = uiState.selectedRecordInfo
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(MaterialTheme.padding.standard),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        KeeperLogo()
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        Text(
            text = stringResource(if (uiState.showEditTitle) R.string.edit_title else R.string.save_passkey),
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        if (uiState.showEditTitle) {
            OutlinedTextField(
                value = title.value,
                onValueChange = { title.value = it },
                label = { Text(stringResource(R.string.Title)) },
                singleLine = true,
                isError = title.value.isBlank(),
            )
        } else {
            // Tapping the card opens the list of matching records when there is one to choose.
            val uid = (selected as? CreatePublicKeyCredentialExistingRecordInfo)?.recordUid
            PasskeyDetailSection(
                cardModifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = uiState.existingRecords.isNotEmpty()) { updatePasskeyTitleClicked(uid) },
                title = selected.title,
                username = selected.username,
                iconFetcherData = selected.iconFetcherData,
                displayPasskeyIcon = true,
                rowEndComposable = { EditButton(onClick = editPasskeyDetailsClicked) },
            )
        }
        Spacer(Modifier.height(MaterialTheme.padding.xLarge))
        KeeperButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = saveClicked,
            enabled = !uiState.showEditTitle || title.value.isNotBlank(),
        ) {
            KeeperButtonText(stringResource(R.string.Save))
        }
        Spacer(Modifier.height(MaterialTheme.padding.standard))
        KeeperTextButton(modifier = Modifier.fillMaxWidth(), onClick = cancelClicked) {
            Text(stringResource(R.string.Cancel))
        }
    }
}
