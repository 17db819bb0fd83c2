package com.peldenia.android_apps.keeper.securityauditimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.KeeperProgressBarArcStateProvider
import com.peldenia.android_apps.keeper.securityauditimpl.R

// Preview content for the security audit header
internal val securityAuditHeaderPreviewContent: @Composable () -> Unit = {
    SecurityAuditHeader(state = SecurityAuditHeaderState(
        title = stringResource(R.string.overall_security_score),
        progressBarArcState = KeeperProgressBarArcStateProvider().values.first(),
        requiredUpdatesText = stringResource(R.string.require_updates_xxx)
    ))
}
