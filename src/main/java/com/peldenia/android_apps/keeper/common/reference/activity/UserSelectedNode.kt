package com.peldenia.android_apps.keeper.common.reference.activity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Flat representation of a user-selected node, consisting only of UIDs and flags.
 *
 * @see RecordReference
 * @see FolderReference
 */
public sealed class UserSelectedNode : Parcelable {
    public abstract val referencedObjectUid: String

    @Parcelize
    public data class RecordReference(override val referencedObjectUid: String, public val isLinkedRecord: Boolean) :
        UserSelectedNode()

    @Parcelize
    public data class FolderReference(
        override val referencedObjectUid: String,
        public val hasLinkedRecords: Boolean,
        public val hasRecords: Boolean
    ) : UserSelectedNode()
}
