/*
 * Renders a Compose settings screen for two-factor authentication, driven by a StateFlow of
 * TwoFactorSettingsUiState and a set of callbacks that send every edit and tap back to the caller.
 * TwoFactorSettingsScreen collects the state and passes each snapshot to MainContent. MainContent
 * always shows a description, the primary-method picker and the security-keys row, and between
 * them picks one input layout from state.layoutType. The private composables keep no form values
 * of their own: each field shows a value from the state and reports edits through its callback, so
 * the text on screen changes only when the caller emits a new state.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.clickableOutlinedTextField
import com.peldenia.android_apps.keeper.compose.label
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperVisualTransformationType
import com.peldenia.android_apps.keeper.twofactorimpl.R

import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun TwoFactorSettingsScreen(
    uiState: StateFlow<TwoFactorSettingsUiState>,
    onBackClick: () -> Unit,
    onSaveClick: () -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    onTotpChange: (String) -> Unit,
    onRsaUserChange: (String) -> Unit,
    onRsaTokenChange: (String) -> Unit,
    onPrimaryMethodClick: () -> Unit,
    onCountryClick: () -> Unit,
    onResendCodeClick: () -> Unit,
    onSecurityKeysClick: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new emission recomposes the screen with the latest snapshot.
    val state by uiState.collectAsStateWithLifecycle()
    // Progress is composed as a sibling of the Scaffold, not inside its content, so the form stays
    // composed while it is shown.
    if (state.showProgressBar) {
        Progress()
    }
    Scaffold(
        topBar = { AppBar(showSave = state.showSave, onBackClick = onBackClick, onSaveClick = onSaveClick) }
    ) {
        // The Scaffold's inner padding is applied here so the content is laid out below the top
        // bar rather than under it.
        MainContent(
            modifier = Modifier.padding(it),
            state = state,
            onPhoneNumberChange = onPhoneNumberChange,
            onTotpChange = onTotpChange,
            onRsaUserChange = onRsaUserChange,
            onRsaTokenChange = onRsaTokenChange,
            onPrimaryMethodClick = onPrimaryMethodClick,
            onCountryClick = onCountryClick,
            onResendCodeClick = onResendCodeClick,
            onSecurityKeysClick = onSecurityKeysClick
        )
    }
}

@Composable
private fun MainContent(
    modifier: Modifier,
    state: TwoFactorSettingsUiState,
    onPhoneNumberChange: (String) -> Unit,
    onTotpChange: (String) -> Unit,
    onRsaUserChange: (String) -> Unit,
    onRsaTokenChange: (String) -> Unit,
    onPrimaryMethodClick: () -> Unit,
    onCountryClick: () -> Unit,
    onResendCodeClick: () -> Unit,
    onSecurityKeysClick: () -> Unit
) {
    // The scroll state is remembered, so the scroll position survives recomposition. The padding
    // comes after verticalScroll, so it sits inside the scrolled content and scrolls with it.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(KeeperPadding.padding(MaterialTheme).medium()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Description()
        Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).medium()))
        AuthenticationMethodHeading()
        Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).medium()))
        PrimaryMethodMenu(state, onPrimaryMethodClick)

        // Binding the subject to type smart-casts it in each branch, which lets the branches read
        // subtype properties such as isTotpFieldVisible, qrCode and rsaTokenHint.
        when (val type = state.layoutType) {
            is TwoFactorLayoutType.SmsLayout -> {
                Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).medium()))
                SmsLayout(
                    state.smsPhoneNumber,
                    onCountryClick,
                    onPhoneNumberChange,
                    smsLayout = type
                )
                // In the SMS layout the code entry appears only when the layout sets
                // isTotpFieldVisible. Even then, ShowTotpEntry draws nothing unless a channel
                // message is present.
                if (type.isTotpFieldVisible) {
                    ShowTotpEntry(state, onTotpChange, onResendCodeClick)
                }
            }

            is TwoFactorLayoutType.TotpQrCodeLayout -> {
                Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).medium()))
                QrCodeLayout(qrCodeLayout = type)
                // The QR layout always calls ShowTotpEntry, so the code field follows the QR block
                // whenever channelSpecificMessage is not blank.
                ShowTotpEntry(state, onTotpChange, onResendCodeClick)
            }

            is TwoFactorLayoutType.TotpLayout -> ShowTotpEntry(
                state,
                onTotpChange,
                onResendCodeClick
            )

            is TwoFactorLayoutType.RsaLayout -> {
                Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).medium()))
                RsaIdLayout(state.rsaUser, onRsaUserChange)
            }

            is TwoFactorLayoutType.RsaTokenLayout -> {
                Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).medium()))
                // The RSA-token layout repeats the user-id field from the plain RSA layout and
                // adds the token field under it.
                RsaIdLayout(state.rsaUser, onRsaUserChange)
                Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).medium()))
                RsaTokenLayout(type.rsaTokenHint, state.rsaToken, onRsaTokenChange)
            }

            // With no method layout, the large spacer below follows the primary-method menu
            // directly.
            TwoFactorLayoutType.None -> Unit
        }

        Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).large()))
        SecurityKeysHeading()
        Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).medium()))
        // The row only needs to know whether keys exist. For example, a count of 0 shows the off
        // text with "Add", and a count of 3 shows the on text with "Edit".
        SecurityKeysBox(state.securityKeysCount > 0, onSecurityKeysClick)
    }
}

/**
 * Shows the code entry, and possibly a resend button, only when state.channelSpecificMessage is
 * neither null nor blank. It checks state.layoutType again instead of taking the narrowed type, so
 * only an SmsLayout with isResendCodeVisible set gets the resend button. The QR and plain TOTP
 * layouts never show it.
 */
@Composable
private fun ShowTotpEntry(
    state: TwoFactorSettingsUiState,
    onTotpChange: (String) -> Unit,
    onResendCodeClick: () -> Unit
) {
    val message = state.channelSpecificMessage
    if (!message.isNullOrBlank()) {
        Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).medium()))
        TotpEntryLayout(state.totpValue, onTotpChange, message)
        state.layoutType.let {
            if (it is TwoFactorLayoutType.SmsLayout && it.isResendCodeVisible) {
                ResendCodeButton(onResendCodeClick)
            }
        }
    }
}

@Composable
private fun AuthenticationMethodHeading() {
    // Kotlin's uppercase() is locale-invariant, so the heading is upper-cased the same way
    // whatever the device locale.
    Text(
        text = stringResource(id = R.string.authentication_method).uppercase(),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.labelLarge
    )
}

@Composable
private fun Description() {
    Text(
        text = stringResource(id = R.string.two_factor_setting_desc),
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
private fun SecurityKeysHeading() {
    Text(
        text = stringResource(id = R.string.security_keys).uppercase(),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * Shows one bordered, clickable row whose status text and action label depend only on hasKeys. The
 * whole row calls onClick, not just the action text.
 */
@Composable
private fun SecurityKeysBox(hasKeys: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .border(
                1.dp,
                MaterialTheme.colorScheme.outline,
                shape = RoundedCornerShape(KeeperDimens.dimens(MaterialTheme).cornerRadius())
            )
            .padding(KeeperPadding.padding(MaterialTheme).medium()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val text = if (hasKeys) {
            stringResource(R.string.dna_method_on)
        } else {
            stringResource(R.string.dna_method_off)
        }
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium
        )
        // The weighted spacer takes up the free width, which pushes the action label to the end of
        // the row.
        Spacer(modifier = Modifier.weight(1f))
        // The casing is normalised whatever the resource holds: lowercase first, then the first
        // character is title-cased. For example, "ADD" becomes "Add" and "EDIT" becomes "Edit".
        val action = (if (hasKeys) {
            stringResource(R.string.Edit)
        } else {
            stringResource(R.string.ADD)
        }).lowercase().replaceFirstChar { it.titlecaseChar() }
        Text(
            text = action,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Shows the current method's display text with a drop-down icon. Tapping anywhere on the row calls
 * onClick; choosing the method and updating primaryMethodDisplayValue are left to the caller.
 */
@Composable
private fun PrimaryMethodMenu(
    state: TwoFactorSettingsUiState,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .border(
                1.dp,
                MaterialTheme.colorScheme.outline,
                shape = RoundedCornerShape(KeeperDimens.dimens(MaterialTheme).cornerRadius())
            )
            .padding(KeeperPadding.padding(MaterialTheme).medium()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = state.primaryMethodDisplayValue, style = MaterialTheme.typography.bodyMedium)
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_drop_down_black_24dp),
            contentDescription = null
        )
    }
}

@Composable
private fun SmsLayout(
    smsPhoneNumber: String,
    onCountryClick: () -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    smsLayout: TwoFactorLayoutType.SmsLayout
) {
    // Box stacks its children, so the empty Box declared after the field is drawn on top of it.
    // matchParentSize gives the overlay the field's size without changing how the Box itself is
    // measured.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The country field is read-only and ignores edits. Its text comes from
        // smsCountryDisplayText, so a new country appears only after the caller updates the
        // layout.
        clickableOutlinedTextField(
            value = smsLayout.smsCountryDisplayText,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = { label(labelText = stringResource(R.string.country)) },
            trailingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_drop_down_black_24dp),
                    contentDescription = null
                )
            }
        )
        // Overlay that takes the taps on the read-only country field
        Box(
            modifier = Modifier
                .matchParentSize()
                .clickable(onClick = onCountryClick)
        )
    }
    Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).medium()))
    // The phone field becomes read-only when smsPhoneNumberFieldsEditable is false. Its value
    // comes from the state, not from the layout object.
    clickableOutlinedTextField(
        value = smsPhoneNumber,
        onValueChange = onPhoneNumberChange,
        modifier = Modifier.fillMaxWidth(),
        readOnly = !smsLayout.smsPhoneNumberFieldsEditable,
        label = { label(labelText = stringResource(R.string.phone_number)) },
        visualTransformation = KeeperVisualTransformationType.PhoneNumber.create(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
    )
}

@Composable
private fun RsaIdLayout(
    rsaUser: String,
    onRsaUserChange: (String) -> Unit
) {
    // Single-line user-id field with a text keyboard. Both RSA layouts use it, and they pass the
    // same state.rsaUser value and callback.
    clickableOutlinedTextField(
        value = rsaUser,
        onValueChange = onRsaUserChange,
        modifier = Modifier
            .fillMaxWidth(),
        label = { label(labelText = stringResource(R.string.rsa_user_id)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
        maxLines = 1
    )
}

@Composable
private fun RsaTokenLayout(
    rsaTokenHint: String,
    rsaToken: String,
    onRsaTokenChange: (String) -> Unit
) {
    // The token field's label is the caller-supplied rsaTokenHint, not a string resource. Its
    // keyboard is numeric and it is limited to one line.
    clickableOutlinedTextField(
        value = rsaToken,
        onValueChange = onRsaTokenChange,
        modifier = Modifier
            .fillMaxWidth(),
        label = { label(labelText = rsaTokenHint) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        maxLines = 1
    )
}

@Composable
private fun TotpEntryLayout(
    totpValue: String,
    onTotpChange: (String) -> Unit,
    channelSpecificMessage: String
) {
    // The channel-specific message sits directly above the code field; ShowTotpEntry has already
    // checked that it is not blank.
    Text(text = channelSpecificMessage, style = MaterialTheme.typography.bodyMedium)
    Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).medium()))
    // KeyboardType.Number only asks for a numeric keypad and does not filter input, so
    // onTotpChange can still receive non-digit text, for example from a paste.
    clickableOutlinedTextField(
        value = totpValue,
        onValueChange = onTotpChange,
        modifier = Modifier
            .fillMaxWidth(),
        label = { label(labelText = stringResource(R.string.two_factor_code)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        maxLines = 1
    )
}

@Composable
private fun QrCodeLayout(qrCodeLayout: TwoFactorLayoutType.TotpQrCodeLayout) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // If qrCode is null, a gray 100dp box takes the image's place. It keeps the same
        // footprint, so the secret key and instructions below stay where they would be once the
        // bitmap arrives.
        qrCodeLayout.qrCode?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = stringResource(R.string.two_factor_qr_warn),
                modifier = Modifier.size(100.dp)
            )
        } ?: Box(
            modifier = Modifier
                .size(100.dp)
                .background(Color.Gray)
        )
        Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).small()))
        // Shows the secret key as text under the code, in the labelLarge style.
        Text(qrCodeLayout.otpAuthSecretKey, style = MaterialTheme.typography.labelLarge)
        Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).extraSmall()))
        Text(
            stringResource(id = R.string.two_factor_scan_qr),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Adds its own leading spacer and puts the button at the end of a full-width row, so callers place
 * it straight after the code field.
 */
@Composable
private fun ResendCodeButton(onClick: () -> Unit) {
    Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).medium()))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End
    ) {
        KeeperButton(onClick = onClick) {
            Text(text = stringResource(R.string.resend_code))
        }
    }
}

/**
 * Top bar with a back button and a check action. The check action appears only when showSave is
 * true, so the caller decides when saving is possible.
 */
@Composable
private fun AppBar(
    showSave: Boolean,
    onBackClick: () -> Unit,
    onSaveClick: () -> Unit
){
    KeeperTopAppBar(
        title = { Text(text = stringResource(R.string.two_factor_authentication)) },
        navigationIcon = {
            IconButton(
                onClick = onBackClick,
            ) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            if (showSave) {
                IconButton(onClick = onSaveClick) {
                    Icon(imageVector = Icons.Filled.Check, contentDescription = null)
                }
            }
        },
        windowInsets = WindowInsets(0,0,0,0)
    )
}
