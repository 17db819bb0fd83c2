/*
 * Renders one card for a record's connection protocol. The card's colors and leading icon are both
 * picked from state.type through the two extension functions below, and a small label sits above
 * the protocol value text. Both mappings are exhaustive `when` expressions with no else branch, so
 * a new ProtocolType constant will not compile until each gets a branch.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardColors
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.horizontalSpacerMedium
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.cardColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.dimens
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldCard

@Composable
internal fun RecordDetailProtocolField(state: RecordDetailProtocolFieldState) {
    // The container color follows the protocol, so each type gets its own card tint.
    RecordFieldCard(
        colors = state.type.getCardColors()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The icon has a null contentDescription, so accessibility services skip it and the
            // text beside it carries the meaning.
            Icon(
                painter = painterResource(id = state.type.getProtocolIcon()),
                modifier = Modifier.size(MaterialTheme.dimens.iconSize),
                contentDescription = null,
            )
            horizontalSpacerMedium()

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.console_protocol),
                    color = if(state.type == ProtocolType.SSH || state.type == ProtocolType.Telnet) {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    } else {
                       MaterialTheme.colorScheme.onSurface
                    },
                    style = MaterialTheme.typography.labelSmall
                    )
                // The value is shown as given, with no masking or visual transformation.
                Text(
                    text = state.value,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

@Composable
fun ProtocolType.getCardColors(): CardColors {
    val colors = MaterialTheme.colorScheme.cardColors
    return when (this) {
        ProtocolType.RDP -> colors.primaryContainer
        ProtocolType.SSH -> colors.darkContainer
        ProtocolType.Kubernetes -> colors.blueContainer
        ProtocolType.MySQL -> colors.orangeContainer
        ProtocolType.PostgreSQL -> colors.blue2Container
        ProtocolType.SQLServer -> colors.greenContainer
        ProtocolType.RemoteBrowserIsolation -> colors.purpleContainer
        // VNC uses surfaceContainerLowest rather than one of the named colored containers.
        ProtocolType.VNC -> colors.surfaceContainerLowest
        ProtocolType.Telnet -> colors.dark2Container
    }
}

/**
 * Unlike getCardColors, this is a plain function that returns a drawable resource id, which the
 * caller loads with painterResource.
 */
fun ProtocolType.getProtocolIcon(): Int {
    return when (this) {
        ProtocolType.RDP -> R.drawable.ic_pam_protocol_rdp
        ProtocolType.SSH -> R.drawable.ic_pam_protocol_ssh
        ProtocolType.Kubernetes -> R.drawable.ic_pam_protocol_kubernetes
        ProtocolType.MySQL -> R.drawable.ic_pam_protocol_mysql
        ProtocolType.PostgreSQL -> R.drawable.ic_pam_protocol_postgresql
        // SQL Server uses the generic database drawable rather than a protocol-specific one.
        ProtocolType.SQLServer -> R.drawable.ic_pam_database
        ProtocolType.RemoteBrowserIsolation -> R.drawable.ic_pam_remote_browser
        ProtocolType.VNC -> R.drawable.ic_pam_protocol_vnc
        // Telnet reuses the SSH icon
        ProtocolType.Telnet -> R.drawable.ic_pam_protocol_ssh
    }
}
