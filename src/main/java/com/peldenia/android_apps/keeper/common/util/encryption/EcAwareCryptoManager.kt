package com.peldenia.android_apps.keeper.common.util.encryption

import com.peldenia.android_apps.keeper.accountapi.EcOnlyAccountChecker
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.encryption.RsaEncryptionFacade
import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import guard.CoroutineGuard

/**
 * Facade for all RSA and EC Crypto operations.
 *
 * This allows caller to abstract away crypto choices.
 *
 * In addition, this supports the ability to do crypto operations without crashing in the case
 * that the needed key is missing.
 */
class EcAwareCryptoManager internal constructor(
    private val rsaEncryptionFacade: RsaEncryptionFacade,
    private val ecEncryptionHelper: EciesCryptoHelper,
    private val getEnterprisePublicKeyApi: GetEnterprisePublicKeyApi,
    private val ecOnlyAccountChecker: EcOnlyAccountChecker,
    private val coreUtilsFacade: CoreUtilsFacade
) {
    /**
     * Cached per instance, so isEcOnlyAccount is queried at most once until resetEcOnly clears the
     * flag.
     */
    private var ecOnly = false
    private var ecOnlyResolved = false

    fun resolveEcOnly() {
        if (!ecOnlyResolved) {
            ecOnly = ecOnlyAccountChecker.isEcOnlyAccount()
            ecOnlyResolved = true
        }
    }

    /**
     * The next resolveEcOnly or setEcOnly takes effect again, and ecOnly reads false until then.
     */
    fun resetEcOnly() {
        ecOnlyResolved = false
        ecOnly = false
    }

    /**
     * Decrypt [payload] with the provided private keys. Use [EcOnlyAccountChecker] to determine which
     * key to use.
     *
     * @param ecPrivateKey Bytes of the EC private key to use if EC-Only.
     * @param rsaPrivateKey Bytes of the RSA private key to use if LegacyRSA.
     *
     * Only provide the private key you will use based on the value returned by [isEcOnly].
     *
     * @return The plaintext bytes or `null` if cannot decrypt.
     */
    fun decrypt(
        payload: ByteArray,
        rsaPrivateKey: ByteArray?,
        ecPrivateKey: ByteArray?
    ): ByteArray? {
        // Main-thread calls only report the violation and return null without decrypting.
        if (coreUtilsFacade.isMainThread()) {
            CoroutineGuard.reportViolation("must be called on a background thread")
            return null
        }
        resolveEcOnly()

        // A caller-supplied EC key wins. Otherwise only EC-only accounts fall back to the stored
        // private key.
        val ecKey = ecPrivateKey ?: if (ecOnly) {
            KeyManager.getInstance().getEcPrivateKey()
        } else {
            null
        }

        // The account mode picks the branch, not which key was passed. An RSA key is ignored for
        // EC-only accounts, and null results when the matching key is absent.
        return when {
            ecOnly && ecKey != null -> ecEncryptionHelper.decrypt(payload, ecKey)
            !ecOnly && rsaPrivateKey != null -> rsaEncryptionFacade.decrypt(rsaPrivateKey, payload)
            else -> null
        }
    }

    /**
     * Encrypt [payload] with the provided public keys. Use [EcOnlyAccountChecker] to determine which
     * key to use.
     *
     * @param ecPublicKey Bytes of the EC public key to use if EC-Only.
     * @param rsaPublicKey Bytes of the RSA public key to use if LegacyRSA.
     *
     * Only provide the public key you will use based on the return value of [isEcOnly].
     *
     * @return The ciphertext data, data of [KeyType.NONE] holding the unencrypted [payload] if no
     * key applies, or `null` if called on the main thread.
     */
    fun encrypt(
        payload: ByteArray,
        rsaPublicKey: ByteArray? = null,
        ecPublicKey: ByteArray? = null
    ): CipherTextData? {
        if (coreUtilsFacade.isMainThread()) {
            CoroutineGuard.reportViolation("must be called on a background thread")
            return null
        }
        resolveEcOnly()

        // Without a supplied EC key, EC-only accounts encrypt to the enterprise public key,
        // fetched again on every call.
        val ecKey = ecPublicKey ?: if (ecOnly) {
            fetchEnterprisePublicKey()
        } else {
            null
        }

        // When the mode's key is absent, this falls through to KeyType.NONE and returns the
        // payload unencrypted, so callers must check keyTypeUsed.
        return when {
            ecOnly && ecKey != null -> {
                val cipherBytes = ecEncryptionHelper.encrypt(payload, ecKey)
                CipherTextData(KeyType.ECIES_OWNER_PUBLIC_KEY, cipherBytes)
            }
            !ecOnly && rsaPublicKey != null -> {
                val cipherBytes = rsaEncryptionFacade.encrypt(rsaPublicKey, payload)
                CipherTextData(KeyType.OWNER_PUBLIC_KEY, cipherBytes)
            }
            else -> CipherTextData(KeyType.NONE, payload)
        }
    }

    /**
     * A Failure result maps to null, which makes encrypt fall back to KeyType.NONE.
     */
    fun fetchEnterprisePublicKey(): ByteArray? =
        when (val result = getEnterprisePublicKeyApi.getEnterprisePublicKey()) {
            is GetEnterprisePublicKeyApi.GetEnterprisePublicKeyResult.Success -> result.enterprisePublicKey
            is GetEnterprisePublicKeyApi.GetEnterprisePublicKeyResult.Failure -> null
        }

    /**
     * Returns `true` if provided EC keys are currently being used.
     */
    fun isEcOnly(): Boolean {
        // A main-thread call returns false without resolving the mode, so false here does not
        // prove an RSA account.
        if (coreUtilsFacade.isMainThread()) {
            CoroutineGuard.reportViolation("must be called on a background thread")
            return false
        }

        if (!ecOnlyResolved) {
            resolveEcOnly()
        }
        return ecOnly
    }

    /**
     * Only the first value sticks. Once resolved, later calls are ignored until resetEcOnly.
     */
    fun setEcOnly(isEcOnly: Boolean) {
        if (!ecOnlyResolved) {
            ecOnly = isEcOnly
            ecOnlyResolved = true
        }
    }
}
