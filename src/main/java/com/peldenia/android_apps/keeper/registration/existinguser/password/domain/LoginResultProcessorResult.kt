/*
 * Models each outcome of processing a login as a closed set of result types. Every case carries
 * the processor state from the point where processing stopped, plus the data that outcome needs.
 * Because the hierarchy is sealed, a `when` over it can be exhaustive, so adding a case makes
 * every such `when` handle it. Failure cases keep a JSON error body; the other cases keep the
 * protobuf login response or account summary data.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.domain

import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import org.json.JSONObject

/**
 * `processorState` lives on the base class, so a caller can read it from any result without first
 * matching the subtype.
 */
sealed class LoginResultProcessorResult(val processorState: LoginResultProcessor.ProcessorState){
    /**
     * The four cases that hold `errorJson` here and below carry only the error body and no login
     * response.
     */
    class ServerLoginFailed(processorState: LoginResultProcessor.ProcessorState, val errorJson: JSONObject): LoginResultProcessorResult(processorState)
    class ExpiredLicense(processorState: LoginResultProcessor.ProcessorState, val loginResponse: Authentication.LoginResponse): LoginResultProcessorResult(processorState)
    /**
     * This is the only case that also keeps the `RegistrationLoginParams`, so a handler has the
     * original username, credentials and login method next to the response.
     */
    class TransferAccount(processorState: LoginResultProcessor.ProcessorState, val loginResponse: Authentication.LoginResponse, val loginParams: RegistrationLoginParams): LoginResultProcessorResult(processorState)
    class ExpiredMasterPassword(processorState: LoginResultProcessor.ProcessorState, val loginResponse: Authentication.LoginResponse): LoginResultProcessorResult(processorState)
    class LoginTokenExpired(processorState: LoginResultProcessor.ProcessorState, val errorJson: JSONObject): LoginResultProcessorResult(processorState)
    class TwoFactorListFailure(processorState: LoginResultProcessor.ProcessorState, val errorJson: JSONObject): LoginResultProcessorResult(processorState)
    class MasterPasswordDoesNotMeetRequirements(processorState: LoginResultProcessor.ProcessorState, val loginResponse: Authentication.LoginResponse): LoginResultProcessorResult(processorState)
    class UnexpectedLoginState(processorState: LoginResultProcessor.ProcessorState, val loginResponse: Authentication.LoginResponse): LoginResultProcessorResult(processorState)
    class AccountSummaryFailure(processorState: LoginResultProcessor.ProcessorState, val errorJson: JSONObject): LoginResultProcessorResult(processorState)
    /**
     * This case has no login response. It pairs the account summary elements with the two-factor
     * channel list, which, like any List, may be empty.
     */
    class EnterpriseEnforcementsRequired(processorState: LoginResultProcessor.ProcessorState, val accountSummaryElements: AccountSummary.AccountSummaryElements, val twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>): LoginResultProcessorResult(processorState)
    /**
     * This is the completion case. It is the only one that holds both the login response and the
     * account summary elements together.
     */
    class LoginProcessingComplete(
        processorState: LoginResultProcessor.ProcessorState,
        val loginResponse: Authentication.LoginResponse,
        val accountSummaryElements: AccountSummary.AccountSummaryElements
    ): LoginResultProcessorResult(processorState)
}
