/*
 * Gathers account type, referral, password, account deletion, network, login, self-destruct and
 * process-exit operations behind one injectable class. Every method forwards to exactly one
 * injected collaborator with no added checks, caching or state, so results and failures come
 * straight from those collaborators.
 */
package com.peldenia.android_apps.keeper.account.help

import android.content.Context
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator
import com.peldenia.android_apps.keeper.common.referral.ReferralHelper
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.SelfDestructUtil
import com.peldenia.android_apps.keeper.servicecallapi.deleteaccount.DeleteAccountApi
import javax.inject.Inject

internal class HelpUseCase @Inject constructor(
    private val context: Context,
    private val accountTypeFacade: AccountTypeFacade,
    private val referralHelper: ReferralHelper,
    private val masterPasswordValidator: MasterPasswordValidator,
    private val deleteAccountApi: DeleteAccountApi,
    private val networkStatus: NetworkStatus,
    private val loginStatus: LoginStatus,
    private val selfDestructUtil: SelfDestructUtil,
    private val utils: UtilsFacade) {

    fun isEnterpriseAccount(): Boolean = accountTypeFacade.isEnterpriseAccount()

    fun getReferralType(): ReferralHelper.ReferralType = referralHelper.getReferralType()

    /**
     * Passes the entered text unchanged to the validator, which decides how empty or padded input
     * is handled.
     */
    fun isMasterPassword(userEnteredPassword: String): Boolean =
        masterPasswordValidator.isCurrentMasterPassword(userEnteredPassword)

    /**
     * Wraps the reason in the API's parameter object and returns the API result unchanged;
     * connectivity is not checked here, since isOnline is a separate call.
     */
    fun deleteAccount(reason: String): DeleteAccountApi.DeleteAccountResult =
        deleteAccountApi.deleteAccount(DeleteAccountApi.DeleteAccountParams(reason))

    fun isOnline(): Boolean = networkStatus.isOnline()

    /**
     * The injected Context is used only here, handed to the login-status lookup.
     */
    fun getAccountName(): String = loginStatus.getAccountName(context)

    fun selfDestructSynchronous() = selfDestructUtil.selfDestructSynchronous()

    fun finishAndKillProcess() = utils.finishAllAndKillProcess()
}
