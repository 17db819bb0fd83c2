/*
 * Holds two mutable recovery flags and reports recovery as in progress while either one is set.
 */
package com.peldenia.android_apps.keeper.common.account.recovery

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus

class AccountRecoveryStatusImpl: AccountRecoveryStatus {

    override var inProgress = false
    override var dialogsInProgress = false

    override val isInProgress: Boolean
        get() = inProgress || dialogsInProgress
}
