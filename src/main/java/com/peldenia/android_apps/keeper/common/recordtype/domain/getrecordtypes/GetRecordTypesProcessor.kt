/*
 * Refreshes the signed-in user's stored record templates from the server. getRecordTypesSync
 * claims a process-wide run flag and checks the cached payment card and login templates. If they
 * look wrong, it wipes every template and zeroes the three per-scope versions on the local user.
 * It then requests standard, user and enterprise types in one call, parses the protobuf reply, and
 * saves each scope whose server counter is above its stored version.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain.getrecordtypes

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.Records
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class GetRecordTypesProcessor(
    private val resourceProvider: ResourceProvider,
    private val api: API,
    private val localUserProcessor: LocalUserProcessor,
    private val recordTemplateProcessor: RecordTemplateProcessor,
    private val recordTypesBuilder: RecordTypeBuilder,
    private val loginStatus: LoginStatus
) {
    /**
     * Set at the start of getRecordTypesSync and read by every private helper, so none of them may
     * run before that assignment.
     */
    private lateinit var nonNullLocalUser: LocalUser

    companion object {
        private val TAG = "GetRecordTypesProcessor"
        /**
         * This flag sits in the companion object, so it guards all instances in the process at
         * once: a refresh started while another is running returns without doing anything.
         */
        private val running = AtomicBoolean()
    }

    /**
     * Runs the sync refresh on the RxJava io scheduler and returns at once; the empty error
     * handler drops any exception.
     */
    fun getRecordTypesAsync() {
        Observable.fromCallable {
            getRecordTypesSync()
        }.subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    fun getRecordTypesSync() {
        // With no signed-in user it returns before claiming the run flag, so the flag needs no
        // reset.
        val localUser: LocalUser = loginStatus.localUser ?: return
        if (!availableToRun()) {
            return
        }
        try {
            nonNullLocalUser = localUser
            // Deleting all templates and zeroing the versions makes any scope with a server
            // counter above zero count as newer below, so every scope with a positive counter is
            // fetched again in full.
            if (hasTemplateIssues()) {
                clearExistingTemplates()
                clearRecordTemplateScope()
            }
            // A failed call or an unparsable reply becomes Failure, which saveRecordTypes ignores,
            // so the stored templates and versions stay as they are.
            saveRecordTypes(processResponse(getRecordTypes(buildGetRecordTypesRequest())))
        } finally {
            // Releasing the flag in finally keeps an exception thrown during the refresh from
            // blocking every later run.
            running.set(false)
        }
    }

    /**
     * Returns true if the payment card template is missing or has a field with the cardholder name
     * label, a set required value or the unknown type id. It also returns true if the login
     * template is missing, has no passkey field, or stores that field as Text, and if reading the
     * templates throws.
     */
    private fun hasTemplateIssues(): Boolean {
        val bankCardFieldLabel = resourceProvider.getString(R.string.stf_cardholderName)
        return try {
            val paymentCardRecordTemplate =
                recordTypesBuilder.getRecordTemplate(RecordTypes.StandardTemplates.PaymentCard) ?: return true
            if (paymentCardRecordTemplate.fields.any {
                    it.label == bankCardFieldLabel ||
                            it.required != null ||
                            it.fieldId == FieldTypes.Elements.UnknownType.key
                }
            ) {
                return true
            }
            val loginRecord =
                recordTypesBuilder.getRecordTemplate(RecordTypes.StandardTemplates.Login) ?: return true
            val passkeyField = loginRecord.fields.firstOrNull { field ->
                field.fieldId == FieldTypes.FieldIds.Passkey.fieldId
            } ?: return true
            passkeyField.fieldType == FieldTypes.Types.Text
        } catch (e: Exception) {
            "hasTemplateIssues: Error getting templates: " to e
            true
        }
    }

    private fun clearExistingTemplates() {
        recordTemplateProcessor.deleteAllRecordTemplates(nonNullLocalUser.id)
    }

    /**
     * Each scope is judged on its own. For example, a standard counter of 5 against a stored 3
     * saves the RT_STANDARD types at version 5, while a user counter equal to the stored one
     * leaves the user templates untouched.
     */
    private fun saveRecordTypes(response: GetRecordTypesResponse) {
        if (response is GetRecordTypesResponse.Success) {
            val recordTypesResponse = response.recordTypesResponse
            if (recordTypesResponse.getStandardCounter() > getRecordTemplateScope(Scope.STANDARD)) {
                saveTemplateAndScope(
                    recordTypesResponse.getRecordTypesList().filter { it.getScope() == Records.RecordTypeScope.RT_STANDARD },
                    Scope.STANDARD,
                    recordTypesResponse.getStandardCounter()
                )
            }
            if (recordTypesResponse.getUserCounter() > getRecordTemplateScope(Scope.USER)) {
                saveTemplateAndScope(
                    recordTypesResponse.getRecordTypesList().filter { it.getScope() == Records.RecordTypeScope.RT_USER },
                    Scope.USER,
                    recordTypesResponse.getUserCounter()
                )
            }
            if (recordTypesResponse.getEnterpriseCounter() > getRecordTemplateScope(Scope.ENTERPRISE)) {
                saveTemplateAndScope(
                    recordTypesResponse.getRecordTypesList().filter { it.getScope() == Records.RecordTypeScope.RT_ENTERPRISE },
                    Scope.ENTERPRISE,
                    recordTypesResponse.getEnterpriseCounter()
                )
            }
        }
    }

    /**
     * An empty list returns before the version is stored, so the next run tries that scope again.
     * Templates are written before the version is updated.
     */
    private fun saveTemplateAndScope(recordTemplates: List<Records.RecordType>?, scope: Scope, scopeVersion: Int) {
        if (recordTemplates.isNullOrEmpty()) {
            return
        }
        saveTemplates(recordTemplates, scope, scopeVersion)
        saveRecordTemplateScope(scope, scopeVersion)
    }

    private fun getRecordTypes(request: Records.RecordTypesRequest): KeeperRestApi.RestResponse {
        return api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.GET_RECORD_TYPES)
    }

    private fun processResponse(response: KeeperRestApi.RestResponse): GetRecordTypesResponse {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                parseResponse(response.data)?.let {
                    GetRecordTypesResponse.Success(it)
                } ?: GetRecordTypesResponse.Failure
            }
            is KeeperRestApi.RestResponse.Failure -> GetRecordTypesResponse.Failure
        }
    }

    /**
     * Asks for all three scopes in one request; saveRecordTypes then splits the combined list by
     * each type's scope.
     */
    private fun buildGetRecordTypesRequest(): Records.RecordTypesRequest {
        return Records.RecordTypesRequest.newBuilder()
            .setStandard(true)
            .setUser(true)
            .setEnterprise(true)
            .build()
    }

    /**
     * Bytes that are not a valid RecordTypesResponse give null, which processResponse maps to
     * Failure.
     */
    private fun parseResponse(responseData: ByteArray): Records.RecordTypesResponse? {
        return try {
            Records.RecordTypesResponse.parseFrom(responseData)
        } catch (e: InvalidProtocolBufferException) {
            null
        }

    }

    private fun saveTemplates(
        recordTemplates: List<Records.RecordType>,
        scope: Scope,
        scopeVersion: Int
    ) {
        val recordTypeJsonObjects = JSONArray()
        // This snapshot is taken before anything is saved, so the old set can be deleted once the
        // new one is in place.
        val currentRecordTemplates =
            recordTemplateProcessor.getRecordTemplatesByScope(nonNullLocalUser.id, scope.value)
        recordTemplates.forEach {
            val recordTypeContent = it.content
            // A type whose content is not valid JSON is skipped, and the remaining types are still
            // saved.
            try {
                recordTemplateProcessor.saveRecordTemplate(
                    recordTypesBuilder.getRecordTemplate(
                        it.recordTypeId,
                        JSONObject(recordTypeContent),
                        scope.value,
                        scopeVersion
                    )
                )
            } catch (exception: JSONException) {
                "saveTemplates: error converting to json: $recordTypeContent" to exception
            }
        }
        val newRecordTemplates =
            recordTemplateProcessor.getRecordTemplatesByVersion(
                nonNullLocalUser.id,
                scope.value,
                scopeVersion
            )
        // The old set is deleted only if the count stored at the new version matches the count
        // received. If any type failed to convert, the old templates stay alongside the new ones.
        if (newRecordTemplates != null && newRecordTemplates.size == recordTemplates.size) {
            recordTemplateProcessor.deleteRecordTemplates(
                nonNullLocalUser.id,
                currentRecordTemplates
            )
        }
    }

    private fun saveRecordTemplateScope(scope: Scope, scopeVersion: Int) {
        when (scope) {
            Scope.STANDARD -> nonNullLocalUser.standardRecordTemplateVersion = scopeVersion
            Scope.USER -> nonNullLocalUser.userRecordTemplateVersion = scopeVersion
            Scope.ENTERPRISE -> nonNullLocalUser.enterpriseRecordTemplateVersion = scopeVersion
        }
        localUserProcessor.updateLocalUser(nonNullLocalUser)
    }

    private fun getRecordTemplateScope(scope: Scope): Int {
        return when (scope) {
            Scope.STANDARD -> nonNullLocalUser.standardRecordTemplateVersion
            Scope.USER -> nonNullLocalUser.userRecordTemplateVersion
            Scope.ENTERPRISE -> nonNullLocalUser.enterpriseRecordTemplateVersion
        }
    }

    /**
     * The zeroed versions are persisted before the fetch, so if the fetch then fails, the next run
     * still refetches everything.
     */
    private fun clearRecordTemplateScope() {
        nonNullLocalUser.apply {
            standardRecordTemplateVersion = 0
            userRecordTemplateVersion = 0
            enterpriseRecordTemplateVersion = 0
        }
        localUserProcessor.updateLocalUser(nonNullLocalUser)
    }

    private fun availableToRun(): Boolean {
        return running.compareAndSet(false, true)
    }

    enum class Scope(val value: Int) {
        STANDARD(0),
        USER(1),
        ENTERPRISE(2)
    }

    sealed class GetRecordTypesResponse {
        class Success(val recordTypesResponse: Records.RecordTypesResponse) : GetRecordTypesResponse()
        object Failure : GetRecordTypesResponse()
    }
}
