/*
 * Wraps a folder's data key for one accessor at a time (the owner, a user, a team from fetched key
 * data, or a team from its stored record) and returns it as a Folder.EncryptedDataKey proto tagged
 * with a key type value. The user and team methods return EncryptResult, so a caller can keep
 * going when one recipient fails. encryptForTeam picks between the crypto manager path for public
 * team keys and an encrypter built from the team's key bytes. encryptForTeamRecord derives an RSA
 * public key and hands it to encryptForTeamKeys. Every successful path ends in toEncryptedDataKey,
 * and the class keeps no mutable state of its own.
 */
package com.peldenia.android_apps.keeper.common.sharing.keyexchange

import com.peldenia.android_apps.keeper.common.util.encryption.EcAwareCryptoManager
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.TeamKeyType
import com.peldenia.android_apps.keeper.common.vos.Team
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.encryption.RsaEncryptionFacade
import com.google.protobuf.ByteString
import com.veltalix.proto.Folder
import org.spongycastle.asn1.pkcs.RSAPublicKey

/**
 * Per-accessor folder-key wrapping helpers.
 */
class FolderKeyEncryptor(
    private val cryptoManager: EcAwareCryptoManager,
    private val encrypterFactory: AbstractEncrypterFactory,
    private val rsaFacade: RsaEncryptionFacade,
    private val eciesHelper: EciesCryptoHelper,
) {

    /**
     * The owner's copy uses the factory's data key encrypter and is always tagged OWNER_DATA_KEY;
     * it returns no EncryptResult, so exceptions from encrypt reach the caller.
     */
    fun encryptForOwner(folderKey: ByteArray): Folder.EncryptedDataKey {
        val ciphertext = encrypterFactory.dataKeyEncrypter.encrypt(folderKey)
        return toEncryptedDataKey(ciphertext, KeyType.OWNER_DATA_KEY.value())
    }

    /**
     * Per-accessor outcome: Encrypted carries the wrapped key, while Failed carries a possibly
     * null reason that callers replace with a generic message.
     */
    sealed class EncryptResult {
        data class Encrypted(
            val accessorId: String,
            val encryptedKey: Folder.EncryptedDataKey,
        ) : EncryptResult()

        /**
         * Every Failed built in this class passes the accessor id as displayName too, because no
         * name is at hand here.
         */
        data class Failed(
            val accessorId: String,
            val displayName: String,
            val reason: String?,
        ) : EncryptResult()
    }

    fun encryptForUser(
        folderKey: ByteArray,
        key: UserKeyExchangeUseCase.FetchedUserKey.Available,
    ): EncryptResult {
        // Both the RSA and the ECC key are offered, and the manager reports which one it used; a
        // null result and KeyType.NONE are both treated as the same failure.
        val result = cryptoManager.encrypt(folderKey, key.rsaPublicKey, key.eccPublicKey)
            ?: return EncryptResult.Failed(key.accountUid, key.accountUid, "encryption failed")
        return when (result.keyTypeUsed) {
            KeyType.NONE -> EncryptResult.Failed(key.accountUid, key.accountUid, "encryption failed")
            else -> EncryptResult.Encrypted(
                accessorId = key.accountUid,
                encryptedKey = toEncryptedDataKey(result.encryptedPayload, result.keyTypeUsed.value()),
            )
        }
    }

    fun encryptForTeam(
        folderKey: ByteArray,
        key: TeamKeyExchangeUseCase.FetchedTeamKey.Available,
    ): EncryptResult {
        // Public team keys go through the crypto manager. Any other key type is treated as key
        // material for EncrypterFactory.getDefaultEncrypter.
        if (key.isSupportedKeyType) {
            return encryptWithTeamPublicKey(folderKey, key)
        }
        return encryptWithTeamEncrypter(folderKey, key)
    }

    fun encryptForTeamRecord(folderKey: ByteArray, team: Team): EncryptResult {
        val teamUid = team.uid()
        return try {
            // The team record holds the team's decrypted RSA private key (PKCS#1), whose modulus
            // and public exponent give the public key; it keeps no ECC key. An empty key counts as
            // absent. Decoding exceptions end up in the catch below as Failed.
            val rsaPublic = team.privateKey()?.takeIf { it.isNotEmpty() }?.let { rsaPublicKeyOf(it) }
            // With no ECC key, encryptForTeamKeys can only use RSA; in an EC-only session, or when
            // the private key is absent or empty, the result is Failed with a null reason.
            val eccPublic: ByteArray? = null
            encryptForTeamKeys(folderKey, teamUid, rsaPublic, eccPublic)
        } catch (e: Exception) {
            // e.message may be null; the facade then substitutes its unknown-error text.
            EncryptResult.Failed(teamUid, teamUid, e.message)
        }
    }

    fun encryptWithTeamPublicKey(
        folderKey: ByteArray,
        key: TeamKeyExchangeUseCase.FetchedTeamKey.Available,
    ): EncryptResult {
        // Each branch passes only the matching named argument, so the manager gets exactly one key
        // kind; any other key type returns Failed at once, naming the type.
        val result = when (key.keyType) {
            TeamKeyType.TEAM_PUBLIC_ECC_KEY ->
                cryptoManager.encrypt(folderKey, ecPublicKey = key.keyBytes)
            TeamKeyType.TEAM_PUBLIC_RSA_KEY ->
                cryptoManager.encrypt(folderKey, rsaPublicKey = key.keyBytes)
            else -> return EncryptResult.Failed(
                key.teamUid,
                key.teamUid,
                "unexpected team public key type: ${key.keyType}",
            )
        } ?: return EncryptResult.Failed(key.teamUid, key.teamUid, "encryption failed")
        // The proto's type value is taken from the key the manager reports it used, not from
        // key.keyType.
        return when (result.keyTypeUsed) {
            KeyType.NONE -> EncryptResult.Failed(key.teamUid, key.teamUid, "encryption failed")
            else -> EncryptResult.Encrypted(
                accessorId = key.teamUid,
                encryptedKey = toEncryptedDataKey(result.encryptedPayload, result.keyTypeUsed.value()),
            )
        }
    }

    fun encryptWithTeamEncrypter(
        folderKey: ByteArray,
        key: TeamKeyExchangeUseCase.FetchedTeamKey.Available,
    ): EncryptResult {
        // Only InvalidKeyException becomes Failed; any other exception thrown by the factory or
        // encrypt reaches the caller.
        return try {
            // Uses the static EncrypterFactory rather than the injected encrypterFactory, so the
            // team's own key bytes decide the encrypter.
            val encrypter = EncrypterFactory.getDefaultEncrypter(key.keyBytes)
            val ciphertext = encrypter.encrypt(folderKey)
            // Tagged OWNER_DATA_KEY, the same type value as the owner's copy in encryptForOwner.
            EncryptResult.Encrypted(
                accessorId = key.teamUid,
                encryptedKey = toEncryptedDataKey(ciphertext, KeyType.OWNER_DATA_KEY.value()),
            )
        } catch (e: InvalidKeyException) {
            EncryptResult.Failed(key.teamUid, key.teamUid, e.message)
        }
    }

    /**
     * Uses the RSA key unless the session is EC-only, otherwise falls back to the ECC key.
     */
    fun encryptForTeamKeys(
        folderKey: ByteArray,
        teamUid: String,
        rsaPublicKey: ByteArray?,
        eccPublicKey: ByteArray?,
    ): EncryptResult {
        // Read once per call. For example, ecOnly false with a null RSA key and a present ECC key
        // takes the ECIES branch; ecOnly true with only an RSA key reaches Failed.
        val ecOnly = cryptoManager.isEcOnly()
        return when {
            !ecOnly && rsaPublicKey != null ->
                EncryptResult.Encrypted(
                    accessorId = teamUid,
                    encryptedKey = toEncryptedDataKey(
                        rsaFacade.encrypt(rsaPublicKey, folderKey),
                        KeyType.OWNER_PUBLIC_KEY.value(),
                    ),
                )
            eccPublicKey != null ->
                EncryptResult.Encrypted(
                    accessorId = teamUid,
                    encryptedKey = toEncryptedDataKey(
                        eciesHelper.encrypt(folderKey, eccPublicKey),
                        KeyType.ECIES_OWNER_PUBLIC_KEY.value(),
                    ),
                )
            // Both remaining cases give Failed with a null reason, so callers cannot tell an
            // EC-only refusal from having no usable key.
            ecOnly -> EncryptResult.Failed(
                teamUid,
                teamUid,
                null,
            )
            else -> EncryptResult.Failed(
                teamUid,
                teamUid,
                null,
            )
        }
    }

    /**
     * The facade parses the PKCS#1 private key, and its modulus and public exponent are re-encoded
     * as an ASN.1 RSAPublicKey.
     */
    private fun rsaPublicKeyOf(rsaPrivateKey: ByteArray): ByteArray {
        val spec = rsaFacade.convertToPrivateKey(rsaPrivateKey)
        return RSAPublicKey(spec.modulus, spec.publicExponent).encoded
    }

    /**
     * The ciphertext is copied into a ByteString; the type is stored as a raw int, so callers pass
     * KeyType.value().
     */
    fun toEncryptedDataKey(encryptedKey: ByteArray, keyTypeValue: Int): Folder.EncryptedDataKey {
        return Folder.EncryptedDataKey.newBuilder()
            .setEncryptedKey(ByteString.copyFrom(encryptedKey))
            .setEncryptedKeyTypeValue(keyTypeValue)
            .build()
    }
}
