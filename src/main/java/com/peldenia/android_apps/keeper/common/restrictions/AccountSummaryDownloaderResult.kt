package com.peldenia.android_apps.keeper.common.restrictions

import com.veltalix.proto.AccountSummary
import org.json.JSONObject

sealed class AccountSummaryDownloaderResult {
    class Success(val accountSummaryElements: AccountSummary.AccountSummaryElements) : AccountSummaryDownloaderResult()
    class Failure(val errorJson: JSONObject) : AccountSummaryDownloaderResult()
}
