/*
 * Shows a modal asking the user to confirm handing ownership to the given email, forwarding the
 * confirm and cancel buttons to the caller's callbacks. Visibility is held in a Boolean state that
 * defaults to a remembered true, so the dialog opens on first composition unless the caller
 * supplies its own state.
 */
package com.peldenia.android_apps.keeper.sharing

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.compose.util.TextUtils
import com.peldenia.android_apps.keeper.dialogs.ComposableModalDialog
import java.util.Locale

@Composable
fun TransferRecordDialog(
    email: String,
    onClickAction: () -> Unit,
    onClickCancel: () -> Unit,
    state: MutableState<Boolean> = remember { mutableStateOf(true) }
) {

    // Title and primary button reuse one string; upper-casing with Locale.ROOT keeps the button
    // label the same under locales with special casing rules, such as Turkish.
    ComposableModalDialog(
        openDialog = state,
        title = stringResource(id = R.string.change_owner),
        content = {
            TextUtils(
                // The "XXX" placeholder is replaced by the email in bold
                text = (stringResource(
                    id = R.string.confirm_transfer_ownership
                ).replace("XXX", "<b>$email</b>")),
                style = MaterialTheme.typography.bodyLarge
            )
        },
        primaryButton = stringResource(id = R.string.change_owner).uppercase(Locale.ROOT),
        primaryAction = { onClickAction() },
        secondaryAction = { onClickCancel() }
    )

}
