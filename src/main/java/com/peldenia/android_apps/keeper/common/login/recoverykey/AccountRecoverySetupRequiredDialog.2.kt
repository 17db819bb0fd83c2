package com.peldenia.android_apps.keeper.common.login.recoverykey

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.HtmlText
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme

/**
 * Body for the setup case: what the phrase unlocks, then the loss-of-access warning emphasized in
 * titleSmall.
 */
@Composable
internal fun SetupAccountRecoveryBody() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(id = R.string.phrase_is_for_accessing_account))
        // Padding applies on every side of an empty Spacer, so the gap is twice the small padding.
        Spacer(modifier = Modifier.padding(MaterialTheme.padding.small))
        Text(text = stringResource(id = R.string.without_password_or_phrase_no_access), style = MaterialTheme.typography.titleSmall)
    }
}

@Composable
internal fun ReplaceRecoveryMethodBody() {
    // The string holds markup, so it goes through HtmlText, with size and colour passed in to
    // match bodyMedium on the surface.
    HtmlText(
        htmlString = stringResource(id = R.string.replace_recovery_method_body_html),
        textSize = MaterialTheme.typography.bodyMedium.fontSize,
        textColor = MaterialTheme.colorScheme.onSurface,
    )
}

@Composable
@Preview
private fun SetupAccountRecoveryBodyPreview() {
    PreviewKeeperTheme {
        SetupAccountRecoveryBody()
    }
}
