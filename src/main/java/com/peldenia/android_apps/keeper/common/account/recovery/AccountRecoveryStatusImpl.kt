package com.peldenia.android_apps.keeper.common.account.recovery

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus

class AccountRecoveryStatusImpl: AccountRecoveryStatus {

    /**
     * Both flags start false and are set independently; neither setter touches the other.
     */
    private var inProgress = false
    private var dialogsInProgress = false

    override fun getInProgress(): Boolean {
        return inProgress
    }

    override fun setInProgress(inProgress: Boolean) {
        this.inProgress = inProgress
    }

    override fun getDialogsInProgress(): Boolean {
        return dialogsInProgress
    }

    override fun setDialogsInProgress(value: Boolean) {
        this.dialogsInProgress = value
    }

    /**
     * True while either the recovery flow or its dialogs are active.
     */
    override fun isInProgress(): Boolean {
        return inProgress || dialogsInProgress
    }
}
