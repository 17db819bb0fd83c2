/*
 * Decides whether moving records or folders may proceed, needs re-authentication first, or is
 * blocked by an enterprise enforcement. The create and share restriction flags are read once, from
 * the create and share helpers, when the object is built, but re-authentication is checked on each
 * call. policyFor maps one candidate to a single policy by taking the first rule that matches, and
 * dialogTypeFor folds the policies of a whole selection into one of three dialog outcomes.
 */
package com.peldenia.android_apps.keeper.enforcementapi.granular

class GranularEnforcementsHelperMove(
    private val createHelper: GranularEnforcementsHelperCreate,
    private val shareHelper: GranularEnforcementsHelperShare,
    private val reAuthHelper: GranularEnforcementsHelperReAuth
) {

    // region Restriction configuration

    sealed class CandidateFileReference {
        /**
         * Whether the item's current folder is shared; the create-to-SF rules in policyFor fire
         * only when this is true and dstDirIsShared is false.
         */
        abstract val srcDirIsShared: Boolean
        /**
         * Whether the target folder is shared; every sharing and re-authentication rule in
         * policyFor requires this.
         */
        abstract val dstDirIsShared: Boolean

        data class RecordReference(
            override val srcDirIsShared: Boolean,
            override val dstDirIsShared: Boolean,
            val isLinkedRecord: Boolean
        ) : CandidateFileReference()

        /**
         * hasRecords lets the record-creation rules cover a whole folder, and hasLinkedRecords
         * does for a folder what isLinkedRecord does for a single record.
         */
        data class FolderReference(
            override val srcDirIsShared: Boolean,
            override val dstDirIsShared: Boolean,
            val hasLinkedRecords: Boolean,
            val hasRecords: Boolean,
        ) : CandidateFileReference()
    }

    sealed class GranularMoveRestrictionPolicy {
        data object NoRestriction : GranularMoveRestrictionPolicy()
        data object NoRestrictionReAuth : GranularMoveRestrictionPolicy()
        data object RestrictSharingRecordWithAttachments : GranularMoveRestrictionPolicy()
        data object RestrictSharingAllOutgoing : GranularMoveRestrictionPolicy()
        data object RestrictCreateRecords : GranularMoveRestrictionPolicy()
        data object RestrictCreateFolders : GranularMoveRestrictionPolicy()
        data object RestrictCreateRecordToSFs : GranularMoveRestrictionPolicy()
        data object RestrictCreateFolderToSFs : GranularMoveRestrictionPolicy()
    }

    /**
     * These initializers run once at construction, so a later change to the enforcements is not
     * seen until a new instance is built.
     */
    private val restrictSharingAllOutgoing: Boolean =
        shareHelper.isSharingAllOutgoingRestricted

    private val restrictSharingRecordWithAttachments: Boolean =
        shareHelper.isSharingRecordWithAttachmentsRestricted

    private val restrictCreateRecords: Boolean =
        createHelper.isCreateRecordRestricted()

    private val restrictCreateFolders: Boolean =
        createHelper.isCreateFolderRestricted()

    private val restrictCreateRecordToSFs: Boolean =
        createHelper.isCreateRecordToSfsRestricted()

    private val restrictCreateFolderToSFs: Boolean =
        createHelper.isCreateFolderToSFsRestricted()

    /**
     * The when returns the first branch that matches, so the order sets precedence: create rules
     * beat sharing rules, which beat re-authentication. Example: record creation is allowed, both
     * to-SF flags are on, and a folder that holds records moves from a shared folder to an
     * unshared one. The result is RestrictCreateRecordToSFs, because that branch comes before the
     * folder branch.
     */
    fun policyFor(candidateFileReference: CandidateFileReference): GranularMoveRestrictionPolicy {
        return when {
            this.restrictCreateRecords &&
                candidateFileReference is CandidateFileReference.RecordReference -> GranularMoveRestrictionPolicy.RestrictCreateRecords

            // A folder that holds records counts as creating records even if folder creation is
            // allowed; an empty folder falls through to the folder checks.
            this.restrictCreateRecords &&
                candidateFileReference is CandidateFileReference.FolderReference && candidateFileReference.hasRecords -> GranularMoveRestrictionPolicy.RestrictCreateRecords

            this.restrictCreateFolders &&
                candidateFileReference is CandidateFileReference.FolderReference -> GranularMoveRestrictionPolicy.RestrictCreateFolders

            // Applies only when record creation is not already blocked, and only to moves from a
            // shared folder into an unshared one; a folder matches only if it holds records.
            !restrictCreateRecords &&
                restrictCreateRecordToSFs &&
                candidateFileReference.srcDirIsShared && !candidateFileReference.dstDirIsShared && run {
                when (candidateFileReference) {
                    is CandidateFileReference.FolderReference -> candidateFileReference.hasRecords
                    is CandidateFileReference.RecordReference -> true
                }
            } -> GranularMoveRestrictionPolicy.RestrictCreateRecordToSFs

            !restrictCreateFolders &&
                restrictCreateFolderToSFs &&
                candidateFileReference is CandidateFileReference.FolderReference &&
                candidateFileReference.srcDirIsShared && !candidateFileReference.dstDirIsShared -> GranularMoveRestrictionPolicy.RestrictCreateFolderToSFs

            // With all outgoing sharing restricted, any move into a shared folder is blocked,
            // whatever the item contains.
            this.restrictSharingAllOutgoing &&
                candidateFileReference.dstDirIsShared -> GranularMoveRestrictionPolicy.RestrictSharingAllOutgoing

            this.restrictSharingRecordWithAttachments &&
                candidateFileReference.dstDirIsShared && when (candidateFileReference) {
                is CandidateFileReference.RecordReference -> candidateFileReference.isLinkedRecord
                is CandidateFileReference.FolderReference -> candidateFileReference.hasLinkedRecords
            } -> GranularMoveRestrictionPolicy.RestrictSharingRecordWithAttachments

            // Reached only when no restriction above matched; isReAuthRequired is queried on each
            // call, not cached.
            candidateFileReference.dstDirIsShared &&
                reAuthHelper.isReAuthRequired() &&
                (candidateFileReference is CandidateFileReference.RecordReference ||
                    candidateFileReference is CandidateFileReference.FolderReference) -> GranularMoveRestrictionPolicy.NoRestrictionReAuth

            else -> GranularMoveRestrictionPolicy.NoRestriction
        }
    }

    // endregion

    // region Public facing API

    sealed class GranularMoveRestrictionDialogType {
        data object NoRestrictionReAuth : GranularMoveRestrictionDialogType()
        data object MoveRestricted : GranularMoveRestrictionDialogType()
        data object NoRestriction : GranularMoveRestrictionDialogType()
    }

    /**
     * Duplicates and order are dropped by the set, which is then compared by equality. Example:
     * [NoRestriction, NoRestrictionReAuth, NoRestriction] gives NoRestrictionReAuth, and adding a
     * single RestrictCreateFolders gives MoveRestricted.
     */
    fun dialogTypeFor(candidatesFileReferences: List<CandidateFileReference>): GranularMoveRestrictionDialogType {
        if (candidatesFileReferences.isEmpty())
            return GranularMoveRestrictionDialogType.NoRestriction

        val moveDecisionSet: Set<GranularMoveRestrictionPolicy> = candidatesFileReferences
            .map { ref -> this.policyFor(ref) }
            .toSet()

        return when (moveDecisionSet) {
            // every file has no restriction - proceed
            setOf(GranularMoveRestrictionPolicy.NoRestriction) -> GranularMoveRestrictionDialogType.NoRestriction

            // ReAuth is needed for move
            setOf(GranularMoveRestrictionPolicy.NoRestrictionReAuth) -> GranularMoveRestrictionDialogType.NoRestrictionReAuth

            // ReAuth is needed for move or no restriction - proceed
            setOf(GranularMoveRestrictionPolicy.NoRestrictionReAuth, GranularMoveRestrictionPolicy.NoRestriction) -> GranularMoveRestrictionDialogType.NoRestrictionReAuth

            // something is restricted - present warning dialogue
            else -> GranularMoveRestrictionDialogType.MoveRestricted
        }
    }

    // endregion

}
