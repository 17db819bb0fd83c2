/*
 * Supplies one sample ReusedPasswordsScreenState for Compose previews. It reuses every sample row
 * from ReusedPasswordRowProvider and the first progress-arc sample from
 * KeeperProgressBarArcStateProvider.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.peldenia.android_apps.keeper.compose.KeeperProgressBarArcStateProvider

class ReusedPasswordsScreenStateProvider : PreviewParameterProvider<ReusedPasswordsScreenState> {
    override val values: Sequence<ReusedPasswordsScreenState> =
        sequenceOf(
            ReusedPasswordsScreenState(
                rows = ReusedPasswordRowProvider().values.toList(),
                progressBarArcState = KeeperProgressBarArcStateProvider().values.first(),
                requiredUpdatesText = "Require Updates: X"
            ),
        )
}
