package com.peldenia.android_apps.keeper.common.reference.activity

import android.os.Parcel
import android.os.Parcelable
import logging.ErrorLogger2

/**
 * Configurable parameters of [com.peldenia.android_apps.keeper.vault.FolderSelectorActivity].
 *
 * @param srcDirFolderUid the UID of the source folder.
 * @param srcDirIsShared true, if the folder with UID = [srcDirFolderUid] is shared, otherwise false.
 * @property positiveText the text to display on the positive button; must not be blank.
 * @param selectedNodes the nodes selected by the user.
 * @param display see [FolderSelectorDisplay] for viable values.
 * @param allowCurrentFolderToBeSelected if true, it's allowed to choose [srcDirFolderUid], otherwise [srcDirFolderUid] is not a selectable node.
 * @param allowCreateNewFolder if true, it's allowed to create a new folder.
 * @see UserSelectedNode
 * @see UserSelectedNode.RecordReference
 * @see UserSelectedNode.FolderReference
 */
public class FolderSelectorParams(
    public val srcDirFolderUid: String,
    public val srcDirIsShared: Boolean,
    public val positiveText: String,
    public val selectedNodes: List<UserSelectedNode>,
    public val display: FolderSelectorDisplay,
    public val allowCurrentFolderToBeSelected: Boolean = false,
    public val allowCreateNewFolder: Boolean = true
    ) : Parcelable {

    /**
     * This also runs when a parcel is read, so a blank text is reported on both sides.
     */
    init {
        if (positiveText.isBlank()) {
            ErrorLogger2.fail("positiveText may not be blank")
        }
    }

    /**
     * The list is built from selectedNodes on first read and then reused. It assumes selectedNodes
     * does not change afterwards.
     */
    public val selectedNodeUids: List<String>
        // cache the node uids after first usage rather than computing them on every call
        get() {
            if (cachedNodes == null) cachedNodes = selectedNodes.map { selectedNode -> selectedNode.referencedObjectUid }
            return cachedNodes!!
        }
    /**
     * The cache is not written to the parcel and is left out of equals and hashCode. A read copy
     * rebuilds it on first access.
     */
    @Transient
    private var cachedNodes: List<String>? = null

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<FolderSelectorParams> =  object : Parcelable.Creator<FolderSelectorParams> {
            // readParcelable returns a nullable type, so the cast assumes no nulls. writeToParcel
            // writes only the non-null nodes it holds.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel?): FolderSelectorParams {
                source!!
                // The read order must match writeToParcel exactly: UID, shared flag, text, count,
                // nodes, display name, then two flags.
                val srcDirFolderUid = source.readString()!!
                // Booleans are stored as ints. Writing uses 1 and 0, and any nonzero value reads
                // as true.
                val srcDirIsShared = source.readInt() != 0
                val folderDstDirLongClickText = source.readString()!!
                // The count comes first so the reader knows how many nodes follow. A count of 2 is
                // followed by two parcelables.
                val dstDirSelectedNodesCount = source.readInt()
                val dstDirSelectedNodes = ArrayList<UserSelectedNode?>(dstDirSelectedNodesCount)
                repeat(dstDirSelectedNodesCount) {
                    dstDirSelectedNodes.add(source.readParcelable(FolderSelectorParams::class.java.classLoader))
                }
                // Display is stored by enum name. Renaming a constant makes valueOf throw
                // IllegalArgumentException on parcels holding the old name.
                val display = FolderSelectorDisplay.valueOf(source.readString()!!)
                val allowCurrentFolderToBeSelected = source.readInt() != 0
                val allowCreateNewFolder = source.readInt() != 0
                return FolderSelectorParams(srcDirFolderUid, srcDirIsShared, folderDstDirLongClickText, dstDirSelectedNodes as List<UserSelectedNode>, display, allowCurrentFolderToBeSelected, allowCreateNewFolder)
            }

            override fun newArray(size: Int): Array<FolderSelectorParams?> =
                arrayOfNulls<FolderSelectorParams>(size)
        }
    }
    override fun describeContents(): Int = 0

    /**
     * Keep this layout in step with createFromParcel, field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val selfSelectedNodes = this.selectedNodes
        dest.apply {
            writeString(srcDirFolderUid)
            writeInt(if (srcDirIsShared) 1 else 0)
            writeString(positiveText)
            writeInt(selfSelectedNodes.size)
            selfSelectedNodes.forEach { dstDirSelectedNode -> writeParcelable(dstDirSelectedNode, flags) }
            writeString(display.name)
            writeInt(if (allowCurrentFolderToBeSelected) 1 else 0)
            writeInt(if (allowCreateNewFolder) 1 else 0)
        }
    }

    /**
     * This compares every constructor field. The cached UID list is deliberately ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FolderSelectorParams) return false

        if (srcDirFolderUid != other.srcDirFolderUid) return false
        if (srcDirIsShared != other.srcDirIsShared) return false
        if (positiveText != other.positiveText) return false
        if (selectedNodes != other.selectedNodes) return false
        if (display != other.display) return false
        if (allowCurrentFolderToBeSelected != other.allowCurrentFolderToBeSelected) return false
        if (allowCreateNewFolder != other.allowCreateNewFolder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = srcDirFolderUid.hashCode()
        result = 31 * result + srcDirIsShared.hashCode()
        result = 31 * result + positiveText.hashCode()
        result = 31 * result + selectedNodes.hashCode()
        result = 31 * result + display.hashCode()
        result = 31 * result + allowCurrentFolderToBeSelected.hashCode()
        result = 31 * result + allowCreateNewFolder.hashCode()
        return result
    }

    override fun toString(): String {
        return "FolderSelectorParams(srcDirFolderUid=$srcDirFolderUid, srcDirIsShared=$srcDirIsShared, positiveText=$positiveText, selectedNodes=$selectedNodes, display=$display, allowCurrentFolderToBeSelected=$allowCurrentFolderToBeSelected, allowCreateNewFolder=$allowCreateNewFolder)"
    }
}
