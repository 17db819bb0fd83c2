/*
 * Changes the record type of the selected nodes through the view model's change-record-type helper
 * and returns the Boolean produced from that helper's result.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.StandardTemplates

suspend fun changeRecordTypeResult(viewModel: VaultViewModel, selectedTemplate: RecordTemplate?, selectedNodes: List<VaultNode>, styleType: StandardTemplates): Boolean {
    // A chosen template wins: styleType is used only when selectedTemplate is null, so passing
    // both ignores styleType.
    return if (selectedTemplate != null) {
        viewModel.changeRecordTypeHelper.changeWithTemplate(selectedNodes, selectedTemplate).e()
    } else {
        viewModel.changeRecordTypeHelper.changeWithStandardTemplate(selectedNodes, styleType).e()
    }
}
