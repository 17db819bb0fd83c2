/*
 * Renders the fill-credentials UI from its state. A full-screen loader shows while progress is
 * flagged. A modal dialog shows whenever disclaimer text is present, and its buttons forward to
 * the caller's confirm and cancel callbacks.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.compose.LoadingFullScreen
import com.peldenia.android_apps.keeper.compose.util.BodyText
import com.peldenia.android_apps.keeper.dialogs.ComposableModalDialog

@Composable
internal fun FillCredentialsScreen(
    state: FillCredentialsUiState,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    // The two checks are independent, so the loader and the dialog can render at the same time.
    if (state.showProgress) {
        LoadingFullScreen()
    }

    // A null prompt hides the dialog. The prompt text goes into the extraInfo slot as body text,
    // and message is left empty.
    state.disclaimerPrompt?.let {
        // Back presses and outside taps are disabled, so the dialog closes only through one of the
        // two buttons.
        ComposableModalDialog(
            title = stringResource(R.string.keeper),
            message = "",
            iconId = R.drawable.app_icon_small,
            iconTint = Color.e(),
            confirmText = stringResource(R.string.link_record),
            cancelText = stringResource(R.string.Cancel),
            onConfirm = onConfirmClick,
            onCancel = onCancelClick,
            dialogProperties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            ),
            textColor = MaterialTheme.colorScheme.J(),
            extraInfo = {
                BodyText(it)
            }
        )
    }
}
