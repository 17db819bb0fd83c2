/*
 * Holds fixed composable content for the share view as vals on one object, so each lambda is built
 * once and reused. It covers a lock icon with the device message, two button labels for sharing
 * and copying the link, and a complete ShareView filled with fixed sample values. Strings come
 * from resources, so the text follows the device locale.
 */
package com.peldenia.android_apps.keeper.onetimeshare.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.onetimeshare.R

// Composable content lambdas used by the share view and its previews.
internal object ShareViewComposables {
    /**
     * The Icon and Text are emitted with no layout wrapper, so the caller's container places them.
     * The end padding from KeeperPadding keeps the primary-tinted icon apart from the message
     * text.
     */
    internal val shareViewLambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_lock_solid_black_24dp),
            contentDescription = "",
            modifier = Modifier.padding(end = with(KeeperPadding) { MaterialTheme.padding.small }),
            tint = (MaterialTheme.colorScheme.primary)
        )

        Text(
            text = stringResource(R.string.one_time_share_device_message),
            color = MaterialTheme.colorScheme.onSurface
        )
    }
    /**
     * The RowScope receiver lets this fill a Row-scoped slot such as button content, showing the
     * localized share label.
     */
    internal val shareViewLambda2: @Composable RowScope.() -> Unit = { KeeperButtonText(stringResource(R.string.share)) }
    /**
     * Same pattern as shareViewLambda2, but with the copy-link label.
     */
    internal val shareViewLambda3: @Composable RowScope.() -> Unit = { KeeperButtonText(stringResource(R.string.vault_copy_link)) }
    /**
     * ShareView gets an encoded link, the ninety-days label and three no-op
     * callbacks, so nothing responds when it is used.
     */
    internal val shareViewLambda4: @Composable () -> Unit = {
        ShareView(
            encodedShareLink = encodeLink("https://tinyurl.com/4r6n2247"),
            selectedExpirationTitle = stringResource(R.string.ninety_days),
            showDatePicker = {},
            showShareSheet = {},
            copyLink = {}
        )
    }
}
