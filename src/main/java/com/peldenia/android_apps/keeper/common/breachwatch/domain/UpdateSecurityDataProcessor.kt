/*
 * Sends BreachWatch security data to the server. The record path picks owned, editable records
 * whose BreachWatch state changed. It builds a JSON of password strength, link host and, when
 * BreachWatch is enabled, breach status for each, encrypts it with the stored public key and posts
 * all of them in one request. On success it saves the returned revision into each record. The
 * AuditData overload sends only the master password score. breachWatchAccount is set only at the
 * start of the record path, and the JSON builder and finalizeSecurityData read it, so their result
 * depends on whether that path has run.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import android.net.Uri
import android.util.Base64
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAccount
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.data.AuditData
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.encryption.SpongyRSAEncryptionUtil
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.Authentication
import com.veltalix.proto.Client
import io.reactivex.Observable
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class UpdateSecurityDataProcessor(
    private val api: API,
    private val settings: Settings,
    private val canceled: AtomicBoolean,
    private val recordDaoFacade: RecordDaoFacade,
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    private val accountLoader: BreachWatch.AccountLoader
) {
    private val settingsHelper = BreachWatchSettingsHelper(settings)
    /**
     * Stays null until sendUpdateSecurityData() runs. A null value counts as disabled, so
     * bw_result is left out and breachWatchData is cleared.
     */
    private var breachWatchAccount: BreachWatchAccount? = null

    fun sendUpdateSecurityData() {
        breachWatchAccount = accountLoader.getCachedBreachWatchAccount()
        val publicKey = getLocalPublicKey()

        val allRecords = recordDaoFacade.getRecords(
            false,
            Record.RecordSharedStatus.OWNED_ONLY,
            canceled
        )

        // Only records the user can edit get security data sent or finalized.
        val editableRecords = allRecords.filter { record ->
            record.canEdit()
        }

        val recordsWithUpdatedBWData = editableRecords.filter {
            val bwData = it.breachWatchData
            val localProperties = bwData?.localProperties
            val securityData = it.breachWatchSecurityData
            // Updates when local properties are flagged modified, when no security JSON exists, or
            // when it is an empty object. Otherwise it updates only if the JSON has more than one
            // key, local properties exist, and the stored revision is older. For example, a stored
            // revision of 5 against a local revision of 7 triggers an update.
            val triggerUpdates = (localProperties?.isModified == true || securityData == null
                    || securityData.length() == 0) //if its a new object in jSON then we need to update
                    || (securityData.length() > 1  //don't update if new object
                    && localProperties != null //do not update if we do not have a localProps
                    && securityData.getLong(
                REVISION
            ) < localProperties.revision //trigger updates whenever is we did not update the rev through a scan
                    )
            triggerUpdates
        }

        // Checked after the local filtering, so a cancel here skips both sending and saving.
        if (canceled.get()) {
            return
        }

        // A missing key, or one of size 0 or 1 (see getLocalPublicKey), finalizes with revision 0.
        // That resets the local flags and saves the records but leaves their security JSON
        // untouched.
        if (publicKey == null || publicKey.isEmpty()) {
            //no public key yet: finalize the records locally without sending them
            finalizeSecurityData(recordsWithUpdatedBWData, 0)
        } else if (recordsWithUpdatedBWData.isNotEmpty()) {
            val sentRecords = mutableListOf<Record>()
            // takeWhile stops when canceled, so only a prefix of the list may be mapped.
            // sentRecords records exactly which ones went into the request, so only those are
            // finalized.
            updateObservable(recordsWithUpdatedBWData).map { record ->
                val request = createUpdateSecurityRequest(record, publicKey)
                sentRecords.add(record)
                request
            }.toList().map { requestBuilders ->
                api.getRestApiResponseFor(
                    createUpdateSecurityDataRequest(requestBuilders).toByteArray(),
                    RestEndpoint.BREACH_WATCH_UPDATE_SECURITY_DATA
                )

            }.subscribe({
                // Failure responses and errors finalize nothing. The records keep their modified
                // flags, and the filter selects them again on the next call.
                if (it is KeeperRestApi.RestResponse.Success) {
                    // parseResponse yields 0 for a body it cannot parse. In that case the local
                    // flags are still reset, but no revision is stored.
                    finalizeSecurityData(
                        sentRecords, parseResponse(it.data)
                    )
                }
            }, {

            })

        }
    }

    /**
     * Needs bwPasswordData, bwSecurityData and pwScoreData to be non-null. It returns true only on
     * a success response. Without a key it flags the master password as pending a scan and returns
     * false.
     */
    fun sendUpdateSecurityData(auditData: AuditData): Boolean {
        auditData.bwPasswordData?.let {
            if (auditData.bwSecurityData != null && auditData.pwScoreData != null) {

                val publicKey = getLocalPublicKey()

                if (canceled.get()) {
                    return false
                }

                if (publicKey == null || publicKey.isEmpty()) {
                    //there is no public key yet, flag the master password as pending a scan
                    settingsHelper.setBWMasterPasswordPendingScan(true)

                } else {
                    // Only the score string is sent. The other two fields are merely checked for
                    // presence.
                    if (sendPasswordUpdateSecurityData(
                            auditData.pwScoreData!!,
                            publicKey
                        ) is KeeperRestApi.RestResponse.Success
                    ) {
                        settingsHelper.setBWMasterPasswordPendingScan(false)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Encrypts the score string's bytes with the public key and sends them as master password
     * security data, without a uid.
     */
    private fun sendPasswordUpdateSecurityData(pwScoreString: String, publicKey: ByteArray): KeeperRestApi.RestResponse {
        val encryptedPassword = SpongyRSAEncryptionUtil.encryptWithPublicKey(publicKey, pwScoreString.toByteArray())
        val securityDataRequest = createPasswordSecurityDataRequest(encryptedPassword)
        val securityDataRequestList = Authentication.SecurityDataRequest.newBuilder()
            .addMasterPasswordSecurityData(securityDataRequest).build()
        return api.getRestApiResponseFor(
            securityDataRequestList.toByteArray(),
            RestEndpoint.BREACH_WATCH_UPDATE_SECURITY_DATA
        )
    }

    private fun createPasswordSecurityDataRequest(byteArray: ByteArray) = Authentication.SecurityData.newBuilder()
        .setData(ByteString.copyFrom(byteArray)).build()

    private fun createUpdateSecurityDataRequest(breachWatchSecurityData: List<Authentication.SecurityData>): Authentication.SecurityDataRequest =
        Authentication.SecurityDataRequest.newBuilder()
            .addAllRecordSecurityData(breachWatchSecurityData).build()

    private fun createUpdateSecurityRequest(
        record: Record,
        publicKey: ByteArray
    ): Authentication.SecurityData {
        // The uid is URL-safe Base64 without padding. It is decoded to raw bytes because the
        // protobuf uid field carries bytes, not text.
        val recordUid = Base64.decode(record.uid, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        // The JSON text is what gets encrypted, so the server sees no plaintext strength or
        // domain.
        val dataObject = createSecurityDataData(record).toString().toByteArray()
        val encryptedData = SpongyRSAEncryptionUtil.encryptWithPublicKey(publicKey, dataObject)
        return Authentication.SecurityData.newBuilder()
            .setUid(ByteString.copyFrom(recordUid)).setData(ByteString.copyFrom(
                encryptedData
            )).build()
    }


    /**
     * Unlike the record JSON, this one always includes bw_result and never a domain.
     */
    fun createPasswordSecurityDataData(password:String, breachWatchData:Client.BreachWatchData): JSONObject {
        return JSONObject().apply {
            put(STRENGTH,getPasswordScore(password))
            put(BW_RESULT, getPasswordBwPasswordStatus(password, breachWatchData))
        }
    }

    private fun createSecurityDataData(record: Record): JSONObject {
        return JSONObject().apply {
            put(STRENGTH,getPasswordScore(record.password))
            put(DOMAIN, getPasswordDomain(record.link ?: ""))
            if (!isEnterpriseBreachWatchAccountDisabled()) {
                put(BW_RESULT, getBwPasswordStatus(record))
            }
        }
    }

    private fun getPasswordBwPasswordStatus(
        autoDecryptedField: String,
        data: Client.BreachWatchData
    ): Int {
        // Uses the status as its protobuf enum number, falling back to 0 when no current password
        // data or status exists.
        return breachWatchDataManagerUtil.getCurrentBWPasswordData(autoDecryptedField, data)?.status?.number
            ?: 0
    }

    private fun getBwPasswordStatus(record: Record): Int =
        breachWatchDataManagerUtil.getCurrentBWPasswordData(record)?.status?.number
            ?: 0

    private fun getPasswordScore(password: String): Int =
        PasswordStrengthMeter().scorePassword(password).passwordScore

    /**
     * A blank link, or one whose parsed host is null or blank, gives an empty domain.
     */
    private fun getPasswordDomain(link: String): String = if (link.isNotBlank()) {
        val domain = Uri.parse(link).host
        if (domain.isNullOrBlank()) {
            ""
        } else {
            domain
        }
    } else {
        ""
    }

    private fun isEnterpriseBreachWatchAccountDisabled() =
        breachWatchAccount == null || breachWatchAccount is BreachWatchAccount.Disabled

    /**
     * Runs once per record. It clears BreachWatch data when the account is disabled and otherwise
     * resets the local modified flags. It stores uid and revision only for a positive revision,
     * then saves each record.
     */
    private fun finalizeSecurityData(
        recordsWithUpdatedBWData: List<Record>,
        revision: Long
    ) {
        for (record in recordsWithUpdatedBWData) {


            // Read from the account cached by the record path.
            if (isEnterpriseBreachWatchAccountDisabled()) {
                record.breachWatchData = null
            } else {
                record.breachWatchData?.let {
                    record.breachWatchData =
                        breachWatchDataManagerUtil.setLocalProperties(
                            breachWatchData = it,
                            isModified = false,
                            isRemotelyModified = false,
                            removedGoodPassword = false
                        )
                }
            }

            // if revision has come back update local jSON object
            if (revision > 0) {
                // Creates the JSON when missing so the revision can be stored and compared on the
                // next filter pass.
                if (record.breachWatchSecurityData == null) {
                    record.breachWatchSecurityData = JSONObject()
                }

                record.breachWatchSecurityData?.apply {
                    put(RECORD_UID, record.uid)
                    put(REVISION, revision)
                }
            }

            // Saved with DoNotMarkRecordModified and Force.
            recordDaoFacade.save(
                record,
                RecordDAO.Extra.Save,
                RecordDAO.RecordModified.DoNotMarkRecordModified,
                RecordDAO.Force.Force
            )

        }
    }

    private fun getLocalPublicKey(): ByteArray? {
        val key = settingsHelper.getBreachWatchPublicKey()
        // A stored key of 0 or 1 bytes is treated as no key at all.
        if (key != null && key.size <= 1) {
            return null
        }
        return key
    }

    /**
     * Returns the revision from a RevisionResponse, or 0 when the bytes are not a valid message.
     */
    private fun parseResponse(updateSSecurityDataResponse: ByteArray): Long {
        return try {
            Authentication.RevisionResponse.parseFrom(updateSSecurityDataResponse).revision
        } catch (e: InvalidProtocolBufferException) {
            0
        }
    }

    /**
     * Checks the canceled flag before each item and ends the stream at the first cancel.
     */
    private fun <T> updateObservable(theList: List<T>) = Observable.fromIterable(theList).takeWhile {!canceled.get()}


    /**
     * These keys name the fields of the JSON sent to the server and of the record's local security
     * JSON.
     */
    companion object {
        private const val TAG = "UpdateSecurityDataProcessor"
        private const val BW_RESULT = "bw_result"
        private const val STRENGTH = "strength"
        private const val DOMAIN = "domain"
        private const val RECORD_UID = "record_uid"
        private const val REVISION = "revision"
    }
}
