package com.peldenia.android_apps.keeper.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/**
 * A one-line password field, masked until the eye icon is tapped.
 */
@Composable
fun KeeperPasswordTextField(
    value: String,
    @StringRes label: Int,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    var masked by rememberSaveable { mutableStateOf(true) }
    KeeperTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(stringResource(label)) },
        trailingIcon = {
            IconButton(onClick = { masked = !masked }) {
                Icon(painterResource(if (masked) R.drawable.ic_eye_show else R.drawable.ic_eye_hide), null)
            }
        },
        visualTransformation = if (masked) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        singleLine = true,
    )
}

/** The same field, for entering the master password. */
@Composable
fun KeeperMasterPasswordTextField(
    password: String,
    @StringRes label: Int,
    onPasswordChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    KeeperPasswordTextField(value = password, label = label, onValueChange = onPasswordChanged, modifier = modifier)
}
