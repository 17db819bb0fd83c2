/*
 * Builds a new typed password record for a credential-creation request. createPasswordRecord
 * checks login, derives an authentication domain from the web origin or from the calling app's
 * signing certificates, and then has createRecord assemble the record. createRecord gives the
 * Record a fresh uid, a key, and a typed record built from the template, then sets the login,
 * password, URL and non-shared domain data. Most failures come back as result objects instead of
 * exceptions.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password

import android.net.Uri

import androidx.credentials.provider.CallingAppInfo

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.util.NonSharedDataHelper
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.passkeyimpl.util.CreateTypedRecordHelper
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.utils.GuavaUtil

import org.json.JSONObject

import javax.inject.Inject

class CreatePasswordRecordUseCase @Inject constructor(
    private val credentialLoginStatus: CredentialLoginStatus,
    private val recordProxy: RecordProxy,
    private val createTypedRecordHelper: CreateTypedRecordHelper
) {

    /**
     * Outcomes of createPasswordRecord; callers branch on the subtype and only Success carries a
     * record.
     */
    sealed class CreatePasswordRecordUseCaseResult {
        data class Success(val record: Record) : CreatePasswordRecordUseCaseResult()

        object UserNotLoggedIn : CreatePasswordRecordUseCaseResult()

        object FailedToCreateAuthenticationDomain : CreatePasswordRecordUseCaseResult()

        object FailedToCreatePasswordCredential : CreatePasswordRecordUseCaseResult()

        object FailedToCreateTitle : CreatePasswordRecordUseCaseResult()
    }

    /**
     * Creates a new password record.
     * @param title The title of the new record.
     * @param origin The origin of the app making the request. This can be null.
     * @param username The username to associate with the new record.
     * @param password The password to associate with the new record.
     * @param callingAppInfo Information about the app making the request.
     * @param template The record template matching the typed record to create.
     * @return The result of creating the password record, either [Success] or one of the failure cases.
     */
    fun createPasswordRecord(
        title: String,
        origin: String?,
        username: String,
        password: String,
        callingAppInfo: CallingAppInfo,
        template: EnforcedRecordTemplate
    ): CreatePasswordRecordUseCaseResult {
        // Login is checked first, so no domain lookup or record construction happens for a
        // signed-out user.
        if (!credentialLoginStatus.isLoggedIn()) {
            return CreatePasswordRecordUseCaseResult.UserNotLoggedIn
        }
        // An empty list means no usable origin or signer, and no record is created.
        val authenticationDomain = getAuthenticationDomain(callingAppInfo, origin)
        if (authenticationDomain.isEmpty()) {
            return CreatePasswordRecordUseCaseResult.FailedToCreateAuthenticationDomain
        }
        // Only the first domain is kept: an app with two signing certificates yields two Android
        // domains, but the record stores just the first. Blank username, password or title make
        // this constructor throw IllegalArgumentException, which is not caught here and reaches
        // the caller.
        val recordCreatorParams = PasswordRecordCreatorParams(
            username = username,
            password = password,
            title = title,
            origin = origin,
            authenticationDomain = authenticationDomain.first()
        )
        val newRecord = createRecord(recordCreatorParams, template)
        // A null here covers both a template that produced no typed record and a missing current
        // user id.
        return if (newRecord != null)
            CreatePasswordRecordUseCaseResult.Success(newRecord)
        else
            CreatePasswordRecordUseCaseResult.FailedToCreatePasswordCredential
    }

    private data class PasswordRecordCreatorParams(
        val username: String,
        val password: String,
        val title: String,
        val origin: String?,
        val authenticationDomain: AuthenticationDomain
    ) {
        init {
            require(username.isNotBlank()) { "username may not be blank" }
            require(password.isNotBlank()) { "password may not be blank" }
            require(title.isNotBlank()) { "title may not be blank" }
        }
    }

    private fun createRecord(recordCreatorParams: PasswordRecordCreatorParams, template: EnforcedRecordTemplate): Record? {
        val newRecord = Record()
        // The uid must be set before the typed record is built, since createTypedRecord receives
        // it and the non-null assertion below relies on this assignment.
        newRecord.uid = Uid().toString()
        newRecord.makeRecordKey()
        newRecord.version = RecordVersion.TYPED_RECORD
        newRecord.revision = 0L

        newRecord.title = recordCreatorParams.title

        val newTypedRecord = createTypedRecordHelper.createTypedRecord(newRecord.uid!!, template)
            ?: return null
        // With no current user id, creation is abandoned and null is returned.
        newTypedRecord.userId = getCurrentUserId() ?: return null
        newTypedRecord.title = recordCreatorParams.title

        // The typed record is attached before the proxy updates run, so those updates act on a
        // record that already holds it.
        newRecord.typedRecord = newTypedRecord
        recordProxy.updateLogin(newRecord, recordCreatorParams.username)
        recordProxy.updatePassword(newRecord, recordCreatorParams.password)
        // App requests have no origin, so their URL is stored as an empty string.
        recordProxy.updateUrl(newRecord, recordCreatorParams.origin ?: "")
        // The domain is added on top of any existing non-shared data instead of replacing it.
        newRecord.nonSharedData = createAuthenticationDomainNonSharedData(
            authDomainToAdd = recordCreatorParams.authenticationDomain,
            initialNonSharedData = newRecord.nonSharedData
        )
        return newRecord
    }

    private fun getCurrentUserId(): Int? =
        credentialLoginStatus.getCurrentUserId()

    private fun getAuthenticationDomain(
        callingAppInfo: CallingAppInfo,
        origin: String?
    ): List<AuthenticationDomain> {
        return if (origin == null) {
            // With no origin, each APK signer becomes an Android domain pairing the package name
            // with that signature; a null or empty signer array gives an empty list.
            callingAppInfo.signingInfo.apkContentsSigners?.takeIf { it.isNotEmpty() }
                ?.map {
                        sign ->
                    AuthenticationDomain.createAndroidAuthDomain(
                        callingAppInfo.packageName,
                        sign
                    )
                }
                ?: listOf()
        } else {
            // A blank origin gives an empty list, which createPasswordRecord reports as
            // FailedToCreateAuthenticationDomain.
            if (origin.isBlank()) listOf() else {
                try {
                    // The origin is reduced to its domain with protocol; any exception from
                    // parsing yields an empty list rather than propagating.
                    val url = Uri.parse(GuavaUtil.getDomainWithProtocol(origin)).toString()
                    listOf(AuthenticationDomain(url))
                } catch (_: Exception) {
                    listOf()
                }
            }
        }
    }

    private fun createAuthenticationDomainNonSharedData(
        authDomainToAdd: AuthenticationDomain,
        initialNonSharedData: JSONObject?
    ): JSONObject {
        // Null initial data starts from an empty JSON object, so the helper always has an object
        // to add to.
        val nonSharedDataHelper = NonSharedDataHelper(initialNonSharedData ?: JSONObject())
        nonSharedDataHelper.addAuthenticationDomain(authDomainToAdd)
        return nonSharedDataHelper.nonSharedDataJson
    }
}
