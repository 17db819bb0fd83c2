package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.utilsui.AutofillServiceStatus
import com.peldenia.android_apps.keeper.vaultapi.VaultGetStartedCardState

/**
 * Returns the state of the "Get Started" card for the given autofill status.
 */
internal fun getStartedCardState(
    model: VaultViewModel,
    status: AutofillServiceStatus,
): VaultGetStartedCardState? =
    model.screenStateHelper.buildGetStartedCardState(
        inRootFolder = model.isRootFolder,
        autofillServiceStatus = status,
    )
