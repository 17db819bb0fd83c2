/*
 * Shows a modal bottom sheet reporting a changed password, with the old and new password each
 * shown either masked or coloured by character type, followed by OK and password-history buttons.
 * Apart from the sheet state, the composable keeps no state of its own. Every user action goes
 * back through onFieldClicked or onSheetDismissed, tagged with state.dialogType, so the caller
 * owns the masking flags and decides when the sheet goes away. PasswordView draws one labelled
 * password row and, unless masking and copying are disabled, adds eye and copy icons that emit the
 * field values it was given.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.KeeperSecondaryButton
import com.peldenia.android_apps.keeper.compose.horizontalSpacerMedium
import com.peldenia.android_apps.keeper.compose.verticalSpacerLarge
import com.peldenia.android_apps.keeper.compose.verticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography
import com.peldenia.android_apps.keeper.compose.visualtransformation.ColoredCharacterTypeVisualTransformation
import com.peldenia.android_apps.keeper.recordimpl.R

/**
 * The opt-in is needed because rememberModalBottomSheetState is experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PasswordChangedBottomSheet(
    state: PasswordChangedDialogState,
    onSheetDismissed: (RecordDetailDialogType) -> Unit,
    onFieldClicked: (RecordDetailDialogType, PasswordChangedClickedField) -> Unit
) {
    // The sheet state is remembered across recompositions and handed to KeeperModalBottomSheet, so
    // the sheet's position is not reset on each redraw.
    val sheetState = rememberModalBottomSheetState()
    // Dismiss requests are only forwarded with the dialog type and nothing here changes
    // visibility, so the caller must stop composing this sheet.
    KeeperModalBottomSheet(
        onDismissRequest = { onSheetDismissed(state.dialogType) },
        sheetState = sheetState,
    ) {
        // The padding values are extensions on MaterialTheme declared inside KeeperPadding, which
        // is why they are read within a with(KeeperPadding) scope.
        val verticalPadding = with(KeeperPadding) { MaterialTheme.keeperPadding.standard }
        val horizontalPadding = with(KeeperPadding) { MaterialTheme.keeperPadding.horizontal }

        Column(
            modifier = Modifier.padding(
                start = horizontalPadding,
                top = verticalPadding,
                end = horizontalPadding,
                bottom = horizontalPadding
            ),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The check icon reuses the title string as its content description.
                Image(
                    painter = painterResource(id = R.drawable.ic_check_circle_black_24dp),
                    contentDescription = stringResource(id = R.string.password_changed_upper),
                    modifier = Modifier.size(37.dp ),
                    colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.primary)
                )

                Text(
                    text = stringResource(id = R.string.password_changed_upper),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = with(KeeperPadding) { MaterialTheme.keeperPadding.iconTextSpacing }
                        ),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge
                )
            }

            Spacer(modifier = Modifier.height(40.dp))

            // The mask toggle is a fixed object, while the copy field carries the current old
            // password, so the handler receives the exact text to copy; it is rebuilt from state
            // on every recomposition.
            PasswordView(
                labelResId = R.string.old_password,
                password = state.oldPassword,
                maskPassword = state.maskOldPassword,
                disableMaskAndCopy = state.disableMaskAndCopy,
                type = state.dialogType,
                field = PasswordChangedClickedField.ToggleOldPasswordMaskField,
                onFieldClicked = onFieldClicked,
                field1 = PasswordChangedClickedField.CopyOldPasswordField(state.oldPassword)
            )


            Spacer(modifier = Modifier.height(24.dp))

            // This row uses the same disableMaskAndCopy flag as the old password row, so the icons
            // appear or disappear for both rows together.
            PasswordView(
                labelResId = R.string.new_password,
                password = state.newPassword,
                maskPassword = state.maskNewPassword,
                disableMaskAndCopy = state.disableMaskAndCopy,
                type = state.dialogType,
                field = PasswordChangedClickedField.ToggleNewPasswordMaskField,
                onFieldClicked = onFieldClicked,
                field1 = PasswordChangedClickedField.CopyNewPasswordField(state.newPassword)
            )

            verticalSpacerLarge()

            // OK only emits OKField, and closing the sheet is left to the caller's handler.
            KeeperButton(
                onClick = { onFieldClicked.invoke(state.dialogType, PasswordChangedClickedField.OKField) },
                modifier = Modifier.Companion.fillMaxWidth(),
                content = { Text(stringResource(R.string.OK_button_text)) }
            )

            verticalSpacerSmall()

            KeeperSecondaryButton(
                onClick = {
                onFieldClicked.invoke(state.dialogType, PasswordChangedClickedField.RecordHistoryField) },
                content = { Text(stringResource(R.string.open_new_password_history)) },
                modifier = Modifier.Companion.fillMaxWidth()
            )
        }
    }
}

/**
 * field is emitted by the eye icon and field1 by the copy icon, and both are tagged with type.
 */
@Composable
private fun PasswordView(
    labelResId: Int,
    password: String,
    maskPassword: Boolean,
    disableMaskAndCopy: Boolean,
    type: RecordDetailDialogType,
    field: PasswordChangedClickedField,
    field1: PasswordChangedClickedField,
    onFieldClicked: (RecordDetailDialogType, PasswordChangedClickedField) -> Unit
) {
    // A masked password becomes one asterisk per character, so its length still shows; for
    // example, "abc1" is shown as "****".
    val displayedPassword = if (maskPassword) {
        AnnotatedString("*".repeat(password.length))
    } else {
        // An unmasked password is run through the colouring transformation and only its styled
        // text is kept; the offset mapping is dropped, which is fine because this text cannot be
        // edited.
        ColoredCharacterTypeVisualTransformation
            .create()
            .filter(AnnotatedString(password))
            .text
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(
                text = stringResource(id = labelResId),
                style = MaterialTheme.typography.bodyMedium

            )

            Text(
                text = displayedPassword,
                style = with(KeeperTypography) { MaterialTheme.typography.mono.titleMedium }
            )
        }

        // The weighted spacer takes up the remaining width and pushes the icons to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))

        // When disabled, neither icon is drawn, and the text still follows maskPassword.
        if (!disableMaskAndCopy) {
            Image(
                painter = painterResource(id = R.drawable.ic_visibility_white_24dp),
                contentDescription = null,
                modifier = Modifier.clickable {
                    // The eye icon only reports the toggle field; the caller must flip the flag
                    // and pass the new maskPassword back in.
                    onFieldClicked.invoke(type, field) },
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.onSurface)
            )

            horizontalSpacerMedium()

            Image(
                painter = painterResource(id = R.drawable.ic_content_copy_black_24dp),
                contentDescription = stringResource(id = R.string.Copy),
                modifier = Modifier.clickable {
                    // The copy icon reports the copy field, which holds the password text captured
                    // when the row was built.
                    onFieldClicked.invoke(type, field1) },
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.onSurface)
            )
        }

    }
}
