/*
 * Renders one protocol field of a record detail as a colored card with an icon, a fixed protocol
 * caption and the state's value. The state's protocolType drives three visual choices:
 * getCardColors picks the container colors, getProtocolIcon picks the drawable, and a set check
 * picks the caption color. These choices live in separate places, so a change to one protocol's
 * look has to be kept consistent across them; for example, a card moved to a dark container also
 * needs its caption color switched.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.HorizontalSpacerMedium
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.cardColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.protocolLabel
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors.protocolLabelOnDark
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.dimens
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldCard

@Composable
fun RecordDetailProtocolField(state: RecordDetailProtocolFieldState) {
    // The whole row, with the icon and both texts, sits inside RecordFieldCard, whose colors come
    // from the protocol type.
    RecordFieldCard(colors = getCardColors(state.protocolType)) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            // With a null content description the icon is left out of accessibility output, so the
            // texts carry the meaning.
            Icon(
                painter = painterResource(
                    getProtocolIcon(state.protocolType)
                ),
                contentDescription = null,
                modifier = Modifier.size(MaterialTheme.dimens.iconSize)
            )
            HorizontalSpacerMedium()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The caption uses the same string resource for every protocol; only its color
                // changes with the protocol type.
                Text(
                    text = stringResource(R.string.console_protocol),
                    // SSH and Telnet cards use the dark container colors
                    color = if (setOf(ProtocolType.SSH, ProtocolType.Telnet)
                            .contains(state.protocolType)
                    ) MaterialTheme.colorScheme.protocolLabelOnDark else MaterialTheme.colorScheme.protocolLabel,
                    style = MaterialTheme.typography.j()
                )
                Text(
                    text = state.value,
                    style = MaterialTheme.typography.n()
                )
            }
        }
    }
}

/**
 * Maps each protocol type to a container from the theme's card colors. For example, Kubernetes
 * gets blueContainer while PostgreSQL gets blue2Container. The when has no else branch, so a new
 * ProtocolType value must get a branch here before this compiles.
 */
@Composable
private fun getCardColors(protocolType: ProtocolType) =
    MaterialTheme.colorScheme.cardColors.let { keeperColorsCard ->
        when (protocolType) {
            ProtocolType.RDP -> keeperColorsCard.primaryContainer
            ProtocolType.SSH -> keeperColorsCard.darkContainer
            ProtocolType.Kubernetes -> keeperColorsCard.blueContainer
            ProtocolType.MySQL -> keeperColorsCard.orangeContainer
            ProtocolType.PostgreSQL -> keeperColorsCard.blue2Container
            ProtocolType.SQLServer -> keeperColorsCard.greenContainer
            ProtocolType.RemoteBrowserIsolation -> keeperColorsCard.purpleContainer
            ProtocolType.VNC -> keeperColorsCard.surfaceContainerLowest
            ProtocolType.Telnet -> keeperColorsCard.dark2Container
        }
    }

/**
 * Returns a drawable resource id for the protocol icon. Some protocols share a drawable: Telnet
 * reuses the SSH icon, and SQLServer uses the general database icon. Like getCardColors, this has
 * no else branch and must cover every ProtocolType value.
 */
private fun getProtocolIcon(protocolType: ProtocolType) = when (protocolType) {
    ProtocolType.RDP -> R.drawable.ic_pam_protocol_rdp
    ProtocolType.SSH -> R.drawable.ic_pam_protocol_ssh
    ProtocolType.Kubernetes -> R.drawable.ic_pam_protocol_kubernetes
    ProtocolType.MySQL -> R.drawable.ic_pam_protocol_mysql
    ProtocolType.PostgreSQL -> R.drawable.ic_pam_protocol_postgresql
    ProtocolType.SQLServer -> R.drawable.ic_pam_database
    ProtocolType.RemoteBrowserIsolation -> R.drawable.ic_pam_remote_browser
    ProtocolType.VNC -> R.drawable.ic_pam_protocol_vnc
    ProtocolType.Telnet -> R.drawable.ic_pam_protocol_ssh
}
