/*
 * Keeps shared composable lambdas as single values, so callers can pass the same icon and button
 * content instead of building new lambdas each time. Each lambda reads strings, drawables and
 * theme colours only when it runs inside composition.
 */
package com.peldenia.android_apps.keeper.passkeyimpl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes

object CredentialComposableSingletons {
    internal val editIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_baseline_edit_24),
            contentDescription = stringResource(R.string.Edit),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * The RowScope receiver lets this lambda be passed as the content slot of a button, whose
     * content is laid out as a row.
     */
    internal val okButtonContent: @Composable RowScope.() -> Unit =
        {
            KeeperButtonText(stringResource(id = R.string.OK))
        }

    /**
     * Passes the login record drawable and primary tint, together with the payment card template
     * icon as drawable data.
     */
    internal val paymentCardRecordIcon: @Composable () -> Unit = {
        RecordIcon(
            iconData = RecordIconData(
                R.drawable.ic_login_record,
                MaterialTheme.colorScheme.primary,
                IconFetcherData.DrawableData(
                    RecordTypes.StandardTemplates.PaymentCard.icon
                )
            )
        )
    }

    /**
     * The click handler is empty, so tapping this button does nothing.
     */
    internal val editButtonSample: @Composable () -> Unit =
        {
            EditButton(
                onClick = { }
            )
        }
}
