/*
 * Turns the result of a server login call into one LoginResultProcessorResult by taking the first
 * matching case in a fixed order: login failure, account transfer, unexpected login state, failed
 * account summary or two-factor list, password rule violation, expired master password or license,
 * and then the device save, enterprise enforcement and post-processing steps. Progress through the
 * steps with side effects is kept in an immutable ProcessorState bit mask, which StateHelper reads
 * and rebuilds. Every result carries the updated state back to the caller. Passing that state to a
 * later call skips any step whose bit is already set.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.domain

import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ExistingUserAuthenticationPostProcessor.ExistingUserPostLoginProcessorParams
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessorResult.AccountSummaryFailure
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessorResult.EnterpriseEnforcementsRequired
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessorResult.ExpiredLicense
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessorResult.ExpiredMasterPassword
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessorResult.LoginProcessingComplete
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessorResult.LoginTokenExpired
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessorResult.MasterPasswordDoesNotMeetRequirements
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessorResult.ServerLoginFailed
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessorResult.TransferAccount
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessorResult.TwoFactorListFailure
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessorResult.UnexpectedLoginState
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds no mutable state of its own. All progress lives in the ProcessorState values passed in and
 * returned, so one instance can serve separate logins.
 */
class LoginResultProcessor(
    private val contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
    private val authenticationPostProcessor: ExistingUserAuthenticationPostProcessor,
    private val existingUserSaveUserFacade: ExistingUserSaveUserFacade,
    private val enterpriseAccountChecker: EnterpriseAccountChecker,
    private val stateHelper: StateHelper = StateHelper(),
    private val masterPasswordUtil: MasterPasswordUtil
) {
    /**
     * A null processorState starts from InitialState with no bits set. A state returned by an
     * earlier call resumes after the steps it records.
     */
    suspend fun processLoginResult(
        serverLoginFacadeResult: ServerLoginFacadeResult,
        registrationLoginParams: RegistrationLoginParams,
        processorState: ProcessorState?
    ): LoginResultProcessorResult {
        return withContext(contextProvider.io) {
            // A var, because each completed step replaces it with a new ProcessorState that has
            // one more bit set.
            var currentState = processorState ?: getInitialState()
            when (serverLoginFacadeResult) {
                is ServerLoginFacadeResult.Failure -> {
                    // Only an error property equal to login_token_expired counts as an expired
                    // token. Any other error, or none at all, gives ServerLoginFailed.
                    return@withContext if (isLoginTokenExpired(serverLoginFacadeResult)) {
                        LoginTokenExpired(currentState, serverLoginFacadeResult.errorJson)
                    } else {
                        ServerLoginFailed(currentState, serverLoginFacadeResult.errorJson)
                    }
                }
                is ServerLoginFacadeResult.Success -> {
                    val loginResponse = serverLoginFacadeResult.loginResponse
                    val accountSummaryApiResult = serverLoginFacadeResult.accountSummaryResult
                    val twoFactorListApiResult = serverLoginFacadeResult.twoFactorListApiResult
                    // Runs before the login-state check, so a SHARE_ACCOUNT session gives
                    // TransferAccount even when its loginState is not LOGGED_IN.
                    if (loginResponse.sessionTokenType == Authentication.SessionTokenType.SHARE_ACCOUNT) {
                        return@withContext TransferAccount(
                            currentState,
                            loginResponse,
                            registrationLoginParams
                        )
                    }
                    // Any state other than LOGGED_IN stops here with the raw response, before the
                    // account summary or two-factor data is read.
                    if (loginResponse.loginState != Authentication.LoginState.LOGGED_IN) {
                        return@withContext UnexpectedLoginState(currentState, loginResponse)
                    }
                    // These two Failure checks must stay ahead of the casts below, which would
                    // throw ClassCastException on a Failure value.
                    if (accountSummaryApiResult is AccountSummaryApi.AccountSummaryResult.Failure) {
                        return@withContext AccountSummaryFailure(currentState, accountSummaryApiResult.errorJson)
                    }
                    if (twoFactorListApiResult is TwoFactorListApi.TwoFactorListApiResult.Failure) {
                        return@withContext TwoFactorListFailure(currentState, twoFactorListApiResult.jsonResponse)
                    }
                    val accountSummaryElements =
                        (accountSummaryApiResult as AccountSummaryApi.AccountSummaryResult.Success).accountSummaryElements
                    // settings expected to be non-null, as account summary result was successful
                    val settings = accountSummaryElements.settings

                    // Runs on every successful login that gets this far, before the rule check and
                    // any later early return. The rules from account settings are therefore stored
                    // even when this call returns early.
                    savePasswordRules(settings)
                    val twoFactorChannelInfos =
                        (twoFactorListApiResult as TwoFactorListApi.TwoFactorListApiResult.Success).twoFactorChannelData
                    // Do not rule enforce when SSO user and SSO provider is Keeper SSO cloud
                    val isSSOUserCloud = registrationLoginParams.ssoProviderDescription?.cloudSso ?: false
                    // When ssoProviderDescription or its cloudSso is null, isSSOUserCloud is false
                    // and the rules are checked. A null password never fails this check.
                    if(!isSSOUserCloud && passwordDoesNotMeetAllRules(registrationLoginParams.password)){
                        return@withContext MasterPasswordDoesNotMeetRequirements(currentState, loginResponse)
                    }
                    // An expired master password shows up as an ACCOUNT_RECOVERY session token
                    // type, not as a login state.
                    if (isMasterPasswordExpired(loginResponse)) {
                        return@withContext ExpiredMasterPassword(currentState, loginResponse)
                    }
                    if (isLicenseExpired(loginResponse)) {
                        return@withContext ExpiredLicense(currentState, loginResponse)
                    }
                    // The bit is set before the save. If the save throws, the exception leaves
                    // this method and the caller keeps its earlier state.
                    if (!accountSavedToDevice(currentState)) {
                        currentState = stateHelper.updateStateForAccountSavedToDevice(currentState)
                        saveAccountToDevice(loginResponse, registrationLoginParams, accountSummaryElements)
                    }
                    // Returns early for an enterprise account on its first pass. Starting from
                    // state 0, the save sets it to 1 and this step sets it to 3. A later call with
                    // 3 skips the save and the enforcement return, runs post-processing and ends
                    // with 7.
                    if (enforcementsShouldBeInvoked(currentState, accountSummaryElements)) {
                        currentState = stateHelper.updateStateForEnforcementsInvoked(currentState)
                        return@withContext EnterpriseEnforcementsRequired(
                            currentState,
                            accountSummaryElements,
                            twoFactorChannelInfos
                        )
                    }
                    // For a non-enterprise account, this runs in the same call as the save: state
                    // 0 becomes 1, then 5.
                    if (!postProcessingPerformed(currentState)) {
                        currentState = stateHelper.updateStateForPostProcessingPerformed(currentState)
                        postEnforcementsProcessing(
                            accountSummaryElements,
                            registrationLoginParams,
                            twoFactorChannelInfos
                        )
                    }
                    // A call with state 7 reaches this point with no device save and no
                    // post-processing. Only the rule storing above repeats.
                    return@withContext LoginProcessingComplete(currentState, loginResponse, accountSummaryElements)
                }
            }
        }
    }

    /**
     * Passes the same password as both arguments. Returns true only for a non-null password that
     * verifyPasswordByRules rejects.
     */
    private fun passwordDoesNotMeetAllRules(password:String?) =
        password?.let { !masterPasswordUtil.verifyPasswordByRules(it, it) } ?: false

    private fun postProcessingPerformed(processorState: ProcessorState) =
        stateHelper.wasPostProcessingPerformed(processorState)

    private fun accountSavedToDevice(processorState: ProcessorState) =
        stateHelper.wasAccountSavedToDevice(processorState)

    /**
     * True only when the enforcement bit is still clear and the account summary is judged an
     * enterprise account. This is why EnterpriseEnforcementsRequired is returned at most once
     * along a chain of states.
     */
    private fun enforcementsShouldBeInvoked(
        processorState: ProcessorState,
        accountSummaryElements: AccountSummary.AccountSummaryElements
    ): Boolean {
        val wereEnforcementsInvoked = stateHelper.wereEnforcementsInvoked(processorState)
        val isEnterpriseAccount = enterpriseAccountChecker.isEnterpriseAccount(accountSummaryElements)
        return !wereEnforcementsInvoked && isEnterpriseAccount
    }

    /**
     * Reads the error key without throwing when it is missing. A missing key never equals the
     * token-expired string below.
     */
    private fun errorProp(jsonObject: JSONObject) = jsonObject.optString("error")

    private fun isLoginTokenExpired(failure: ServerLoginFacadeResult.Failure): Boolean {
        return errorProp(failure.errorJson) == "login_token_expired"
    }

    private fun savePasswordRules(settings: AccountSummary.Settings) {
        MasterPasswordUtil.setRulesFromSettings(settings.rulesList)
    }

    private fun isMasterPasswordExpired(loginResponse: Authentication.LoginResponse) =
        loginResponse.sessionTokenType == Authentication.SessionTokenType.ACCOUNT_RECOVERY

    private fun isLicenseExpired(loginResponse: Authentication.LoginResponse) =
        loginResponse.loginState == Authentication.LoginState.LICENSE_EXPIRED

    /**
     * Wraps the facade call in the same io context the caller already runs in.
     */
    private suspend fun saveAccountToDevice(
        loginResponse: Authentication.LoginResponse,
        registrationLoginParams: RegistrationLoginParams,
        accountSummaryElements: AccountSummary.AccountSummaryElements
    ) {
        withContext(contextProvider.io) {
            existingUserSaveUserFacade.saveAccountToDevice(
                loginResponse,
                accountSummaryElements,
                registrationLoginParams
            )
        }
    }

    /**
     * Hands the account summary, the password from the login params and the two-factor channels to
     * the post-processor as one params object.
     */
    private fun postEnforcementsProcessing(
        accountSummaryElements: AccountSummary.AccountSummaryElements,
        registrationLoginParams: RegistrationLoginParams,
        twoFactorChannelInfos: List<Authentication.TwoFactorChannelInfo>
    ) {
        authenticationPostProcessor.process(
            ExistingUserPostLoginProcessorParams(
                accountSummaryElements,
                registrationLoginParams.password,
                twoFactorChannelInfos
            )
        )
    }

    // Each processing step is tracked as a bit flag in ProcessorState.state
    class StateHelper {

        /**
         * The flags are bits 1, 2 and 4, so each step has its own bit and any mix of them fits in
         * one Int.
         */
        companion object {
            private const val ACCOUNT_SAVED_TO_DEVICE = 1
            private const val ENFORCEMENTS_INVOKED: Int = ACCOUNT_SAVED_TO_DEVICE shl 1
            private const val POST_PROCESSING_PERFORMED: Int = ACCOUNT_SAVED_TO_DEVICE shl 2
        }

        /**
         * Each check masks one bit. State 5 (binary 101) reports saved and post-processed, but not
         * enforcements invoked.
         */
        fun wasAccountSavedToDevice(processorState: ProcessorState) =
            (processorState.state and ACCOUNT_SAVED_TO_DEVICE) == ACCOUNT_SAVED_TO_DEVICE

        fun wereEnforcementsInvoked(processorState: ProcessorState) =
            (processorState.state and ENFORCEMENTS_INVOKED) == ENFORCEMENTS_INVOKED

        fun wasPostProcessingPerformed(processorState: ProcessorState) =
            (processorState.state and POST_PROCESSING_PERFORMED) == POST_PROCESSING_PERFORMED

        /**
         * Each update ORs in one bit and returns a new ProcessorState, leaving the argument
         * unchanged. Setting a bit that is already set gives an equal state.
         */
        fun updateStateForAccountSavedToDevice(processorState: ProcessorState) =
            ProcessorState(processorState.state or ACCOUNT_SAVED_TO_DEVICE)

        fun updateStateForEnforcementsInvoked(processorState: ProcessorState) =
            ProcessorState(processorState.state or ENFORCEMENTS_INVOKED)

        fun updateStateForPostProcessingPerformed(processorState: ProcessorState) =
            ProcessorState(processorState.state or POST_PROCESSING_PERFORMED)

    }

    /**
     * A data class, so two states with the same bits compare equal. The Int is the bit mask that
     * StateHelper defines.
     */
    data class ProcessorState(val state: Int) {
        /**
         * The flags are read through the StateHelper passed in. Its bit layout must match the one
         * that built this state.
         */
        fun printableCurrentState(stateHelper: StateHelper) =
            "ProcessorState{" +
                    "wasAccountSavedToDevice=${stateHelper.wasAccountSavedToDevice(this)}, " +
                    "wasPostProcessingPerformed=${stateHelper.wasPostProcessingPerformed(this)}, " +
                    "wereEnforcementsInvoked=${stateHelper.wereEnforcementsInvoked(this)}" +
                    "}"
    }

    companion object {
        private const val TAG = "LoginResultProcessor"
        /**
         * No bits are set, so the first call runs every step that applies.
         */
        private val InitialState = ProcessorState(0b000)

        fun getInitialState() = InitialState
    }


}
