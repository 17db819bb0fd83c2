package com.peldenia.android_apps.keeper.common.sharing.keyexchange

import com.peldenia.android_apps.keeper.common.recordtype.domain.getpublickeys.GetPublicKeysProcessor
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts

/**
 * Domain use case for fetching the public keys of share target users.
 *
 * All requested emails are sent to the underlying processor in a single call
 * and the per-user responses are mapped to [FetchedUserKey] results.
 */
class UserKeyExchangeUseCase(
    private val processor: GetPublicKeysProcessor,
) {
    /**
     * A single user's fetched public-key payload, or a per-item server outcome.
     *
     * - [Available] — server returned at least one public key. Either
     *   [Available.rsaPublicKey] or [Available.eccPublicKey] (or both) is non-null.
     * - [NeedsShareInvite] — server returned no keys with the
     *   `no_active_share_exist` error code.
     * - [Unavailable] — server returned no keys, with any other (or no)
     *   error code.
     */
    sealed class FetchedUserKey {
        class Available(
            val accountUid: String,
            val rsaPublicKey: ByteArray?,
            val eccPublicKey: ByteArray?,
        ) : FetchedUserKey() {
            /**
             * Compares key arrays by content. Two null arrays count as equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other?.javaClass != javaClass) return false

                other as Available

                return accountUid == other.accountUid &&
                    rsaPublicKey.contentEquals(other.rsaPublicKey) &&
                    eccPublicKey.contentEquals(other.eccPublicKey)
            }

            override fun hashCode(): Int {
                var result = accountUid.hashCode()
                result = 31 * result + (rsaPublicKey?.contentHashCode() ?: 0)
                result = 31 * result + (eccPublicKey?.contentHashCode() ?: 0)
                return result
            }

            override fun toString(): String =
                "Available(accountUid=$accountUid, " +
                    "rsaPublicKey=${rsaPublicKey?.contentToString()}, " +
                    "eccPublicKey=${eccPublicKey?.contentToString()})"
        }

        data class NeedsShareInvite(
            val email: String,
        ) : FetchedUserKey()

        data class Unavailable(
            val accountUid: String,
            val email: String,
            val reason: String?,
            val message: String?,
        ) : FetchedUserKey()
    }

    sealed class Result {
        data class Success(val keys: List<FetchedUserKey>) : Result()

        data class Failure(val message: String) : Result()
    }

    /**
     * Identifies a share target by email and account UID.
     */
    data class UserIdentity(val email: String, val accountUid: String)

    companion object

    /**
     * Resolve public keys for [users].
     *
     * - Returns [Result.Success] with one [FetchedUserKey] per server response
     *   that matches a requested email, in server response order.
     * - Returns [Result.Failure] with a user-readable message when the
     *   processor fails.
     *
     * Empty input returns Success with an empty list.
     */
    fun fetchUserKeys(users: List<UserIdentity>): Result {
        if (users.isEmpty()) return Result.Success(emptyList())

        val emails = users.map { it.email }

        // Processor failures arrive as a Failure result. This call is not wrapped, so a thrown
        // exception propagates to the caller.
        val processed = processor.runPublicKeys(emails)

        return when (processed) {
            is GetPublicKeysProcessor.GetPublicKeysResult.Failure ->
                Result.Failure(ApiExts.errorMessage(processed.errorJson))

            is GetPublicKeysProcessor.GetPublicKeysResult.Success -> {
                // With duplicate emails the last identity wins, though every duplicate is still
                // sent to the processor.
                val requestedByEmail = users.associateBy { it.email }
                val aggregated = mutableListOf<FetchedUserKey>()

                // Output follows server response order. A requested user the server does not
                // answer gets no entry at all.
                for (response in processed.publicKeyData) {
                    // Skip responses for emails that were not requested.
                    val matchedIdentity = requestedByEmail[response.username] ?: continue
                    // An empty key field counts as absent, so Available always holds at least one
                    // non-null key.
                    val rsaKey = response.publicKey.takeUnless { it.isEmpty() }?.toByteArray()
                    val eccKey = response.publicEccKey.takeUnless { it.isEmpty() }?.toByteArray()
                    // An empty error code or message becomes null, so Unavailable never carries
                    // blank strings.
                    val errorCode = response.errorCode.takeIf { it.isNotEmpty() }
                    val errorMessage = response.message.takeIf { it.isNotEmpty() }

                    aggregated +=
                        if (rsaKey != null || eccKey != null) {
                            FetchedUserKey.Available(
                                accountUid = matchedIdentity.accountUid,
                                rsaPublicKey = rsaKey,
                                eccPublicKey = eccKey,
                            )
                        } else if (errorCode == "no_active_share_exist") {
                            FetchedUserKey.NeedsShareInvite(email = matchedIdentity.email)
                        } else {
                            FetchedUserKey.Unavailable(
                                accountUid = matchedIdentity.accountUid,
                                email = matchedIdentity.email,
                                reason = errorCode,
                                message = errorMessage,
                            )
                        }
                }
                Result.Success(aggregated)
            }

            // No active share relationship with this user yet: an invite is needed first.
            is GetPublicKeysProcessor.GetPublicKeysResult.Pending ->
                Result.Success(listOf(FetchedUserKey.NeedsShareInvite(email = processed.userName)))
        }
    }
}
