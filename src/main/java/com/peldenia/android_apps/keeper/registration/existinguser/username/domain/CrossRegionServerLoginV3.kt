/*
 * Logs an existing user in across server regions and returns an ExistingUserServerLoginResult.
 * Each attempt runs ServerLoginV3 on the IO context, and login sorts the raw StartLoginResult into
 * a ServerLoginResult case for loginToServer to act on. A finished login returns at once. A region
 * redirect switches region and retries once. Device-approval requests and retryable errors move on
 * to the next untried primary TLD, collecting approval tokens per TLD. The current region is held
 * by the TopLevelDomainSwitcher, which loginToServer swaps between login calls and reads back to
 * label tokens.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import android.app.Application
import com.peldenia.android_apps.keeper.common.CoroutineContextProvider
import com.peldenia.android_apps.keeper.common.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.common.api.ChangeRegionHelper
import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginParams
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3Factory
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.peldenia.android_apps.keeper.common.util.extensions.empty
import com.peldenia.android_apps.keeper.common.util.extensions.missingDecryptedPayload
import com.peldenia.android_apps.keeper.common.util.extensions.unknown
import com.veltalix.proto.Authentication.LoginResponse
import com.veltalix.proto.Authentication.LoginState
import kotlinx.coroutines.withContext

class CrossRegionServerLoginV3(
    private val serverLoginV3: ServerLoginV3,
    private val topLevelDomainSwitcher: TopLevelDomainSwitcher,
    private val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
):
    ExistingUserServerLogin {

    override suspend fun loginToServer(
        serverLoginParams: ServerLoginParams
    ): ExistingUserServerLoginResult {
        // Holds one encrypted login token per TLD that answered DEVICE_APPROVAL_REQUIRED; a later
        // answer for the same TLD overwrites the earlier one.
        val approvalLoginTokens = mutableMapOf<TLD, ByteArray>()
        val originalTld = topLevelDomainSwitcher.currentTopLevelDomain()
        val otherTldsToTry = topLevelDomainSwitcher.topLevelDomainIterator()
        // The iterator starts with every primary TLD, so the starting region is dropped to avoid a
        // second login there on the fallback path.
        otherTldsToTry.remove(originalTld)

        // Counts logins after the first one and is bounded by the check at the end of the loop.
        var loginTry = 0

        // Records which TLD the pending result came from, so approval tokens are keyed by the
        // region that issued them.
        var currentTld = topLevelDomainSwitcher.currentTopLevelDomain()
        var res = this.login(serverLoginParams)
        while(true) {
            val serverLoginResult = res
            when(serverLoginResult) {
                is ServerLoginResult.Complete -> {
                    return ExistingUserServerLoginResult.OtherLoginResult(serverLoginResult.loginResult)
                }
                is ServerLoginResult.RegionRedirect -> {
                    // A hostname whose TLD resolves to NONE leaves the region unchanged, so the
                    // retry goes to the same region.
                    this.swapRegions(serverLoginResult.hostname)
                    res = this.login(serverLoginParams)
                    // Leaves the loop after one follow-up login; that result is not sorted again,
                    // and tokens already in approvalLoginTokens are not carried into the result
                    // below.
                    break
                }

                is ServerLoginResult.DeviceApprovalRequired,
                is ServerLoginResult.ContinueOnError,
                is ServerLoginResult.MissingDecryptedPayload -> {
                    if (serverLoginResult is ServerLoginResult.DeviceApprovalRequired) {
                        approvalLoginTokens[currentTld] = serverLoginResult.encryptedLoginToken()
                    }

                    // Moves to the next untried TLD; the login for it runs after the bound check
                    // at the bottom of the loop.
                    if (otherTldsToTry.hasNext()) {
                        this.swapRegions(otherTldsToTry.next())
                    } else {
                        // All TLDs are spent, so the original region is restored; the map is empty
                        // if every attempt ended in an error rather than an approval request.
                        this.swapRegions(originalTld)
                        return ExistingUserServerLoginResult.DeviceApprovalRequired(
                            approvalLoginTokens
                        )
                    }
                }
            }

            // With a count of 3, logins run at tries 0, 1 and 2; a third unfinished result that
            // still finds another TLD reaches 3 and throws instead of logging in again.
            if(++loginTry >= topLevelDomainSwitcher.topLevelDomainCount) {
                throw IllegalStateException("reached unexpected state")
            }

            // Read again after the swap so the next token is stored under the region now in
            // effect.
            currentTld = topLevelDomainSwitcher.currentTopLevelDomain()
            res = this.login(serverLoginParams)
        }

        // Reached only through the redirect break.
        return createCrossRegionLoginResult(
            topLevelDomainSwitcher.currentTopLevelDomain(),
            res.loginResult
        )
    }

    /**
     * Maps the post-redirect result: an approval request becomes a single-entry map keyed by the
     * current TLD, and anything else, including a second redirect, is wrapped as OtherLoginResult.
     */
    private fun createCrossRegionLoginResult(
        currentTldForLoginResult: TLD,
        loginResult: StartLoginApi.StartLoginResult
    ): ExistingUserServerLoginResult {
        return when(loginResult) {
            is StartLoginApi.StartLoginResult.Success -> {
                if (loginResult.loginResponse.isDeviceApprovalRequired()) {
                    ExistingUserServerLoginResult.DeviceApprovalRequired(mapOf(
                        currentTldForLoginResult to
                                loginResult.loginResponse.encryptedLoginTokenBytes()
                    ))
                } else {
                    ExistingUserServerLoginResult.OtherLoginResult(loginResult)
                }
            }
            is StartLoginApi.StartLoginResult.Failure -> {
                ExistingUserServerLoginResult.OtherLoginResult(loginResult)
            }
        }
    }

    /**
     * Runs the network call on the IO context and classifies it; callers rely on it having no
     * region side effects.
     */
    private suspend fun login(
        serverLoginParams: ServerLoginParams
    ): ServerLoginResult {
        return when (
            val loginToServer = withContext(contextProvider.io) {
                serverLoginV3.loginToServer(serverLoginParams)
            }
            ) {
            is StartLoginApi.StartLoginResult.Success -> {
                when {
                    // loginState holds one value, so at most one of these two checks can match.
                    loginToServer.loginResponse.isDeviceApprovalRequired() -> {
                        ServerLoginResult.DeviceApprovalRequired(loginToServer)
                    }
                    loginToServer.loginResponse.isRegionRedirect() -> {
                        ServerLoginResult.RegionRedirect(
                            loginToServer,
                            loginToServer.loginResponse.stateSpecificValue
                        )
                    }
                    else -> {
                        ServerLoginResult.Complete(loginToServer)
                    }
                }
            }
            is StartLoginApi.StartLoginResult.Failure -> {
                // Checked before the unknown or empty case; any other named error is final and
                // comes back as Complete.
                if (loginToServer.errorJson.missingDecryptedPayload()) {
                    ServerLoginResult.MissingDecryptedPayload(loginToServer)
                } else if (loginToServer.errorJson.unknown() || loginToServer.errorJson.empty()) {
                    ServerLoginResult.ContinueOnError(loginToServer)
                } else {
                    ServerLoginResult.Complete(loginToServer)
                }
            }
        }
    }

    private fun ServerLoginResult.loggingName() = this::class.java.simpleName

    /**
     * Cases loginToServer branches on; loginResult keeps the raw result so a final answer can be
     * passed on unchanged.
     */
    private sealed class ServerLoginResult(
        val loginResult: StartLoginApi.StartLoginResult
    ) {

        class Complete(
            loginResult: StartLoginApi.StartLoginResult
        ) : ServerLoginResult(loginResult)

        class DeviceApprovalRequired(
            loginResult: StartLoginApi.StartLoginResult.Success
        ) : ServerLoginResult(loginResult) {
            /**
             * The base property is typed as StartLoginResult, so require is needed to smart-cast it to
             * Success. The constructor already guarantees this.
             */
            fun encryptedLoginToken(): ByteArray {
                require(loginResult is StartLoginApi.StartLoginResult.Success)
                return loginResult.loginResponse.encryptedLoginToken.toByteArray()
            }
        }

        class RegionRedirect(
            loginResult: StartLoginApi.StartLoginResult.Success,
            val hostname: String
        ) : ServerLoginResult(loginResult)

        class MissingDecryptedPayload(
            loginResult: StartLoginApi.StartLoginResult.Failure
        ) : ServerLoginResult(loginResult)

        class ContinueOnError(
            loginResult: StartLoginApi.StartLoginResult
        ) : ServerLoginResult(loginResult)
    }

    private fun swapRegions(topLevelDomain: TLD) {
        topLevelDomainSwitcher.swapRegions(topLevelDomain)
    }

    /**
     * Turns a redirect hostname into a TLD; NONE means the host matched no known region and
     * nothing is swapped.
     */
    private fun swapRegions(hostName: String) {
        val tld = TLD.fromHost(hostName)
        if(tld != TLD.NONE) {
            swapRegions(tld)
        }
    }

    /**
     * Supplies and changes the active region for loginToServer, which reads currentTopLevelDomain
     * again after each swap.
     */
    interface TopLevelDomainSwitcher{

        fun currentTopLevelDomain(): TLD

        fun swapRegions(topLevelDomain: TLD)

        /**
         * Caps how many logins loginToServer allows in its loop before it throws.
         */
        val topLevelDomainCount: Int

        /**
         * loginToServer asks for a new iterator on each call and removes the starting TLD from it.
         */
        fun topLevelDomainIterator(): TopLevelDomainIterator

        interface TopLevelDomainIterator: Iterator<TLD> {
            fun remove(topLevelDomain: TLD)
            fun remaining(): List<TLD>
        }
    }

    private fun LoginResponse.isDeviceApprovalRequired(): Boolean {
        return this.loginState == LoginState.DEVICE_APPROVAL_REQUIRED
    }

    private fun LoginResponse.isRegionRedirect(): Boolean {
        return this.loginState == LoginState.REGION_REDIRECT
    }

    private fun LoginResponse.encryptedLoginTokenBytes(): ByteArray {
        return this.encryptedLoginToken.toByteArray()
    }

    companion object {
        /**
         * Wires ServerLoginV3 with a NoOpRegionRedirectHandler and a switcher backed by the
         * default host provider and ChangeRegionHelper.
         */
        fun create(application: Application) = CrossRegionServerLoginV3(
            serverLoginV3 = ServerLoginV3Factory.create(
                application,
                NoOpRegionRedirectHandler()
            ),
            topLevelDomainSwitcher = DefaultTopLevelDomainSwitcher(
                DefaultHostProviderFacade(),
                ChangeRegionHelper.create(application)
            )
        )
    }

}
