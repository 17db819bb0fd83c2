/*
 * Asks the server to start master-password recovery verification for the account behind an
 * encrypted login token. The token is wrapped in a MasterPasswordRecoveryVerificationRequest,
 * serialized and posted to MASTER_PASSWORD_RECOVERY_VERIFICATION through the injected
 * KeeperRestApi. A successful reply is not read and becomes the Success value. Any failure is
 * classified by ApiExts checks into an ApiErrorCode paired with the value of ApiExts.messageProp
 * for the body. Compared with the security-question call, this mapping adds checks for a missing
 * security Q&A setup, banned devices and users, and enterprise redirects, and it has no
 * verification-failed outcome.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery

import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.ACCOUNT_RECOVERY_RESTRICTED
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.BAD_REQUEST
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.CLIENT_VERSION
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.DEVICE_DISABLED
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.DEVICE_LOCKED
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.INVALID_EMAIL
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.LOGIN_TOKEN_EXPIRED
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.NO_BACKUP_KEY
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.REDIRECT
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.REGION_REDIRECT
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.THROTTLED
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.UNKNOWN
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode.USER_DEVICE_DISABLED
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint.MASTER_PASSWORD_RECOVERY_VERIFICATION
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationApi
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationApi.MasterPasswordRecoveryVerificationApiResult
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication.MasterPasswordRecoveryVerificationRequest
import javax.inject.Inject

class DefaultMasterPasswordRecoveryVerificationApi @Inject constructor(private val api: KeeperRestApi) :
    MasterPasswordRecoveryVerificationApi {

    /**
     * Returns only an outcome; the method is non-suspending, so the request runs on the calling
     * thread for as long as KeeperRestApi takes to answer.
     */
    override fun sendVerificationCode(encryptedLoginToken: ByteArray): MasterPasswordRecoveryVerificationApiResult =
        runMasterPasswordRecoveryVerification(
            createMasterPasswordRecoveryVerificationRequest(
                encryptedLoginToken
            )
        )
            .let { result ->
                when (result) {
                    is KeeperRestApi.RestResponse.Success -> {
                        // The success body is ignored entirely, so its content has no effect on
                        // the result.
                        MasterPasswordRecoveryVerificationApiResult.Success
                    }
                    is KeeperRestApi.RestResponse.Failure -> {
                        // The first matching check wins. A body that is both throttled and a bad
                        // request reports THROTTLED because isThrottled is tested before
                        // isBadRequest, so reordering these lines changes which code callers see.
                        when {
                            ApiExts.isDeviceLocked(result.data) -> MasterPasswordRecoveryVerificationApiResult.Failure(
                                DEVICE_LOCKED,
                                ApiExts.messageProp(result.data)
                            )
                            ApiExts.isPreLoginV3Client(result.data) -> MasterPasswordRecoveryVerificationApiResult.Failure(
                                CLIENT_VERSION,
                                ApiExts.messageProp(result.data)
                            )
                            ApiExts.isLoginTokenExpired(result.data) -> MasterPasswordRecoveryVerificationApiResult.Failure(
                                LOGIN_TOKEN_EXPIRED,
                                ApiExts.messageProp(result.data)
                            )
                            ApiExts.isInvalidEmail(result.data) -> MasterPasswordRecoveryVerificationApiResult.Failure(
                                INVALID_EMAIL,
                                ApiExts.messageProp(result.data)
                            )
                            ApiExts.isWrongRegion(result.data) -> MasterPasswordRecoveryVerificationApiResult.Failure(
                                REGION_REDIRECT,
                                ApiExts.messageProp(result.data)
                            )
                            ApiExts.isRecoveryRestricted(result.data) -> MasterPasswordRecoveryVerificationApiResult.Failure(
                                ACCOUNT_RECOVERY_RESTRICTED,
                                ApiExts.messageProp(result.data)
                            )
                            // A missing security Q&A setup is reported under NO_BACKUP_KEY, not
                            // under a code named after the check.
                            ApiExts.noSecurityQASetup(result.data) -> MasterPasswordRecoveryVerificationApiResult.Failure(
                                NO_BACKUP_KEY,
                                ApiExts.messageProp(result.data)
                            )
                            // Device bans map to DEVICE_DISABLED, and user bans on the next check
                            // map to USER_DEVICE_DISABLED; both are tested only after the region
                            // and recovery-restriction cases above.
                            ApiExts.isDeviceBanned(result.data) -> MasterPasswordRecoveryVerificationApiResult.Failure(
                                DEVICE_DISABLED,
                                ApiExts.messageProp(result.data)
                            )
                            ApiExts.isUserBanned(result.data) -> MasterPasswordRecoveryVerificationApiResult.Failure(
                                USER_DEVICE_DISABLED,
                                ApiExts.messageProp(result.data)
                            )
                            // Enterprise redirects get REDIRECT, which is distinct from the
                            // REGION_REDIRECT that isWrongRegion produces earlier in the chain.
                            ApiExts.isEnterpriseRedirect(result.data) -> MasterPasswordRecoveryVerificationApiResult.Failure(
                                REDIRECT,
                                ApiExts.messageProp(result.data)
                            )
                            // Throttling is tested after every account and device condition, so a
                            // body that matched one of those would be reported under that code
                            // instead.
                            ApiExts.isThrottled(result.data) -> MasterPasswordRecoveryVerificationApiResult.Failure(
                                THROTTLED,
                                ApiExts.messageProp(result.data)
                            )
                            // This is the last specific check; anything unmatched falls to
                            // UNKNOWN, still carrying its messageProp value.
                            ApiExts.isBadRequest(result.data) -> MasterPasswordRecoveryVerificationApiResult.Failure(
                                BAD_REQUEST,
                                ApiExts.messageProp(result.data)
                            )
                            else -> MasterPasswordRecoveryVerificationApiResult.Failure(
                                UNKNOWN,
                                ApiExts.messageProp(result.data)
                            )
                        }
                    }
                }
            }

    /**
     * Serializes the request and hands it to KeeperRestApi for the recovery-verification endpoint;
     * sendVerificationCode maps the Success or Failure that comes back.
     */
    private fun runMasterPasswordRecoveryVerification(request: MasterPasswordRecoveryVerificationRequest): KeeperRestApi.RestResponse =
        api.getRestApiResponseFor(
            request.toByteArray(),
            MASTER_PASSWORD_RECOVERY_VERIFICATION
        )

    /**
     * ByteString.copyFrom copies the token bytes, so the request stays the same if the caller
     * later modifies or clears its array. The token is the only field set on the request.
     */
    private fun createMasterPasswordRecoveryVerificationRequest(encryptedLoginToken: ByteArray): MasterPasswordRecoveryVerificationRequest {
        return MasterPasswordRecoveryVerificationRequest
            .newBuilder()
            .setEncryptedLoginToken(ByteString.copyFrom(encryptedLoginToken))
            .build()
    }
}
