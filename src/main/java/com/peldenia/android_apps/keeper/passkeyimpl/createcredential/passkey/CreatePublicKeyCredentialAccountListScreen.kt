/*
 * Jetpack Compose UI for choosing where a new passkey credential goes: an optional "create new"
 * row, a scrollable list of existing records with the selected one checked, and a cancel button.
 * The public content composable reads everything from the passed UI state and flag and keeps no
 * state of its own. Every user action goes back to the caller through callbacks. A tap on an
 * existing record reports its list index, not the record itself.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.KeeperTextButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.passkeyimpl.PasskeyDetailSection
import com.peldenia.android_apps.keeper.passkeyimpl.R

/**
 * Stateless entry point. The caller owns the selection and must update uiState after the callbacks
 * fire for the check mark to move.
 */
@Composable
fun CreatePublicKeyCredentialAccountListScreenContent(
    uiState: CreatePublicKeyCredentialRecordListScreenUiState,
    createNewRecordClicked: () -> Unit,
    existingRecordClicked: (Int) -> Unit,
    cancelClicked: () -> Unit,
    showCreateNewRecord: Boolean,
) {
    // The nested-scroll interop connection lets the inner lazy list cooperate with scrolling in a
    // View-based parent that hosts this Compose content.
    Column(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .padding(MaterialTheme.padding.standard),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(MaterialTheme.padding.standard))

        // The divider lives inside this branch, so hiding the create row also hides the divider
        // that would otherwise sit above the list.
        if (showCreateNewRecord) {
            CreateNewRecordElement(createNewRecordClicked)

            KeeperRowDivider(horizontalPadding = MaterialTheme.padding.standard)
        }

        RecordList(uiState.existingRecords, uiState.selectedIndex, existingRecordClicked)

        Spacer(modifier = Modifier.height(MaterialTheme.padding.large))

        CancelButton(cancelClicked)

        Spacer(modifier = Modifier.height(MaterialTheme.padding.large))
    }
}

@Composable
private fun RecordList(
    existingRecords: List<CreatePublicKeyCredentialExistingRecordInfo>,
    selectedIndex: Int,
    existingRecordClicked: (Int) -> Unit,
) {
    // Height grows with content from 0 up to the dimension resource's cap. Past that, the list
    // scrolls inside itself instead of pushing the cancel button down.
    LazyColumn(modifier = Modifier.heightIn(0.dp, dimensionResource(R.dimen.createPublicKeyCredentialExistingAccountLisMaxHeight))) {
        // Only the row whose index equals selectedIndex gets the check icon. An index outside the
        // list, such as -1, leaves every row unchecked.
        itemsIndexed(existingRecords) { index, info: CreatePublicKeyCredentialExistingRecordInfo ->
            val trailingIcon: (@Composable () -> Unit)? = if (index == selectedIndex) {
                {
                    Icon(
                        painter = painterResource(R.drawable.ic_check_24),
                        contentDescription = null,
                    )
                }
            } else {
                null
            }

            // Blank usernames are shown as a bracketed placeholder
            val username = info.username.ifBlank {
                "[${stringResource(R.string.no_username_set)}]"
            }

            PasskeyDetailSection(
                cardModifier = Modifier.clickable {
                    // Reports the position in existingRecords, so the caller must resolve it
                    // against the same list it put into uiState.
                    existingRecordClicked(index)
                },
                rowModifier = Modifier.padding(start = MaterialTheme.padding.small),
                title = info.title,
                username = username,
                iconFetcherData = info.iconFetcherData,
                displayPasskeyIcon = info.isPasskeyRecord,
                elevation = CardDefaults.cardElevation(),
                rowEndComposable = trailingIcon,
            )
        }
    }
}

@Composable
private fun CreateNewRecordElement(
    createNewRecordClicked: () -> Unit,
) {
    // One string serves as both the visible text and the image's content description.
    val label = stringResource(R.string.CreateNew)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = MaterialTheme.padding.standard)
                .clickable(onClick = createNewRecordClicked),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_add_circle_black_24dp),
                contentDescription = label,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
            Text(
                text = label,
                modifier = Modifier.padding(start = MaterialTheme.padding.small),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * enabled defaults to true, and the only call in this file passes no value, so the button here is
 * always enabled.
 */
@Composable
private fun CancelButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    KeeperTextButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        content = {
            Text(text = stringResource(R.string.cancel))
        }
    )
}

/**
 * Renders one preview per state supplied by the provider, with no-op callbacks and the create-new
 * row shown.
 */
@Composable
private fun CreatePublicKeyCredentialAccountListScreenPreview(
    @PreviewParameter(AccountListScreenUiStateProvider::class) state: CreatePublicKeyCredentialRecordListScreenUiState,
) {
    PreviewKeeperTheme {
        CreatePublicKeyCredentialAccountListScreenContent(
            state,
            createNewRecordClicked = {},
            existingRecordClicked = {

            },
            cancelClicked = {},
            true
        )
    }
}
