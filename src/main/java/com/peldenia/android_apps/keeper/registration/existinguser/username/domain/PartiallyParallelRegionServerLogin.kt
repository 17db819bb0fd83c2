/*
 * Runs the existing-user start-login step across server regions. It first asks the host provider's
 * current region, and only when that answer is not decisive does it send the same request to every
 * other primary region in parallel. Raw StartLoginResult values are sorted into ServerLoginResult
 * cases, which decide whether to return at once, follow a region redirect or combine the results.
 * When another region is chosen, the shared host provider is switched to it through swapTLD, so
 * loginToServer changes the active region as a side effect. Device-approval answers from several
 * regions are merged into one map of encrypted login tokens keyed by TLD.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import android.app.Application
import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.common.api.Region
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginParams
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.peldenia.android_apps.keeper.utils.empty
import com.veltalix.proto.Authentication
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class PartiallyParallelRegionServerLogin(
    private val contextProvider: CoroutineContextProvider,
    private val hostProvider: HostProviderFacade,
    private val serverLoginV3Provider: ServerLoginV3Provider
) : ExistingUserServerLogin {

    /**
     * createInMemoryServerLoginV3 gives a client bound to the given TLD and is used for the
     * current-region attempt and for every cross-region attempt. createServerLoginV3 is used only
     * in performRegionSwap, after the host provider has already been switched.
     */
    interface ServerLoginV3Provider {
        fun createServerLoginV3(): ServerLoginV3
        fun createInMemoryServerLoginV3(tld: TLD): ServerLoginV3
    }

    /**
     * Each case pairs the raw StartLoginResult with the TLD that produced it. That TLD is what
     * processLoginResults and performRegionSwap use to key tokens and to match results to regions.
     */
    private sealed class ServerLoginResult {
        abstract val loginResult: StartLoginApi.StartLoginResult
        abstract val tld: TLD

        /**
         * Holds either a success whose login state needs no further region handling or a failure
         * whose error is neither a missing decrypted payload nor unknown or empty. Either way it
         * ends the flow as it stands.
         */
        data class Complete(
            override val loginResult: StartLoginApi.StartLoginResult,
            override val tld: TLD
        ) : ServerLoginResult()

        data class DeviceApprovalRequired(
            override val loginResult: StartLoginApi.StartLoginResult.Success,
            override val tld: TLD
        ) : ServerLoginResult() {
            /**
             * Converts the response's encrypted login token to a ByteArray so it can be stored in
             * the TLD-to-token map.
             */
            fun encryptedLoginToken() = loginResult.loginResponse.encryptedLoginToken.toByteArray()
        }

        class MissingDecryptedPayload(
            override val loginResult: StartLoginApi.StartLoginResult.Failure,
            override val tld: TLD
        ) : ServerLoginResult()

        /**
         * hostname comes from the response's stateSpecificValue and is later turned back into a
         * TLD with TLD.fromHost.
         */
        data class RegionRedirect(
            override val loginResult: StartLoginApi.StartLoginResult.Success,
            override val tld: TLD,
            val hostname: String
        ) : ServerLoginResult()

        data class Requires2fa(
            override val loginResult: StartLoginApi.StartLoginResult.Success,
            override val tld: TLD
        ) : ServerLoginResult()

        data class RequiresAuthHash(
            override val loginResult: StartLoginApi.StartLoginResult.Success,
            override val tld: TLD
        ) : ServerLoginResult()

        /**
         * Only built from failures whose error JSON is unknown or empty. processLoginResults skips
         * over these unless they are the last entry in the list.
         */
        data class ContinueOnError(
            override val loginResult: StartLoginApi.StartLoginResult,
            override val tld: TLD
        ) : ServerLoginResult()
    }

    /**
     * Read once at construction. Its iteration order fixes the order of the cross-region results,
     * so it decides which decisive result processLoginResults meets first.
     */
    private val allTopLevelDomains: Set<TLD> = Region.primaryTLDs()

    override suspend fun loginToServer(serverLoginParams: ServerLoginParams): ExistingUserServerLoginResult {
        val currentRegionLoginResult = attemptToLoginToCurrentRegion(serverLoginParams)

        // RequiresAuthHash and Complete from the current region are returned as they are, with no
        // cross-region requests. Every other case except RegionRedirect falls through to the
        // parallel fan-out.
        return when (val currentRegionResult = mapLoginResult(currentRegionLoginResult)) {
            is ServerLoginResult.RequiresAuthHash, is ServerLoginResult.Complete -> return ExistingUserServerLoginResult.OtherLoginResult(
                currentRegionResult.loginResult
            )
            is ServerLoginResult.RegionRedirect -> performRegionSwap(
                currentRegionResult.hostname,
                currentRegionResult.loginResult,
                serverLoginParams
            )

            else -> {
                val crossRegionLoginResults =
                    performCrossRegionLogins(currentRegionLoginResult.tld, serverLoginParams)

                // The current-region result is appended last. This makes it the terminal index
                // that processLoginResults uses to decide when to stop collecting device-approval
                // tokens.
                val allRegionLoginResults = crossRegionLoginResults + currentRegionLoginResult
                return processLoginResults(
                    serverLoginParams,
                    allRegionLoginResults
                )
            }
        }
    }

    private suspend fun performCrossRegionLogins(
        tldAlreadyTried: TLD,
        serverLoginParams: ServerLoginParams
    ): List<LoginResultWithTld> {
        // Excludes the region already tried, so no region is asked twice and each TLD appears at
        // most once in the combined list.
        val requestsWithTlds = allTopLevelDomains.filter { tld -> tld != tldAlreadyTried }
            .map { tld ->
                ServerLoginRequestWithTld(
                    serverLoginV3Provider.createInMemoryServerLoginV3(tld),
                    tld
                )
            }

        // Each request runs on the IO context. awaitAll keeps the order of requestsWithTlds, and
        // if any request throws, coroutineScope cancels the others and rethrows.
        return coroutineScope {
            requestsWithTlds.map { (serverLogin, tld) ->
                async(contextProvider.io) {
                    val loginResult = serverLogin.loginToServer(serverLoginParams)
                    LoginResultWithTld(serverLogin, loginResult, tld)
                }
            }.awaitAll()
        }
    }

    private suspend fun attemptToLoginToCurrentRegion(serverLoginParams: ServerLoginParams): LoginResultWithTld {
        val currentRegion = hostProvider.hostProvider.tld
        val serverLoginV3 = serverLoginV3Provider.createInMemoryServerLoginV3(currentRegion)
        val loginResult = withContext(contextProvider.io) {
            serverLoginV3.loginToServer(serverLoginParams)
        }
        // The LoginResultWithTld components must stay in this order, because mapLoginResult and
        // performCrossRegionLogins destructure them by position.
        return LoginResultWithTld(serverLoginV3, loginResult, hostProvider.hostProvider.tld)
    }

    // An auth hash request wins over all other results; otherwise the first decisive result in order is used.
    private suspend fun processLoginResults(
        serverLoginParams: ServerLoginParams,
        loginResults: List<LoginResultWithTld>
    ): ExistingUserServerLoginResult {
        val allServerLoginResults = loginResults.map { mapLoginResult(it) }
        val authHashReceived: ServerLoginResult.RequiresAuthHash? =
            allServerLoginResults.filterIsInstance<ServerLoginResult.RequiresAuthHash>().firstOrNull()
        if (authHashReceived != null) {
            return handleRequiresAuthHashResult(authHashReceived)
        }

        val encryptedLoginTokens = mutableMapOf<TLD, ByteArray>()
        // Scans in list order and returns at the first Complete, RegionRedirect or Requires2fa.
        // Device-approval tokens are gathered along the way. For example, if cross regions A and B
        // and current region C answer DeviceApprovalRequired, ContinueOnError and
        // DeviceApprovalRequired, the result is a map holding A and C.
        for ((index, serverLoginResult) in allServerLoginResults.withIndex()) {
            when (serverLoginResult) {
                is ServerLoginResult.Complete -> return ExistingUserServerLoginResult.OtherLoginResult(serverLoginResult.loginResult)
                is ServerLoginResult.RegionRedirect -> {
                    return performRegionSwap(
                        serverLoginResult.hostname,
                        serverLoginResult.loginResult,
                        serverLoginParams,
                        allServerLoginResults
                    )
                }

                is ServerLoginResult.Requires2fa -> {
                    // For a 2fa answer the hostname is built from that result's own TLD, so the
                    // swap targets the region that asked for 2fa.
                    val hostname = hostProvider.hostProvider.veltaLix(serverLoginResult.tld)
                    val loginResult = serverLoginResult.loginResult
                    return performRegionSwap(
                        hostname,
                        loginResult,
                        serverLoginParams,
                        allServerLoginResults
                    )
                }

                is ServerLoginResult.DeviceApprovalRequired -> {
                    encryptedLoginTokens[serverLoginResult.tld] = serverLoginResult.encryptedLoginToken()
                    // The map is returned only on the last entry. Until then a later Complete,
                    // redirect or 2fa result can still take priority over device approval.
                    if (index == loginResults.size - 1) {
                        return ExistingUserServerLoginResult.DeviceApprovalRequired(encryptedLoginTokens)
                    } else {
                        continue
                    }
                }

                is ServerLoginResult.MissingDecryptedPayload, is ServerLoginResult.ContinueOnError -> {
                    if (index == loginResults.size - 1) {
                        // A final non-decisive entry still yields DeviceApprovalRequired with
                        // whatever tokens were collected. If no region asked for device approval,
                        // that map is empty.
                        return ExistingUserServerLoginResult.DeviceApprovalRequired(encryptedLoginTokens)
                    } else {
                        continue
                    }
                }

                is ServerLoginResult.RequiresAuthHash -> {
                    throw IllegalStateException("this should have been already handled")
                }
            }
        }
        // The list always holds at least the current-region result, and that last entry always
        // returns, so the loop never finishes normally.
        throw IllegalStateException("reached unexpected state")
    }

    /**
     * Switches the host provider to the auth-hash region if it differs from the current one. With
     * a REQUIRES_AUTH_HASH state, createCrossRegionLoginResult returns OtherLoginResult, so the
     * TLD passed in does not change the value returned.
     */
    private fun handleRequiresAuthHashResult(serverLoginResult: ServerLoginResult.RequiresAuthHash): ExistingUserServerLoginResult {
        val currentTld = hostProvider.hostProvider.tld
        if (serverLoginResult.tld == currentTld) {
            return createCrossRegionLoginResult(currentTld, serverLoginResult.loginResult)
        } else {
            swapRegions(serverLoginResult.tld)
            return createCrossRegionLoginResult(hostProvider.hostProvider.tld, serverLoginResult.loginResult)
        }
    }

    /**
     * Reuses a result already fetched for the target TLD when one is in allServerLoginResults. The
     * list is empty on the direct current-region redirect path. For example, if the current region
     * X redirects to a host in region Y, the provider is switched to Y and a fresh login is run on
     * IO.
     */
    private suspend fun performRegionSwap(
        hostname: String,
        loginResult: StartLoginApi.StartLoginResult,
        serverLoginParams: ServerLoginParams,
        allServerLoginResults: List<ServerLoginResult> = emptyList()
    ): ExistingUserServerLoginResult {
        val crossTld = TLD.fromHost(hostname)
        val currentTld = hostProvider.hostProvider.tld
        val serverLoginResult = allServerLoginResults.firstOrNull { result -> result.tld == crossTld }
        if (crossTld == currentTld) {
            return if (serverLoginResult == null) {
                createCrossRegionLoginResult(currentTld, loginResult)
            } else {
                createCrossRegionLoginResult(currentTld, serverLoginResult.loginResult)
            }
        } else {
            // When TLD.fromHost gives NONE, swapRegions leaves the host provider unchanged.
            swapRegions(hostname)
            val currentLoginResult = serverLoginResult?.loginResult
                ?: withContext(contextProvider.io) {
                    serverLoginV3Provider.createServerLoginV3().loginToServer(serverLoginParams)
                }
            // Read after the swap, so the device-approval map, if one is built, is keyed by the
            // new region.
            return createCrossRegionLoginResult(hostProvider.hostProvider.tld, currentLoginResult)
        }
    }

    private fun mapLoginResult(resultWithTld: LoginResultWithTld): ServerLoginResult {
        val (_, result, tld) = resultWithTld
        // The first four login states are mutually exclusive, so their order does not matter. Any
        // other success state is treated as Complete.
        return when (result) {
            is StartLoginApi.StartLoginResult.Success -> {
                when {
                    result.loginResponse.loginState == Authentication.LoginState.DEVICE_APPROVAL_REQUIRED -> ServerLoginResult.DeviceApprovalRequired(
                        result,
                        tld
                    )

                    result.loginResponse.loginState == Authentication.LoginState.REGION_REDIRECT -> ServerLoginResult.RegionRedirect(
                        result,
                        tld,
                        result.loginResponse.stateSpecificValue
                    )

                    result.loginResponse.loginState == Authentication.LoginState.REQUIRES_AUTH_HASH -> ServerLoginResult.RequiresAuthHash(
                        result,
                        tld
                    )

                    result.loginResponse.loginState == Authentication.LoginState.REQUIRES_2FA -> ServerLoginResult.Requires2fa(
                        result,
                        tld
                    )

                    else -> ServerLoginResult.Complete(result, tld)
                }
            }

            is StartLoginApi.StartLoginResult.Failure -> {
                val errorJson = result.errorJson
                when {
                    ApiExts.missingDecryptedPayload(errorJson) -> ServerLoginResult.MissingDecryptedPayload(result, tld)
                    // Unknown or empty errors are treated as "try other regions". Any other
                    // recognised error becomes Complete and is returned to the caller unchanged.
                    ApiExts.unknown(errorJson) || errorJson.empty() -> ServerLoginResult.ContinueOnError(result, tld)
                    else -> ServerLoginResult.Complete(result, tld)
                }
            }
        }
    }

    private fun Authentication.LoginResponse.encryptedLoginTokenBytes() = encryptedLoginToken.toByteArray()

    private fun Authentication.LoginResponse.isDeviceApprovalRequired() =
        loginState == Authentication.LoginState.DEVICE_APPROVAL_REQUIRED

    private fun swapRegions(newTopLevelDomain: TLD) {
        hostProvider.hostProvider.swapTLD(newTopLevelDomain)
    }

    /**
     * Ignores hostnames that TLD.fromHost maps to NONE instead of switching to NONE.
     */
    private fun swapRegions(hostname: String) {
        val tld = TLD.fromHost(hostname)
        if (tld != TLD.NONE) {
            swapRegions(tld)
        }
    }

    /**
     * Only a successful device-approval response is wrapped, as a one-entry map from the given TLD
     * to its token. Failures and all other success states pass through as OtherLoginResult.
     */
    private fun createCrossRegionLoginResult(
        currentTopLevelDomain: TLD,
        loginResult: StartLoginApi.StartLoginResult
    ): ExistingUserServerLoginResult {
        return when (loginResult) {
            is StartLoginApi.StartLoginResult.Success -> {
                when {
                    loginResult.loginResponse.isDeviceApprovalRequired() -> {
                        val map: Map<TLD, ByteArray> =
                            mapOf(currentTopLevelDomain to loginResult.loginResponse.encryptedLoginTokenBytes())
                        ExistingUserServerLoginResult.DeviceApprovalRequired(tldToEncryptedLoginToken = map)
                    }

                    else -> ExistingUserServerLoginResult.OtherLoginResult(loginResult)
                }
            }

            is StartLoginApi.StartLoginResult.Failure -> ExistingUserServerLoginResult.OtherLoginResult(loginResult)
        }
    }

    private fun logResults(location: String, serverLoginResults: List<ServerLoginResult>) {
    }

    /**
     * Pairs a TLD-bound client with its TLD. Component order matters because
     * performCrossRegionLogins destructures it as (serverLogin, tld).
     */
    private data class ServerLoginRequestWithTld(val serverLoginV3: ServerLoginV3, val tld: TLD)
    private data class LoginResultWithTld(
        val serverLoginV3: ServerLoginV3,
        val loginResult: StartLoginApi.StartLoginResult,
        val tld: TLD
    )

    companion object {
        private val TAG = PartiallyParallelRegionServerLogin::class.java.simpleName

        /**
         * Wires the default coroutine context provider and host provider facade to a
         * PartiallyParallelServerLoginV3Provider built with an InMemoryArtifactHelper for the same
         * application.
         */
        fun create(application: Application): PartiallyParallelRegionServerLogin {
            val serverLoginV3Provider: ServerLoginV3Provider =
                PartiallyParallelServerLoginV3Provider(application, InMemoryArtifactHelper(application))
            return PartiallyParallelRegionServerLogin(
                defaultCoroutineContextProvider,
                DefaultHostProviderFacade(),
                serverLoginV3Provider
            )
        }
    }
}
