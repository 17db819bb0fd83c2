/*
 * Registers a new account either from a master password or from a cloud SSO login token, and
 * returns a RegisterNewUserResult. Both paths build key material (a data key, a client key, an RSA
 * pair and an EC pair). They encrypt the private keys and the client key under the data key, and
 * ECIES-encrypt the data key to the device public key from EncryptedDeviceTokenModel. Everything
 * then goes through CreateUserRequestUseCase in a single request. The server reply becomes a
 * success result that carries the raw keys back to the caller, or an Error result with a localized
 * message.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.domain

import android.content.Context

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.EcCryptoHelper
import com.peldenia.android_apps.keeper.encryption.EcKeyPairRaw
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants
import com.peldenia.android_apps.keeper.encryption.KeyBytesPair
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter
import com.peldenia.android_apps.keeper.encryption.SpongyPasswordBasedKeyDerivationFunction
import com.peldenia.android_apps.keeper.encryption.SpongyRSAEncryptionUtil
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils

import org.json.JSONObject

/**
 * Its own fields are read-only and set at construction, so each registration call builds all of
 * its key material anew.
 */
class RegisterNewUserUseCase(
    context: Context,
    private val createUserRequestUseCase: CreateUserRequestUseCase,
    private val eciesCryptoHelper: EciesCryptoHelper,
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val ecCryptoHelper: EcCryptoHelper,
    private val encrypterCreator: EncrypterCreator,
    private val gcmEncrypterCreator: GCMEncrypterCreator,
    private val enforcementHelper: EnforcementHelper
) {

    /**
     * Holding the application context rather than the passed one keeps this object from retaining
     * a shorter-lived context such as an Activity.
     */
    private val applicationContext: Context = context.applicationContext
    /**
     * Read once and sent with both the password and the cloud SSO create requests.
     */
    private val clientVersion: String = ApiUtils.clientVersion()

    fun registerNewUser(newUserParams: RegisterNewUserParams.NewUserParams): RegisterNewUserResult {
        // Positional destructuring depends on the declaration order of NewUserParams, so
        // reordering its properties could silently swap values of the same type.
        val (emailAddress, masterPassword, enterpriseVerificationCode, flag, installReferrer, ssoProviderDescription, ssoEmail) = newUserParams

        // All key generation and the network request finish before any result is checked. A
        // device-token failure surfaces as an exception here, not as an Error result.
        val newUserRegistrationData = createUser(
            emailAddress,
            masterPassword,
            enterpriseVerificationCode,
            installReferrer)

        if (newUserRegistrationData.createUserResult is RequestCreateUserResult.Success) {
            return RegisterNewUserResult.Success(
                newUserRegistrationData.createUserResult.data,
                flag,
                emailAddress,
                newUserRegistrationData.authVerifier,
                ClientKey.create(masterPassword, newUserRegistrationData.clientKey) ?: error("failed to create client-key"),
                newUserRegistrationData.encryptionParams,
                newUserRegistrationData.rawEcKeyPair,
                newUserRegistrationData.rsaKeyPair,
                masterPassword,
                newUserRegistrationData.enterpriseVerificationCode,
                ssoProviderDescription,
                ssoEmail
            )
        }

        if (newUserRegistrationData.createUserResult is RequestCreateUserResult.Error) {
            val resultMessage =
                getResultMessage((newUserRegistrationData.createUserResult as RequestCreateUserResult.Error).response)
            return RegisterNewUserResult.Error(resultMessage)
        }

        // Reached only if RequestCreateUserResult has a subtype other than Success and Error.
        throw NoWhenBranchMatchedException()
    }

    /**
     * Only the encrypted login token reaches the request. The email address and provider
     * description are passed straight into the success result.
     */
    fun registerNewCloudSsoUser(newUserParams: RegisterNewUserParams.NewCloudSsoUserParams): RegisterNewUserResult {
        val emailAddress = newUserParams.emailAddress
        val encryptedLoginToken = newUserParams.encryptedLoginToken
        val ssoProviderDescription = newUserParams.ssoProviderDescription
        val newCloudSsoUserRegistrationData = createCloudSsoUser(encryptedLoginToken)

        if (newCloudSsoUserRegistrationData.createUserResult is RequestCreateUserResult.Success) {
            return RegisterNewUserResult.SuccessCloudSso(
                newCloudSsoUserRegistrationData.createUserResult.data,
                emailAddress,
                newCloudSsoUserRegistrationData.decryptedDataKey,
                newCloudSsoUserRegistrationData.decryptedClientKey,
                newCloudSsoUserRegistrationData.rawEcKeyPair,
                newCloudSsoUserRegistrationData.rsaKeyPair,
                ssoProviderDescription
            )
        }

        if (newCloudSsoUserRegistrationData.createUserResult is RequestCreateUserResult.Error) {
            val resultMessage =
                getResultMessage((newCloudSsoUserRegistrationData.createUserResult as RequestCreateUserResult.Error).response)
            return RegisterNewUserResult.Error(resultMessage)
        }

        throw NoWhenBranchMatchedException()
    }

    private fun getResultMessage(response: JSONObject): String {
        return ApiResponseMessageUtils.resultMessage(applicationContext, response)
    }

    /**
     * The order matters: the iteration count feeds both the encryption params and the auth
     * verifier, and the data key must be recovered before any encrypter is created.
     */
    private fun createUser(
        emailAddress: String,
        masterPassword: String,
        enterpriseVerificationCode: String?,
        installReferrer: String
    ): NewUserRegistrationData {
        val clientKey = EncryptionUtil.generateKey()
        val iterations = getIterations()

        // The generated params already carry an encrypted data key. Decrypting it with the same
        // password and iterations yields the plain key that protects everything below.
        val encryptionParams = createEncryptionParams(masterPassword, iterations)
        val decryptedDataKey = getDecryptedDataKey(masterPassword, encryptionParams)
        val encrypter = encrypterCreator.createEncrypter(decryptedDataKey)
        // Both encrypters share the data key. The EC private key goes through the GCM one, and the
        // client key and RSA private key through the other.
        val gcmEncrypter = gcmEncrypterCreator.createEncrypter(decryptedDataKey)
        val rsaKeyPair = generateRsaKeyPair()

        // The verifier gets its own salt, separate from the encryption params' salt, but the same
        // iteration count.
        val authVerifier = appAuthenticationParams.createNewAuthVerifier(
            masterPassword,
            iterations,
            EncryptionUtil.generateSalt()
        )
        val rawEcKeyPair = ecCryptoHelper.createRawEcKeyPair()

        val encryptedPrivateEccKey = gcmEncrypter.encrypt(rawEcKeyPair.privateKeyBytes)
        val encryptedClientKey = encrypter.encrypt(clientKey)
        val encryptedPrivateRsaKey = encrypter.encrypt(rsaKeyPair.privateKey)

        val encryptedDeviceTokenResult = getDeviceToken()
        // The same device token call supplies both the public key used for this encryption and the
        // token sent with the request.
        val encryptedDataKey = eciesCryptoHelper.eciesEncrypt(
            decryptedDataKey,
            encryptedDeviceTokenResult.deviceEcKeyPairRaw.publicKeyBytes
        )

        // Arguments are positional and several share a type, so a swapped order would still
        // compile; it must match CreateUserRequestUseCase.createUser exactly.
        val result = createUserRequestUseCase.createUser(
            emailAddress,
            encryptionParams,
            authVerifier,
            rsaKeyPair.publicKey,
            encryptedPrivateRsaKey,
            rawEcKeyPair.publicKeyBytes,
            encryptedPrivateEccKey,
            installReferrer,
            encryptedClientKey,
            clientVersion,
            encryptedDataKey,
            encryptedDeviceTokenResult.deviceToken,
            enterpriseVerificationCode
        )

        return NewUserRegistrationData(
            encryptionParams = encryptionParams,
            clientKey = clientKey,
            authVerifier = authVerifier,
            rawEcKeyPair = rawEcKeyPair,
            createUserResult = result,
            decryptedDataKey = decryptedDataKey,
            rsaKeyPair = rsaKeyPair,
            enterpriseVerificationCode = enterpriseVerificationCode
        )
    }


    /**
     * Without a password there are no encryption params or auth verifier. The data key and the
     * client key both come directly from EncryptionUtil.generateKey.
     */
    private fun createCloudSsoUser(encryptedLoginToken: ByteArray): NewCloudSsoUserRegistrationData {

        val decryptedDataKey = EncryptionUtil.generateKey()
        val decryptedClientKey = EncryptionUtil.generateKey()

        val encrypter = encrypterCreator.createEncrypter(decryptedDataKey)
        val gcmEncrypter = gcmEncrypterCreator.createEncrypter(decryptedDataKey)

        val rsaKeyPair = generateRsaKeyPair()

        val rawEcKeyPair = ecCryptoHelper.createRawEcKeyPair()

        val encryptedPrivateEccKey = gcmEncrypter.encrypt(rawEcKeyPair.privateKeyBytes)
        // This is the client key encrypted under the data key, the counterpart of
        // encryptedClientKey in the password path.
        val encData = encrypter.encrypt(decryptedClientKey)
        val encDataKeyPrivateRSA = encrypter.encrypt(rsaKeyPair.privateKey)

        val encryptedDeviceTokenResult = getDeviceToken()
        val encryptedDataKey = eciesCryptoHelper.eciesEncrypt(
            decryptedDataKey,
            encryptedDeviceTokenResult.deviceEcKeyPairRaw.publicKeyBytes
        )

        // Positional arguments again; the login token goes last and stands in for the email and
        // verifier of the password path.
        val result = createUserRequestUseCase.createCloudSsoUser(
            rsaKeyPair.publicKey,
            encDataKeyPrivateRSA,
            rawEcKeyPair.publicKeyBytes,
            encryptedPrivateEccKey,
            encData,
            clientVersion,
            encryptedDataKey,
            encryptedDeviceTokenResult.deviceToken,
            encryptedLoginToken
        )

        // Positional order follows the data class declaration, with the client key first and the
        // data key fourth.
        return NewCloudSsoUserRegistrationData(
            decryptedClientKey,
            rawEcKeyPair,
            result,
            decryptedDataKey,
            rsaKeyPair
        )
    }

    /**
     * Narrows the model result to Success so callers can read deviceToken and deviceEcKeyPairRaw
     * directly. An Error becomes IllegalStateException, which aborts registration before any
     * request is sent.
     */
    private fun getDeviceToken(): EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success {
        val encryptedDeviceTokenResult = encryptedDeviceTokenModel.getDeviceToken()
        if (encryptedDeviceTokenResult is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success) {
            return encryptedDeviceTokenResult
        } else if (encryptedDeviceTokenResult is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Error) {
            error("failed to retrieve device token")
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Called once per registration path, so every account gets its own RSA pair.
     */
    private fun generateRsaKeyPair(): KeyBytesPair {
        return SpongyRSAEncryptionUtil.generateKeyPair()
    }

    /**
     * Takes the larger of the default and the enforced minimum. For example, a default of 100000
     * with an enforcement of 600000 uses 600000, while an enforcement of 0 keeps the default. The
     * Long is truncated with toInt.
     */
    private fun getIterations(): Int {
        return Math.max(
            EncryptionConstants.getDefaultIterations(),
            enforcementHelper.getLong(Enforcement.minPBKDF2Iterations).toInt()
        )
    }

    /**
     * Rebuilds a password-based encrypter from the params' own salt and iterations, so the key
     * derived here matches the one that encrypted encryptedDataKey.
     */
    private fun getDecryptedDataKey(
        masterPassword: String,
        encryptionParams: EncryptionParams
    ): ByteArray {
        val encrypter = PasswordBasedEncrypter(
            masterPassword,
            encryptionParams.salt,
            encryptionParams.iterations,
            SpongyPasswordBasedKeyDerivationFunction()
        )
        return encrypter.decryptDataKey(encryptionParams.encryptedDataKey)
    }

    /**
     * Produces the salt, iteration count and encrypted data key that are sent to the server and
     * later read back by getDecryptedDataKey.
     */
    private fun createEncryptionParams(masterPassword: String, iterations: Int): EncryptionParams {
        return EncryptionUtil.generateParams(masterPassword, iterations, SpongyPasswordBasedKeyDerivationFunction())
    }

    /**
     * Carries everything createUser produced so that registerNewUser can build its result without
     * recomputing keys.
     */
    private data class NewUserRegistrationData(
        val encryptionParams: EncryptionParams,
        val clientKey: ByteArray,
        val authVerifier: AuthVerifier,
        val rawEcKeyPair: EcKeyPairRaw,
        val createUserResult: RequestCreateUserResult,
        val decryptedDataKey: ByteArray,
        val rsaKeyPair: KeyBytesPair,
        val enterpriseVerificationCode: String?
    ) {
        // Key arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass rather than using an is check keeps equality symmetric.
            if (javaClass != other?.javaClass) return false

            other as NewUserRegistrationData

            if (encryptionParams != other.encryptionParams) return false
            if (!clientKey.contentEquals(other.clientKey)) return false
            if (authVerifier != other.authVerifier) return false
            if (rawEcKeyPair != other.rawEcKeyPair) return false
            if (createUserResult != other.createUserResult) return false
            if (!decryptedDataKey.contentEquals(other.decryptedDataKey)) return false
            if (rsaKeyPair != other.rsaKeyPair) return false
            if (enterpriseVerificationCode != other.enterpriseVerificationCode) return false

            return true
        }

        /**
         * Hashes the same fields that equals compares, using content hashes for arrays, so
         * instances that are equal also hash equal.
         */
        override fun hashCode(): Int {
            var result = encryptionParams.hashCode()
            result = 31 * result + clientKey.contentHashCode()
            result = 31 * result + authVerifier.hashCode()
            result = 31 * result + rawEcKeyPair.hashCode()
            result = 31 * result + createUserResult.hashCode()
            result = 31 * result + decryptedDataKey.contentHashCode()
            result = 31 * result + rsaKeyPair.hashCode()
            result = 31 * result + (enterpriseVerificationCode?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * The cloud SSO counterpart of NewUserRegistrationData, without encryption params, auth
     * verifier or verification code.
     */
    private data class NewCloudSsoUserRegistrationData(
        val decryptedClientKey: ByteArray,
        val rawEcKeyPair: EcKeyPairRaw,
        val createUserResult: RequestCreateUserResult,
        val decryptedDataKey: ByteArray,
        val rsaKeyPair: KeyBytesPair
    ) {
        // Key arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as NewCloudSsoUserRegistrationData

            if (!decryptedClientKey.contentEquals(other.decryptedClientKey)) return false
            if (rawEcKeyPair != other.rawEcKeyPair) return false
            if (createUserResult != other.createUserResult) return false
            if (!decryptedDataKey.contentEquals(other.decryptedDataKey)) return false
            if (rsaKeyPair != other.rsaKeyPair) return false

            return true
        }

        /**
         * Follows the same field order and 31 multiplier as equals and the password-path hashCode.
         */
        override fun hashCode(): Int {
            var result = decryptedClientKey.contentHashCode()
            result = 31 * result + rawEcKeyPair.hashCode()
            result = 31 * result + createUserResult.hashCode()
            result = 31 * result + decryptedDataKey.contentHashCode()
            result = 31 * result + rsaKeyPair.hashCode()
            return result
        }
    }

    companion object {
        private val TAG: String = "RegisterNewUserUseCase"
    }
}
