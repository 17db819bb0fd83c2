/*
 * Result of a move call: an Outcome plus an optional server message, result code and revision,
 * with a readable toString.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

/**
 * Every extra field defaults to null, and MoveUploaderImpl fills message and resultCode only for
 * outcomes other than Success.
 */
class MoveResponse(val outcome: Outcome, val message: String? = null, val resultCode: String? = null, val revision: Long? = null) {
    enum class Outcome {
        Success,
        NoNetworkConnection,
        AccessDenied,
        Unknown,
        NotAllowedToShare,
        MaxMoveObjectsExceeded,
        BadInput,
        FeatureNotSupported,
        UnableToCreateMoveRequest,
        FolderNotFound,
        InvalidRecord,
        PermissionDenied,
        PaidFeatureNotAvailable,
        CannotMoveSharedFolderIntoSharedFolder
    }

    override fun toString(): String = "MoveResponse(outcome=$outcome, message=$message, resultCode=$resultCode, revision=$revision)"
}
