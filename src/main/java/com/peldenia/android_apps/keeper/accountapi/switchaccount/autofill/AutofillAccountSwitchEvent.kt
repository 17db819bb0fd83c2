package com.peldenia.android_apps.keeper.accountapi.switchaccount.autofill

/**
 * Tells the autofill screens that the user switched to the account [accountId].
 */
data class AutofillAccountSwitchEvent(val accountId: String)
