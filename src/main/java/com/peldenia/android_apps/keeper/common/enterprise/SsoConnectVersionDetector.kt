/*
 * Determines, for a username, whether login goes through SSO and, for on-site SSO, whether the
 * server's reported client version is recent enough for redirects. The detector checks
 * connectivity, fetches an encrypted device token and sends a start-login request. It then maps
 * the returned login state and version string onto an SsoServerTypeResult. SsoConnectVersion holds
 * a four-part version that can be ordered, written to a Parcel, and converted to and from org.json
 * objects. The companion offers version parsing and the redirect threshold check as static helpers
 * usable without an instance, plus a factory that builds the dependencies from a Context.
 */
package com.peldenia.android_apps.keeper.common.enterprise

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.di.StartLoginApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.veltalix.proto.Authentication.LoginMethod
import com.veltalix.proto.Authentication.LoginResponse
import com.veltalix.proto.Authentication.LoginState
import com.veltalix.proto.Authentication.LoginType
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.JvmStatic

/**
 * Holds no mutable state of its own besides the three injected collaborators, and each
 * detectSsoServerType call makes a fresh start-login request.
 */
class SsoConnectVersionDetector(
    private val networkStatus: NetworkStatus,
    private val startLoginApi: StartLoginApi,
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel
) {

    /**
     * Serializable gives toJson and fromJson a generated serializer, whose JSON keys are the four
     * field names.
     */
    @Serializable
    data class SsoConnectVersion(
        val major: Int,
        val minor: Int,
        val revision: Int,
        val build: Int
    ) : Comparable<SsoConnectVersion>, Parcelable {

        /**
         * Reads the four ints in the same order writeToParcel writes them; changing one order
         * without the other would swap components on the way back.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        /**
         * Builds a new Json configuration on each call, encodes to a kotlinx JsonElement, renders
         * it as text and reparses it with org.json. A JSONException during the reparse yields null
         * instead of propagating.
         */
        fun toJson(): JSONObject? {
            val json = Json {
                allowStructuredMapKeys = true
            }

            return try {
                JSONObject(json.encodeToJsonElement(serializer(), this as SsoConnectVersion).toString())
            } catch (e: JSONException) {
                null
            }
        }

        override fun compareTo(other: SsoConnectVersion): Int {
            return if (major > other.major) {
                1
            } else if (major >= other.major && minor > other.minor) {
                1
            } else if (major >= other.major && minor >= other.minor && revision > other.revision) {
                1
            } else if (major >= other.major && minor >= other.minor && revision >= other.revision && build > other.build) {
                1
            } else if (major < other.major) {
                -1
            } else if (major <= other.major && minor < other.minor) {
                -1
            } else if (major <= other.major && minor <= other.minor && revision < other.revision) {
                -1
            } else if (major <= other.major && minor <= other.minor && revision <= other.revision && build < other.build) {
                -1
            } else {
                // Reached only when all four components match.
                0
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(major)
            parcel.writeInt(minor)
            parcel.writeInt(revision)
            parcel.writeInt(build)
        }

        /**
         * No file descriptors are written to the Parcel, so no content flags are set.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
         * machinery looks up when rebuilding instances.
         */
        companion object CREATOR : Parcelable.Creator<SsoConnectVersion> {
            override fun createFromParcel(parcel: Parcel): SsoConnectVersion {
                return SsoConnectVersion(parcel)
            }

            override fun newArray(size: Int): Array<SsoConnectVersion?> {
                return arrayOfNulls(size)
            }

            /**
             * Inverse of toJson: the object's text is decoded with the generated serializer.
             * Unlike toJson, decoding failures such as a missing key are not caught and reach the
             * caller.
             */
            fun fromJson(ssoConnectVersionJson: JSONObject): SsoConnectVersion {
                val json = Json {
                    allowStructuredMapKeys = true
                }
                return json.decodeFromString(serializer(), ssoConnectVersionJson.toString())
            }
        }
    }

    /**
     * Outcomes of detectSsoServerType. Only the three SSO cases carry a provider description;
     * NotSso means the login state was neither an on-site nor a cloud SSO redirect.
     */
    sealed class SsoServerTypeResult {
        object NoNetworkConnection : SsoServerTypeResult()
        object Error : SsoServerTypeResult()
        object NotSso : SsoServerTypeResult()
        class CloudSso(
            val ssoProviderDescription: SsoProviderDescription,
        ) : SsoServerTypeResult()
        class SsoSupportsRedirects(
            val ssoProviderDescription: SsoProviderDescription,
        ) : SsoServerTypeResult()
        class SsoRedirectsNotSupported(
            val ssoProviderDescription: SsoProviderDescription,
        ) : SsoServerTypeResult()
    }

    sealed class SsoConnectVersionDetectionResult {
        object NoNetworkConnection : SsoConnectVersionDetectionResult()

        object Error : SsoConnectVersionDetectionResult()

        data class Success(
            val ssoConnectVersion: SsoConnectVersion
        ) : SsoConnectVersionDetectionResult()
    }

    /**
     * Pairs the server's client version string with whether the redirect was to cloud SSO, for use
     * inside detectSsoServerType.
     */
    private data class SsoServerInfo(
        val ssoClientVersion: String,
        val cloudSso: Boolean,
    )

    /**
     * Returns NoNetworkConnection before any token or network work. A token failure, a start-login
     * failure, or any other result subtype becomes Error. Cloud SSO is returned without looking at
     * the version. On-site SSO needs a parsable version, so an unparsable string such as 14.x
     * gives Error rather than SsoRedirectsNotSupported.
     */
    fun detectSsoServerType(username: String): SsoServerTypeResult {
        if (!networkStatus.isOnline) {
            return SsoServerTypeResult.NoNetworkConnection
        }

        return when (val model = encryptedDeviceTokenModel.getDeviceToken()) {
            is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Error -> {
                SsoServerTypeResult.Error
            }

            is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success -> {
                when (val result = startLogin(model.deviceToken.toByteArray(), username)) {
                    is StartLoginApi.StartLoginResult.Failure -> {
                        SsoServerTypeResult.Error
                    }
                    is StartLoginApi.StartLoginResult.Success -> {
                        // Only the two redirect states count as SSO; every other login state maps
                        // to null and becomes NotSso.
                        val ssoInfo = when (result.loginResponse.loginState) {
                            LoginState.REDIRECT_ONSITE_SSO -> SsoServerInfo(result.loginResponse.ssoClientVersion, false)
                            LoginState.REDIRECT_CLOUD_SSO -> SsoServerInfo(result.loginResponse.ssoClientVersion, true)
                            else -> null
                        }

                        return if (ssoInfo == null) {
                            SsoServerTypeResult.NotSso
                        } else {
                            val ssoProviderDescription = createSsoProviderDescription(result.loginResponse, ssoInfo.cloudSso)

                            if (ssoInfo.cloudSso) {
                                SsoServerTypeResult.CloudSso(ssoProviderDescription)
                            } else {
                                when (val parseVersionResult = parserVersionString(ssoInfo.ssoClientVersion)) {
                                    null -> {
                                        SsoServerTypeResult.Error
                                    }
                                    else -> {
                                        if (supportsSsoDestRedirects(parseVersionResult)) {
                                            SsoServerTypeResult.SsoSupportsRedirects(ssoProviderDescription)
                                        } else {
                                            SsoServerTypeResult.SsoRedirectsNotSupported(ssoProviderDescription)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> SsoServerTypeResult.Error
        }
    }

    /**
     * The URL and client version are copied from the login response and the cloud flag comes from
     * the caller; the first argument is passed empty.
     */
    private fun createSsoProviderDescription(loginResponse: LoginResponse, cloudSso: Boolean): SsoProviderDescription {
        return SsoProviderDescription(
            "",
            loginResponse.url,
            cloudSso,
            loginResponse.ssoClientVersion
        )
    }

    /**
     * Sends the device token and username as a normal login for an existing account, and returns
     * the API result unchanged for the caller to branch on.
     */
    private fun startLogin(encryptedDeviceToken: ByteArray, username: String): StartLoginApi.StartLoginResult {
        val params = StartLoginApi.StartLoginParams(
            encryptedDeviceToken,
            LoginType.NORMAL,
            LoginMethod.EXISTING_ACCOUNT,
            true,
            username
        )

        return startLoginApi.startLogin(params)
    }

    companion object {
        private val TAG = "SsoConnectVersionDetector"
        /**
         * Matches any single non-digit character. It is applied only to the first component, so a
         * prefix such as v in v14.2 is stripped, while later components must be plain integers.
         */
        private val nonNumericPattern = "[^0-9]".toRegex()

        /**
         * Missing trailing components count as 0, so 14.2 is 14.2.0.0
         */
        @JvmStatic
        fun parserVersionString(version: String): SsoConnectVersion? {
            // Blank input returns null without parsing. Any conversion failure also returns null:
            // 14.2.beta fails in toInt, and so does a first component with no digits at all.
            // Components past the fourth are ignored, so 14.2.1.0.7 parses as 14.2.1.0.
            if (version.isBlank()) {
                return null
            }

            return try {
                val components = version.split(".")
                val major = if (components.isNotEmpty()) {
                    nonNumericPattern.replace(components[0], "").toInt()
                } else 0
                val minor = if (components.size >= 2) components[1].toInt() else 0
                val revision = if (components.size >= 3) components[2].toInt() else 0
                val build = if (components.size >= 4) components[3].toInt() else 0

                SsoConnectVersion(major, minor, revision, build)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Cloud SSO counts as supported whatever its version. For on-site providers, a null or
         * unparsable client version yields false; otherwise the decision goes to the version
         * overload.
         */
        fun supportsSsoDestRedirects(ssoProvider: SsoProviderDescription): Boolean {
            if (ssoProvider.cloudSso) {
                return true
            }

            val version = parserVersionString(ssoProvider.clientVersion ?: return false) ?: return false
            return supportsSsoDestRedirects(version)
        }

        @JvmStatic
        fun supportsSsoDestRedirects(ssoConnectVersion: SsoConnectVersion): Boolean {
            return ssoConnectVersion >= SsoConnectVersion(14, 2, 1, 0)
        }


        /**
         * Each dependency receives the application context rather than the passed context. The
         * token model, network status and start-login API are created anew on every call.
         */
        @JvmStatic
        fun create(context: Context): SsoConnectVersionDetector {
            val encryptedDeviceTokenModel = EncryptedDeviceTokenModel.create(context.applicationContext)
            return SsoConnectVersionDetector(
                NetworkStatus(context.applicationContext),
                StartLoginApiProvider(context.applicationContext).getStartLoginApi(),
                encryptedDeviceTokenModel
            )
        }
    }
}
