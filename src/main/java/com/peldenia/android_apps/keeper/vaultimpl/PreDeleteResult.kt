package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.vault.DeleteHelper

// Runs the delete helper's pre-delete check for the selected items.
internal suspend fun preDeleteResult(
    deleteHelper: DeleteHelper,
    selections: Set<Selectable>
): DeleteHelper.PreDeleteResult =
    deleteHelper.preDeleteCheck(selections).toResult()
