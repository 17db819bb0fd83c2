package com.peldenia.android_apps.keeper.loginapi.offlineaccess

import com.veltalix.proto.AccountSummary

interface SetOfflineAccessOnLoginUseCase {
    fun run()
    /**
     * List<*> accepts any element type, so element types are unchecked here.
     */
    fun applyAccountSummary(summaryElements: AccountSummary.AccountSummaryElements, twoFactorChannelInfoList: List<*>)
}
