package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.vault.DeletePreparation
import com.peldenia.android_apps.keeper.common.vault.DeleteTarget

/**
 * Prepares a delete operation for the given vault nodes.
 */
internal fun prepareDelete(
    model: VaultViewModel,
    nodes: Set<FolderRecordPairWrapper<*>>,
): DeletePreparation = model.deleteHelper.prepare(DeleteTarget.VaultSelection(nodes))
