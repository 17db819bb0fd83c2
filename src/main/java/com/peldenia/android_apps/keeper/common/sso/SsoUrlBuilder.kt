package com.peldenia.android_apps.keeper.common.sso

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.peldenia.android_apps.keeper.common.api.RestTransmissionKeyProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.login.sso.SsoRedirectUrlParser
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.KeyBytesPair
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.veltalix.proto.Authentication

/**
 *  Builds urls to initiate the various types of Sso flows.
 */
class SsoUrlBuilder constructor(
    private val ssoTransmissionDataStorageProvider: SsoTransmissionDataStorageProvider,
    private val cloudSsoRestPayloadBuilder: CloudSsoRestPayloadBuilder
) {
    /**
     * Shared by both transmission data getters, thrown when the saved data does not match the
     * requested server type.
     */
    companion object {
        private val transmissionStorageProviderInvalidStateException = IllegalStateException(
            "transmission encryption data not found,SsoTransmissionDataStorageProvider " +
                "either wasn't initialized or was initialized for the wrong sso server type"
        )

        /**
         * Lets Java callers use SsoUrlBuilder.create(...) without going through Companion.
         */
        @JvmStatic
        fun create(
            context: Context,
            ssoTransmissionDataStorageProvider: SsoTransmissionDataStorageProvider
        ): SsoUrlBuilder {
            val encrypterFactory = EncrypterFactory
            // Takes the application context, so the database is never opened with the caller's own
            // short-lived context.
            val db = Database.getDB(context.applicationContext)
            val settings = Settings(db, encrypterFactory)
            val restTransmissionKeyProvider = RestTransmissionKeyProvider(settings)
            val encrypterCreator = GCMEncrypterCreator()
            return SsoUrlBuilder(
                ssoTransmissionDataStorageProvider,
                CloudSsoRestPayloadBuilder(
                    restTransmissionKeyProvider,
                    encrypterCreator,
                    EciesCryptoHelper(),
                    UserLocale
                )
            )
        }
    }

    /**
     * Pairs each server type with its key material. The class is sealed, so the when in
     * buildSsoLoginUrl must cover every subtype.
     */
    private sealed class DecryptionKey {
        class SsoConnectKey(val keyPair: KeyBytesPair) : DecryptionKey()
        class CloudSsoKey(val transmissionKey: ByteArray) : DecryptionKey()
    }

    enum class SsoServerType {
        SsoConnect,
        CloudSso
    }

    /**
     * Appends parameters need to start an Sso login flow to [url], url's with this format can be used to
     * redirect a web browser to initiate the Sso flow.
     * Sso Connect keys add the public key and destination, Cloud Sso keys add an encrypted payload.
     * Throws if the saved transmission data in [ssoTransmissionDataStorageProvider] does not
     * match [ssoServerType].
     *
     * @throws IllegalArgumentException if [ssoLoginUseCase] is not a valid login type for a Login
     * Redirect Url
     *
     * @param url initial url for the sso login flow
     * @param ssoLoginUseCase specifies one of the login use case
     * @param ssoServerType type server the login request will be sent to
     */
    fun buildSsoLoginUrl(
        url: String,
        ssoLoginUseCase: SsoHelper.SsoLoginUseCase,
        ssoServerType: SsoServerType
    ): String {
        // Only Login and RegistrationLogin are accepted. Any other use case, such as Logout,
        // throws IllegalArgumentException before storage is read.
        validateUseCase(
            setOf(
                SsoHelper.SsoLoginUseCase.Login,
                SsoHelper.SsoLoginUseCase.RegistrationLogin
            ),
            ssoLoginUseCase
        )

        // Throws IllegalStateException when the saved transmission data is for a different server
        // type than ssoServerType.
        val decryptionKey = getDecryptionKey(ssoServerType)
        val uriBuilder = Uri.parse(url).buildUpon()

        when (decryptionKey) {
            is DecryptionKey.SsoConnectKey -> {
                // Sso Connect sends the public key, base64 encoded, and a destination chosen by
                // the use case.
                uriBuilder.appendQueryParameter(
                    "key",
                    base64EncodeToString(decryptionKey.keyPair.publicKey)
                )
                uriBuilder.appendQueryParameter(
                    "dest",
                    SsoHelper.getSsoDestForUseCase(ssoLoginUseCase)
                )
            }
            is DecryptionKey.CloudSsoKey -> {
                // Cloud Sso sends no session id or username at login. The request is serialized
                // and then encoded URL-safe with no padding or line breaks, so it fits in a single
                // query value.
                val requestPayload = createLoginCloudSsoRequestPayload(ssoLoginUseCase, decryptionKey)
                uriBuilder.appendQueryParameter(
                    "payload",
                    Base64.encodeToString(
                        requestPayload.toByteArray(),
                        Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                    )
                )
            }
        }

        return uriBuilder.build().toString()
    }

    /**
     * Appends parameters needed to start a Cloud Sso logout flow to [url]. Url's
     * with this format can be used to make a web request to initiate the logout flow.
     *
     * This method only supports Cloud Sso urls and will throw an exception if
     * Keeper's transmission key is not of a Cloud Sso type.
     *
     * @param username keeper username
     * @param idpSessionId logout's session_id
     *
     */
    fun buildCloudSsoLogoutUrl(url: String, username: String, idpSessionId: String?): String {
        // getDecryptionKey already throws on a mismatch. The type check below narrows
        // decryptionKey so its transmission key can be used.
        val decryptionKey = getDecryptionKey(SsoServerType.CloudSso)
        val uriBuilder = Uri.parse(url).buildUpon()
        val ssoLoginUseCase = SsoHelper.SsoLoginUseCase.Logout

        if (decryptionKey is DecryptionKey.CloudSsoKey) {
            // idpSessionId may be null and is passed on as is, along with the username.
            val cloudSsoRequestPayload =
                createLogoutCloudSsoRequestPayload(ssoLoginUseCase, decryptionKey, idpSessionId, username)

            uriBuilder.appendQueryParameter(
                "payload",
                Base64.encodeToString(
                    cloudSsoRequestPayload.toByteArray(),
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                )
            )
        } else {
            throw IllegalStateException("incorrect decryption key type for cloud sso logout")
        }

        return uriBuilder.build().toString()
    }

    /**
     * Appends parameters needed to start an Sso Connect logout flow to [url]. Url's
     * with this format can be used to make a web request to initiate the logout flow.
     *
     * This method only supports SsoConnect urls and will throw an exception if
     * sso transmission keys are not of a SsoConnect type.
     *
     * @param username keeper username
     * @param idpSessionId logout's session_id
     */
    fun buildSsoConnectLogoutUrl(url: String, username: String, idpSessionId: String): String {
        // Throws from storage if the saved data is not Sso Connect data. The check below narrows
        // the type for keyPair.
        val decryptionKey = getDecryptionKey(SsoServerType.SsoConnect)
        val uriBuilder = Uri.parse(url).buildUpon()
        val ssoLoginUseCase = SsoHelper.SsoLoginUseCase.Logout

        if (decryptionKey is DecryptionKey.SsoConnectKey) {
            uriBuilder.appendQueryParameter(
                "key",
                base64EncodeToString(decryptionKey.keyPair.publicKey)
            )
            uriBuilder.appendQueryParameter(
                "dest",
                SsoHelper.getSsoDestForUseCase(ssoLoginUseCase)
            )
            // Unlike Cloud Sso logout, the session id and username go out as their own query
            // parameters. appendQueryParameter encodes them.
            uriBuilder.appendQueryParameter(
                "session_id",
                idpSessionId
            )
            uriBuilder.appendQueryParameter(
                "username",
                username
            )
        } else {
            throw IllegalStateException("incorrect decryption key type for sso connect logout")
        }

        return uriBuilder.build().toString()
    }

    /**
     * Appends the embedded parameter to [url]. Url's with this format can be used
     * to make a web request to initiate the embedded sso flow.
     *
     * @param url url to start an embedded Sso Flow
     */
    fun buildSsoLoginUrlEmbedded(url: String): String {
        // Needs no transmission data, so it never throws for a missing or mismatched key.
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("embedded", "")
            .build()
            .toString()
    }

    /**
     * Gets a [KeyBytesPair] from [ssoTransmissionDataStorageProvider], throwing
     * if the transmission data isn't a ssoConnect key type
     *
     * @see transmissionStorageProviderInvalidStateException
     */
    private fun getSsoConnectKeyBytesPair(): KeyBytesPair {
        // Storage is read on every call, and the result must be the Sso Connect variant.
        val transmissionData = ssoTransmissionDataStorageProvider.getSavedSsoTransmissionData()
        if (transmissionData !is SsoTransmissionData.SsoConnectTransmissionData) {
            throw transmissionStorageProviderInvalidStateException
        }

        return transmissionData.keyBytesPair
    }

    /**
     * Gets a [ByteArray] from [ssoTransmissionDataStorageProvider], throwing
     * if the transmission data isn't a ssoCloud key type
     *
     * @see transmissionStorageProviderInvalidStateException
     */
    private fun getCloudSsoTransmissionKey(): ByteArray {
        // The result must be the Cloud Sso variant. Its transmission key is what encrypts the
        // request payload.
        val transmissionData = ssoTransmissionDataStorageProvider.getSavedSsoTransmissionData()
        if (transmissionData !is SsoTransmissionData.CloudSsoTransmissionData) {
            throw transmissionStorageProviderInvalidStateException
        }

        return transmissionData.transmissionKey
    }

    /**
     * Delegates to SsoRedirectUrlParser, so the key is encoded the same way that class encodes.
     */
    private fun base64EncodeToString(input: ByteArray): String {
        return SsoRedirectUrlParser.base64EncodeToString(input)
    }

    @Throws(IllegalArgumentException::class)
    private fun validateUseCase(
        validUseCases: Set<SsoHelper.SsoLoginUseCase>,
        ssoLoginUseCase: SsoHelper.SsoLoginUseCase
    ) {
        // The error message names the rejected use case.
        require(validUseCases.contains(ssoLoginUseCase)) {
            "invalid useCase '$ssoLoginUseCase'"
        }
    }

    private fun createLoginCloudSsoRequestPayload(
        ssoLoginUseCase: SsoHelper.SsoLoginUseCase,
        decryptionKey: DecryptionKey.CloudSsoKey
    ): Authentication.ApiRequest {
        // Login requests have no IdP session or username, so both are null.
        return cloudSsoRestPayloadBuilder.createEncryptedSsoCloudRequest(
            ssoLoginUseCase,
            decryptionKey.transmissionKey,
            null,
            null
        )
    }

    private fun createLogoutCloudSsoRequestPayload(
        ssoLoginUseCase: SsoHelper.SsoLoginUseCase,
        decryptionKey: DecryptionKey.CloudSsoKey,
        sessionId: String?,
        username: String
    ): Authentication.ApiRequest {
        return cloudSsoRestPayloadBuilder.createEncryptedSsoCloudRequest(
            ssoLoginUseCase,
            decryptionKey.transmissionKey,
            sessionId,
            username
        )
    }

    /**
     * Maps the server type to a key, throwing if storage holds data for the other type.
     */
    private fun getDecryptionKey(ssoServerType: SsoServerType): DecryptionKey {
        return when (ssoServerType) {
            SsoServerType.SsoConnect -> DecryptionKey.SsoConnectKey(getSsoConnectKeyBytesPair())
            SsoServerType.CloudSso -> DecryptionKey.CloudSsoKey(getCloudSsoTransmissionKey())
        }
    }
}
