/*
 * Builds the display data for one vault row from a record, whether it comes directly or from a
 * node. toRecordData dispatches a RecordNode or SharedFolderRecordNode to a private builder, which
 * makes a VaultRecordStatus from the node's flags unless the caller passes one. Both builders then
 * hand the node's record and title to createRecordData. createRecordData formats the timestamp,
 * picks the subtitle and decides the two-factor and passkey flags.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordAdditionalTextHelper
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.utilsui.DateUtil

/**
 * Converts VaultNode objects to VaultRecordData.
 */
class VaultRecordDataConverter(
    private val additionalTextHelper: RecordAdditionalTextHelper,
    private val recordTypeContains: RecordTypeContains,
    private val dateUtil: DateUtil,
) {
    /**
     * Creates VaultRecordData from a Record with explicit title and status.
     */
    fun createRecordData(
        record: Record,
        title: String,
        filter: ViewOption.Filter,
        status: VaultRecordStatus,
        shouldDisplayPasskeyIcon: Boolean?,
    ): VaultRecordData {
        // The record's timestamp is widened to Long before dateUtil formats it as relative time.
        val timestamp = dateUtil.formatTimeAgo(record.timestamp().toLong())

        // Typed records take their subtitle from the additional text helper
        val subtitle = if (record.typedRecord() != null) {
            // When the helper returns null, the subtitle falls back to an empty string rather than
            // the record's own subtitle.
            additionalTextHelper.additionalText(record.typedRecordData()) ?: ""
        } else {
            record.subtitle()
        }

        // have2FA reflects only whether the current filter is TWO_FACTOR_CODE, not whether this
        // record has TOTP; the status carries hasTotp separately.
        val timeInRing = filter == ViewOption.Filter.TWO_FACTOR_CODE
        // An explicit caller flag always wins, including false; only null triggers the type check,
        // so an untyped record gets false.
        val shouldDisplayPasskey = shouldDisplayPasskeyIcon ?: shouldShowPasskeyIcon(record.typedRecord())

        // A record with a null uid yields a row whose uid is the empty string.
        return VaultRecordData(
            uid = record.uid() ?: "",
            title = title,
            subtitle = subtitle,
            have2FA = timeInRing,
            timeAgo = timestamp,
            recordStatus = status,
            displayPasskeyIcon = shouldDisplayPasskey,
        )
    }

    /**
     * Converts a VaultNode to VaultRecordData.
     */
    fun toRecordData(
        node: VaultNode,
        filter: ViewOption.Filter,
        status: VaultRecordStatus? = null,
        shouldDisplayPasskeyIcon: Boolean? = null,
    ): VaultRecordData {
        // Any other node type returns VaultRecordData.empty without touching createRecordData.
        return when (node) {
            is RecordNode -> fromRecordNode(node, filter, status, shouldDisplayPasskeyIcon)
            is SharedFolderRecordNode -> fromSharedFolderNode(node, filter, status, shouldDisplayPasskeyIcon)
            else -> VaultRecordData.empty
        }
    }

    private fun fromSharedFolderNode(
        recordNode: SharedFolderRecordNode,
        filter: ViewOption.Filter,
        status: VaultRecordStatus?,
        shouldDisplayPasskeyIcon: Boolean?,
    ): VaultRecordData {
        // A caller-supplied status is used unchanged; otherwise every flag is read from the node.
        val recordStatus = status ?: VaultRecordStatus(
            isShared = recordNode.isShared(),
            hasFiles = recordNode.hasFiles(),
            isWatchFavorite = recordNode.isWatchFavorite(),
            isFavorite = recordNode.isFavorite(),
            hasTotp = recordNode.hasTotp(),
            hasRotation = recordNode.hasRotation(),
        )
        return createRecordData(
            record = recordNode.getData(),
            title = recordNode.getTitle(),
            filter = filter,
            status = recordStatus,
            shouldDisplayPasskeyIcon = shouldDisplayPasskeyIcon,
        )
    }

    private fun fromRecordNode(
        recordNode: RecordNode,
        filter: ViewOption.Filter,
        status: VaultRecordStatus?,
        shouldDisplayPasskeyIcon: Boolean?,
    ): VaultRecordData {
        // Same status rule as for shared folder nodes.
        val recordStatus = status ?: VaultRecordStatus(
            isShared = recordNode.isShared(),
            hasFiles = recordNode.hasFiles(),
            isWatchFavorite = recordNode.isWatchFavorite(),
            isFavorite = recordNode.isFavorite(),
            hasTotp = recordNode.hasTotp(),
            hasRotation = recordNode.hasRotation(),
        )
        return createRecordData(
            record = recordNode.getData(),
            title = recordNode.getTitle(),
            filter = filter,
            status = recordStatus,
            shouldDisplayPasskeyIcon = shouldDisplayPasskeyIcon,
        )
    }

    /**
     * For a null typed record this returns false without calling recordTypeContains.
     */
    private fun shouldShowPasskeyIcon(typedRecord: TypedRecord?): Boolean {
        return typedRecord?.let { recordTypeContains.contains(it) } ?: false
    }
}
