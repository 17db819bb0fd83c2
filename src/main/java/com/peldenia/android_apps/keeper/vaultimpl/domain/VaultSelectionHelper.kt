/*
 * Keeps running counts over a multi-selection as nodes are toggled, and derives the state of each
 * action-mode menu item from those counts. Callers must call updateSelection once per toggle, with
 * true on select and false on deselect. They must call reset when the selection is cleared. The
 * counts stay right only if each deselect matches an earlier select of the same node.
 * createMenuItemStates evaluates all five items against the counts as they stand.
 */
package com.peldenia.android_apps.keeper.vaultimpl.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.vault.node.DriveFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.StandardTemplates

class VaultSelectionHelper {
    private var folderCount = 0
    private var nonSharedRecordCount = 0
    private var standardTypeRecordCount = 0
    private var typedRecordCount = 0
    private var legacyRecordCount = 0
    private var driveFolderCount = 0
    private var regularFolderCount = 0

    fun updateSelection(selectedNode: VaultNode, isSelected: Boolean) {
        val increment = if(isSelected) 1 else -1
        // Every folder adds to folderCount and to exactly one of the drive or regular counts.
        // Their sum therefore always equals folderCount.
        if (selectedNode.isFolder) {
            folderCount += increment
            if (selectedNode is DriveFolderNode) {
                driveFolderCount += increment
            } else {
                regularFolderCount += increment
            }
        }
        (selectedNode.data as? Record)?.let { record ->
            if (record.isTypedRecord) {
                typedRecordCount += increment
            } else {
                legacyRecordCount += increment
            }
            if (!record.isShared) {
                nonSharedRecordCount += increment
            }
            if (StandardTemplates.standardRecordTypes.contains(record.typedRecord?.recordType)) {
                standardTypeRecordCount += increment
            }
        }
    }

    fun reset() {
        folderCount = 0
        nonSharedRecordCount = 0
        standardTypeRecordCount = 0
        typedRecordCount = 0
        legacyRecordCount = 0
        driveFolderCount = 0
        regularFolderCount = 0
    }

    /**
     * Drive folders already raise folderCount and hide the item, so in practice Disabled comes
     * only from selected typed records. For example, two legacy records give Active, while one
     * typed record gives Disabled.
     */
    fun getLinkToState(): VaultActionModeMenuItemState {
        return when {
            folderCount > 0 -> VaultActionModeMenuItemState.Hidden
            hasDriveOrTypedSelection() -> VaultActionModeMenuItemState.Disabled
            else -> VaultActionModeMenuItemState.Active
        }
    }
    fun getMoveToState(inFlattenedHierarchy: Boolean): VaultActionModeMenuItemState {
        return when {
            inFlattenedHierarchy -> VaultActionModeMenuItemState.Hidden
            // For example, one typed record plus one legacy record mixes the two groups, so the
            // item is Disabled.
            hasFolderAndRecordSelection() -> VaultActionModeMenuItemState.Disabled
            else -> VaultActionModeMenuItemState.Active
        }
    }
    fun getDeleteState(): VaultActionModeMenuItemState {
        return when {
            hasFolderAndRecordSelection() -> VaultActionModeMenuItemState.Disabled
            // This catches a selection with no regular items, such as one drive folder plus one
            // typed record.
            hasDriveFolderAndTypedRecord() -> VaultActionModeMenuItemState.Disabled
            else -> VaultActionModeMenuItemState.Active
        }
    }
    fun getNewFolderState(inFlattenedHierarchy: Boolean): VaultActionModeMenuItemState {
        return when {
            inFlattenedHierarchy -> VaultActionModeMenuItemState.Hidden
            hasFolderAndRecordSelection() -> VaultActionModeMenuItemState.Disabled
            else -> VaultActionModeMenuItemState.Active
        }
    }
    /**
     * The item is Active only when every selected item is a shared record of a non-standard type.
     * An empty selection also leaves all counts at zero and gives Active.
     */
    fun getChangeTypeState(isRecordTypesEnabled: Boolean): VaultActionModeMenuItemState {
        return when {
            !isRecordTypesEnabled -> VaultActionModeMenuItemState.Hidden
            folderCount > 0 -> VaultActionModeMenuItemState.Hidden
            nonSharedRecordCount > 0 -> VaultActionModeMenuItemState.Hidden
            standardTypeRecordCount > 0 -> VaultActionModeMenuItemState.Hidden
            else -> VaultActionModeMenuItemState.Active
        }
    }
    /**
     * This is true only when the selection spans both groups: drive folders or typed records on
     * one side, regular folders or legacy records on the other.
     */
    fun hasFolderAndRecordSelection(): Boolean {
        return hasDriveOrTypedSelection() && hasRegularSelection()
    }
    fun hasDriveFolderAndTypedRecord(): Boolean {
        return driveFolderCount > 0 && typedRecordCount > 0
    }
    fun hasDriveOrTypedSelection(): Boolean {
        return driveFolderCount > 0 || typedRecordCount > 0
    }
    fun hasRegularSelection(): Boolean {
        return regularFolderCount > 0 || legacyRecordCount > 0
    }

    /**
     * The arguments follow the constructor order of VaultActionModeMenuItemStates, so states must
     * not be reordered independently.
     */
    fun createMenuItemStates(inFlattenedHierarchy: Boolean, recordTypesEnabled: Boolean): VaultActionModeMenuItemStates =
        VaultActionModeMenuItemStates(getLinkToState(), getMoveToState(inFlattenedHierarchy), getDeleteState(), getNewFolderState(inFlattenedHierarchy), getChangeTypeState(recordTypesEnabled))
}
