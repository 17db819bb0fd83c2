/*
 * Shared flags marking account recovery work and its dialogs as in progress.
 */
package com.peldenia.android_apps.keeper.accountrecoveryapi

interface AccountRecoveryStatus {
    val isInProgress: Boolean

    var inProgress: Boolean
    var dialogsInProgress: Boolean
}
