/*
 * Shows a modal bottom sheet with the fill logo above an attribution line, centered in a
 * scrollable column. The screen keeps no state about being shown: onDismiss is passed straight
 * through as the sheet's dismiss request, so the caller decides when to remove it. The sheet skips
 * the partially expanded state and opens fully.
 */
package com.peldenia.android_apps.keeper.autofill_impl.attribution

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.keeperPadding

@Composable
fun AutofillAttributionScreen(
    onDismiss: () -> Unit
) {
    KeeperModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        content = { MainContent() },
    )
}

@Composable
private fun MainContent() {
    // Scrolling keeps the content reachable on short screens or at large font sizes, and padding
    // placed after verticalScroll scrolls along with the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(MaterialTheme.keeperPadding.contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(MaterialTheme.keeperPadding.itemSpacing))
        KeeperFillLogo()
        Spacer(modifier = Modifier.height(MaterialTheme.keeperPadding.itemSpacing))
        AttributionText()
        // A fixed 48dp gap below the text adds space at the bottom of the sheet.
        Spacer(modifier = Modifier.height(48.dp))
    }
}

@Composable
private fun KeeperFillLogo() {
    // Only the height is fixed at 26dp, and the content description gives screen readers a label
    // for the logo.
    Image(
        painter = painterResource(id = R.drawable.keeperfill_logo),
        contentDescription = stringResource(id = R.string.autofill_content_desc),
        modifier = Modifier.height(26.dp),
    )
}

@Composable
private fun AttributionText() {
    Text(
        text = stringResource(id = R.string.autofill_attribution),
        style = MaterialTheme.typography.bodyLarge
    )
}
