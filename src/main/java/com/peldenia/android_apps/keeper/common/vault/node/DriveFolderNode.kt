/*
 * Wraps a DriveFolderVo and an optional record count as a FolderNode, passing the vo's inner data
 * to the base class. uid and parentUid are read from the vo, and title comes from the inherited
 * subfolderDataHelper. Search looks only at the title. Copying, equality and hashing all cover
 * just data and recordCount.
 */
package com.peldenia.android_apps.keeper.common.vault.node

import com.peldenia.android_apps.keeper.common.drive.DriveFolderVo
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens
import com.peldenia.android_apps.keeper.utils.TokenAccumulator

class DriveFolderNode(
    override val data: DriveFolderVo,
    val recordCount: Int?
) : FolderNode(data.data) {
    override val uid: String
        get() = data.uid

    override val parentUid: String?
        get() = data.parentUid

    override val title: String
        get() = subfolderDataHelper.getFolderName()

    /**
     * Feeds only the title into a TokenAccumulator built from the search tokens. The node matches
     * when isMutualSubset is true.
     */
    override fun containsSearch(search: TargetSearchTokens): Boolean =
        TokenAccumulator(search)
            .accumulate(title)
            .isMutualSubset

    /**
     * Returns a new node with the same data and count.
     */
    override fun copyNode(): VaultNode = copy()

    fun copy(data: DriveFolderVo = this.data, recordCount: Int? = this.recordCount): DriveFolderNode =
        DriveFolderNode(data, recordCount)

    /**
     * uid, parentUid and title all derive from data, so comparing data and recordCount is enough.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriveFolderNode) return false

        if (data != other.data) return false
        if (recordCount != other.recordCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        // A null recordCount hashes as 0, so null and a count whose hash is 0 share a hash, while
        // equals still tells them apart.
        result = 31 * result + (recordCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "DriveFolderNode(data=$data, recordCount=$recordCount)"
}
