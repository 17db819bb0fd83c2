/*
 * Encrypts a record key for one user or one team and turns each attempt into an EncryptResult:
 * either Encrypted, with the ciphertext and whether the ECC key was used, or Failed, with the
 * accessor id and a reason. Users always go through EcAwareCryptoManager with both their RSA and
 * EC public keys. Teams are routed by isSupportedKeyType, either to the same manager with the
 * single key that keyType selects or to the default encrypter from EncrypterFactory. The class
 * holds no mutable state of its own beyond the injected manager.
 */
package com.peldenia.android_apps.keeper.common.sharing.keyexchange

import com.peldenia.android_apps.keeper.common.util.encryption.CipherTextData
import com.peldenia.android_apps.keeper.common.util.encryption.EcAwareCryptoManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.TeamKeyType
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.encryption.KeyType

class RecordKeyEncryptorUseCase(
    private val ecAwareCryptoManager: EcAwareCryptoManager
) {

    /**
     * Record key wrapped for one accessor. useEccKey is true only when the manager reports
     * ECIES_OWNER_PUBLIC_KEY as the key type used, and it is always false on the legacy team path.
     */
    data class EncryptedRecordKey(
        val encryptedKey: ByteArray,
        val useEccKey: Boolean
    ) {
        /**
         * Compares encryptedKey by content, because the data-class default would compare ByteArray
         * references and make two keys with identical bytes unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EncryptedRecordKey

            if (!encryptedKey.contentEquals(other.encryptedKey)) return false
            if (useEccKey != other.useEccKey) return false

            return true
        }

        /**
         * Hashes array content to match equals, so keys that compare equal also produce the same
         * hash; the two field hashes are combined with the factor 31.
         */
        override fun hashCode(): Int {
            var result = encryptedKey.contentHashCode()
            result = 31 * result + useEccKey.hashCode()
            return result
        }
    }

    /**
     * Per-accessor outcome. Both variants carry accessorId, so callers can collect results by
     * account uid or team uid.
     */
    sealed class EncryptResult {
        data class Encrypted(
            val accessorId: String,
            val recordKey: EncryptedRecordKey
        ) : EncryptResult()

        data class Failed(
            val accessorId: String,
            val displayName: String,
            val reason: String?
        ) : EncryptResult()
    }

    /**
     * Passes both of the user's public keys, so the manager picks which one to use. The type it
     * picked comes back in keyTypeUsed, and only ECIES_OWNER_PUBLIC_KEY sets useEccKey.
     */
    fun encryptForUser(
        recordKey: ByteArray,
        user: UserKeyExchangeUseCase.FetchedUserKey.Available
    ): EncryptResult {
        val data = ecAwareCryptoManager.encrypt(
            payload = recordKey,
            rsaPublicKey = user.rsaPublicKey,
            ecPublicKey = user.eccPublicKey
        )
        // The crypto manager signals a failed encryption by returning KeyType NONE (or null on the
        // main thread) rather than throwing, so both are turned into Failed here.
        if (data == null || data.keyTypeUsed == KeyType.NONE) {
            return EncryptResult.Failed(
                accessorId = user.accountUid,
                displayName = user.accountUid,
                reason = "encryption failed"
            )
        }
        return EncryptResult.Encrypted(
            accessorId = user.accountUid,
            recordKey = EncryptedRecordKey(
                encryptedKey = data.encryptedPayload,
                useEccKey = data.keyTypeUsed == KeyType.ECIES_OWNER_PUBLIC_KEY
            )
        )
    }

    fun encryptForTeam(
        recordKey: ByteArray,
        team: TeamKeyExchangeUseCase.FetchedTeamKey.Available
    ): EncryptResult {
        // Only supported key types go through the crypto manager. Any other team key goes to the
        // legacy encrypter, which is built from the raw key bytes alone.
        if (team.isSupportedKeyType) {
            return encryptWithTeamKey(recordKey, team)
        }
        return encryptWithLegacyEncrypter(recordKey, team)
    }

    private fun encryptWithTeamKey(
        recordKey: ByteArray,
        team: TeamKeyExchangeUseCase.FetchedTeamKey.Available
    ): EncryptResult {
        // Each branch passes only the key that matches keyType and leaves the other key parameter
        // at its default.
        val data: CipherTextData? = when (team.keyType) {
            TeamKeyType.TEAM_PUBLIC_ECC_KEY -> ecAwareCryptoManager.encrypt(
                payload = recordKey,
                ecPublicKey = team.keyBytes
            )

            TeamKeyType.TEAM_PUBLIC_RSA_KEY -> ecAwareCryptoManager.encrypt(
                payload = recordKey,
                rsaPublicKey = team.keyBytes
            )

            else -> {
                // A keyType outside the two handled values returns Failed directly from inside the
                // when, without any encryption call, and the reason names that key type.
                return EncryptResult.Failed(
                    accessorId = team.teamUid,
                    displayName = team.teamUid,
                    reason = "unexpected team public key type: ${team.keyType}"
                )
            }
        }
        // The failure test is the same as on the user path: a null result or KeyType.NONE means no
        // ciphertext to keep.
        if (data == null || data.keyTypeUsed == KeyType.NONE) {
            return EncryptResult.Failed(
                accessorId = team.teamUid,
                displayName = team.teamUid,
                reason = "encryption failed"
            )
        }
        return EncryptResult.Encrypted(
            accessorId = team.teamUid,
            recordKey = EncryptedRecordKey(
                encryptedKey = data.encryptedPayload,
                useEccKey = data.keyTypeUsed == KeyType.ECIES_OWNER_PUBLIC_KEY
            )
        )
    }

    private fun encryptWithLegacyEncrypter(
        recordKey: ByteArray,
        team: TeamKeyExchangeUseCase.FetchedTeamKey.Available
    ): EncryptResult {
        // Only InvalidKeyException is caught and turned into Failed, with the exception message as
        // the reason. That message may be null, and the facade replaces null with localized
        // unknown-error text. Any other exception from the factory or the encrypter reaches the
        // caller.
        return try {
            val encrypter = EncrypterFactory.getDefaultEncrypter(team.keyBytes)
            val encrypted = encrypter.encrypt(recordKey)
            EncryptResult.Encrypted(
                accessorId = team.teamUid,
                recordKey = EncryptedRecordKey(
                    encryptedKey = encrypted!!,
                    useEccKey = false
                )
            )
        } catch (e: InvalidKeyException) {
            EncryptResult.Failed(
                accessorId = team.teamUid,
                displayName = team.teamUid,
                reason = e.message
            )
        }
    }
}
