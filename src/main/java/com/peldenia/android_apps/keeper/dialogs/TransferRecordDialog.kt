/*
 * Composable confirmation dialog for changing a record's owner. It wraps ConfirmTypeDialog and
 * shows the record name in bold inside the message.
 */
package com.peldenia.android_apps.keeper.dialogs

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.util.HtmlText

@Composable
fun TransferRecordDialog(
    recordName: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    ConfirmTypeDialog(
        title = stringResource(R.string.change_owner),
        text = {
            val message = stringResource(R.string.confirm_transfer_ownership).replace(
                oldValue = "XXX",
                newValue = "<b>${recordName}</b>"
            )
            HtmlText(
                html = message,
                color = MaterialTheme.colorScheme.onSurface
            )
        },
        actionButton = stringResource(R.string.change_owner).uppercase(),
        action = { onConfirm() },
        cancel = { onDismiss() },
    )
}
