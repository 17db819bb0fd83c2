package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorimpl.R

/**
 * The two-factor frequency screen: the enforced expirations as a single-choice list, save (enabled
 * once the choice differs from the saved one) and close; errors show in a dialog and toast messages
 * once each.
 */
@Composable
fun TwoFactorSetupExpirationScreen(
    uiState: TwoFactorSetupExpirationUiState,
    onClose: () -> Unit,
    onSave: () -> Unit,
    onFrequencyClicked: (TwoFactorExpiration) -> Unit,
    onErrorAcknowledged: () -> Unit,
    onToastShown: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.Cancel)) }
            Text(stringResource(R.string.two_factor_frequency), style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = onSave, enabled = uiState.saveEnabled && !uiState.showProgress) {
                Text(stringResource(R.string.Save))
            }
        }
        Text(stringResource(R.string.two_factor_frequency_explanation), style = MaterialTheme.typography.bodyMedium)
        uiState.twoFactorExpirationMenuItems.forEach { item ->
            val selected = item.twoFactorExpiration == uiState.selectedTwoFactorExpiration.twoFactorExpiration
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onFrequencyClicked(item.twoFactorExpiration) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = selected, onClick = { onFrequencyClicked(item.twoFactorExpiration) })
                Text(stringResource(item.stringId))
            }
        }
        if (uiState.showProgress) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
        }
    }
    uiState.error?.let { error ->
        AlertDialog(
            onDismissRequest = onErrorAcknowledged,
            confirmButton = { TextButton(onClick = onErrorAcknowledged) { Text(stringResource(R.string.OK)) } },
            title = { Text(error.title) },
            text = { Text(error.message) }
        )
    }
    uiState.toastMessage?.let { message ->
        val context = LocalContext.current
        LaunchedEffect(message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            onToastShown()
        }
    }
}
