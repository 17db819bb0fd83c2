/*
 * Turns a public key lookup for a list of emails into a KeyExchangeResult. exchangePublicKeys runs
 * GetPublicKeysProcessor once and maps its success, failure and pending outcomes. Successes go
 * through buildSuccessResult, which sorts each per-user response into a key, a pending invite or
 * an error message. A success can hold keys, pending invites and error messages at the same time,
 * while null means some response had neither a key nor an error code.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.domain

import android.content.Context

import com.peldenia.android_apps.keeper.common.recordtype.domain.getpublickeys.GetPublicKeysProcessor
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.google.protobuf.ByteString
import logging.DebugLogger

class PublicKeyExchangeUseCase(private val processor: GetPublicKeysProcessor) {

    /**
     * Returns null only when buildSuccessResult does; a Failure becomes KeyExchangeFailure
     * carrying the message text taken from its error JSON.
     */
    fun exchangePublicKeys(emailsForPublicKeys: List<String>): KeyExchangeResult? {
        return when (val result = processor.runPublicKeys(emailsForPublicKeys)) {
            is GetPublicKeysProcessor.GetPublicKeysResult.Success -> {
                buildSuccessResult(result)
            }
            is GetPublicKeysProcessor.GetPublicKeysResult.Failure -> {
                KeyExchangeResult.KeyExchangeFailure(
                    ApiExts.errorMessageOf(result.errorJson)
                )
            }
            // A user who must first accept an invite counts as a pending invite.
            is GetPublicKeysProcessor.GetPublicKeysResult.Pending -> {
                KeyExchangeResult.KeyExchangeSuccess(emptyList(), listOf(result.userName), emptyList())
            }
        }
    }

    /**
     * Stops at the first response that has no key and no error code, returning null and dropping
     * everything gathered so far. Example: A with an ECC key, B with error code
     * no_active_share_exist and C with another code give keys [ECC for A], pending [B] and errors
     * [C's message].
     */
    fun buildSuccessResult(
        publicKeyData: GetPublicKeysProcessor.GetPublicKeysResult.Success
    ): KeyExchangeResult.KeyExchangeSuccess? {
        val publicKeys = mutableListOf<PublicKeyData>()
        val pendingInvites = mutableListOf<String?>()
        val errorMessages = mutableListOf<String>()
        // Keyed by username, so a later error for the same username replaces an earlier one, and
        // insertion order sets the order of invites and messages.
        val errorCodeAndMessageMap = mutableMapOf<String?, ErrorCodeAndMessage>()

        publicKeyData.publicKeyData.forEach { response ->
            val publicRsaKey = response.publicKey
            val publicEccKey = response.publicEccKey
            val username = response.username
            val errorCode = response.errorCode
            val message = response.message

            when {
                // ECC is checked first, so a user with both keys is recorded with the ECC key
                // only; username!! throws if a keyed response has no username.
                !publicEccKey.isEmpty -> publicKeys.add(
                    PublicKeyData.PublicEccKey(publicEccKey, username!!)
                )
                !publicRsaKey.isEmpty -> publicKeys.add(
                    PublicKeyData.PublicRsaKey(publicRsaKey, username!!)
                )
                // The error code is read only when both keys are empty; message!! throws if a code
                // arrives without a message.
                !errorCode.isNullOrBlank() -> errorCodeAndMessageMap[username] =
                    ErrorCodeAndMessage(errorCode, message!!)
                publicEccKey.isEmpty && publicRsaKey.isEmpty -> {
                    DebugLogger.log("Missing ECC and RSA keys for ", username)
                    return null
                }
                else -> {
                    DebugLogger.log("Unexpected key exchange error for ", username)
                    return null
                }
            }
        }

        errorCodeAndMessageMap.forEach { (username, error) ->
            when (error.errorCode) {
                // Users without an active share are reported as pending invites.
                "no_active_share_exist" -> {
                    pendingInvites.add(username)
                }
                else -> {
                    errorMessages.add(error.message)
                }
            }
        }
        return KeyExchangeResult.KeyExchangeSuccess(
            publicKeys,
            pendingInvites,
            errorMessages
        )
    }

    data class ErrorCodeAndMessage(
        val errorCode: String,
        val message: String
    )

    /**
     * Each subtype holds one kind of key together with the username it belongs to.
     */
    sealed class PublicKeyData(userName: String) {
        abstract val userName: String

        data class PublicEccKey(
            val publicEccKey: ByteString,
            override val userName: String
        ) : PublicKeyData(userName)

        data class PublicRsaKey(
            val publicRsaKey: ByteString,
            override val userName: String
        ) : PublicKeyData(userName)
    }

    sealed class KeyExchangeResult {
        data class KeyExchangeSuccess(
            val publicKey: List<PublicKeyData>,
            val pendingInvites: List<String?>,
            val errorMessages: List<String>
        ) : KeyExchangeResult()

        data class KeyExchangeFailure(val errorMessage: String) : KeyExchangeResult()
    }

    companion object {
        /**
         * Builds the use case with a processor created from the given context.
         */
        fun create(context: Context) =
            PublicKeyExchangeUseCase(
                GetPublicKeysProcessor.newInstance(context)
            )
    }
}
