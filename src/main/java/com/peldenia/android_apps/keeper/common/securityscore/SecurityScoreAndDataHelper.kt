/*
 * Derives a record's security JSON (strength, domain, breach status) and its password score JSON
 * (password, score, version, padding), encrypts them into protobuf messages, and writes finalized
 * JSON back onto local records. resolveSecurityAction picks one of three outcomes from whether a
 * record has passkeys and a non-blank password. Both JSON builders follow that outcome and return
 * null when the record has neither. The protobuf builders encrypt that JSON, either with a record
 * key Encrypter or, in buildAuthSecurityData, with a public key through the EC-aware crypto
 * manager. They leave the data field unset when the JSON is null. The save path wraps records in
 * FinalSecurityData and writes each one through the DAO facade.
 */
package com.peldenia.android_apps.keeper.common.securityscore

import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchSettingsHelper
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.util.encryption.EcAwareCryptoManager
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.passwordconfigapi.SecurityPasswordStrengthMeter
import com.peldenia.android_apps.keeper.utils.extensions.decodeToBytes
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import com.veltalix.proto.Enterprise
import com.veltalix.proto.Records
import org.json.JSONObject

class SecurityScoreAndDataHelper(
    private val recordProxy: RecordProxy,
    private val passwordStrengthMeter: SecurityPasswordStrengthMeter,
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    private val settingsHelper: BreachWatchSettingsHelper,
    private val recordDaoFacade: RecordDaoFacade,
    private val ecAwareCryptoManager: EcAwareCryptoManager
) {

    companion object {}

    /**
     * Outcome of resolveSecurityAction: no security data, a fixed strength of 100, or a strength
     * taken from the password meter.
     */
    sealed class SecurityAction {
        data object RemoveSecurityData : SecurityAction()
        data object ScoreMaximum       : SecurityAction()
        data object ScorePassword      : SecurityAction()
    }

    /**
     * A record paired with the JSON that saveFinalSecurityData stores on it; either JSON may be
     * null.
     */
    data class FinalSecurityData(
        val record: Record,
        val securityDataJson: JSONObject?,
        val securityScoreDataJson: JSONObject?
    )

    /**
     * Encrypts the JSON with the EC-aware crypto manager under publicKey rather than a record key;
     * the uid is always set and data only for non-null JSON, so a null JSON yields a message
     * carrying just the uid.
     */
    fun buildAuthSecurityData(
        recordUid: String,
        publicKey: ByteArray?,
        securityDataJson: JSONObject?,
        securityScoreDataRevision: Long
    ): Authentication.SecurityData {

        val uidBytes = recordUid.decodeToBytes()
        val uidByteString = ByteString.copyFrom(uidBytes)

        val builder = Authentication.SecurityData.newBuilder()
            .setUid(uidByteString)

        if (securityDataJson != null) {
            val encryptedBytes: ByteArray = securityDataJson.toString().toByteArray().let {
                // The !! throws a NullPointerException if encrypt returns null, so the build fails
                // instead of returning a message without data.
                val encrypted = ecAwareCryptoManager.encrypt(it, publicKey)
                encrypted!!.encryptedPayload
            }

            builder.setData(
                ByteString.copyFrom(encryptedBytes)
            )
        }

        return builder.build()
    }

    /**
     * Builds SecurityData protobuf for a record.
     *
     * Encrypts the security data JSON using the provided record key encrypter
     * and wraps it in Records.SecurityData protobuf format.
     *
     * @param record The Keeper record
     * @param securityScoreDataRevision Security data revision
     * @param recordKeyEncrypter Encrypter for the record's key
     *
     * @return SecurityData protobuf with encrypted data
     */
    fun buildRecordSecurityData(
        record: Record,
        securityScoreDataRevision: Long,
        recordKeyEncrypter: Encrypter
    ): Records.SecurityData {
        // Computes the JSON itself, so a record with neither passkeys nor a password yields a
        // SecurityData with no data field set.
        val securityDataJson = buildSecurityDataJson(record, securityScoreDataRevision)

        val builder = Records.SecurityData.newBuilder()

        if (securityDataJson != null) {
            val encryptedData = recordKeyEncrypter.encrypt(securityDataJson.toString().toByteArray())
            builder.setData(ByteString.copyFrom(encryptedData))
        }

        return builder.build()
    }

    /**
     * Builds SecurityScoreData protobuf for a record.
     */
    fun buildSecurityScoreData(
        securityScoreDataJson: JSONObject?,
        recordKeyEncrypter: Encrypter
    ): Records.SecurityScoreData {

        // Takes prebuilt JSON; null leaves the data field unset and the message empty.
        val builder = Records.SecurityScoreData.newBuilder()

        if (securityScoreDataJson != null) {
            val encrypted: ByteArray = recordKeyEncrypter.encrypt(securityScoreDataJson.toString().toByteArray())
            builder.setData(ByteString.copyFrom(encrypted))
        }

        return builder.build()
    }

    /**
     * Builds AuthSecurityScoreData protobuf.
     * 
     * Similar to buildSecurityScoreData but includes UID and revision.
     */
    fun buildAuthSecurityScoreData(
        recordUid: String,
        securityScoreDataJson: JSONObject?,
        recordKeyEncrypter: Encrypter,
        revision: Long
    ): Authentication.SecurityScoreData {
        
        val uidBytes = recordUid.decodeToBytes()
        val uidByteString = ByteString.copyFrom(uidBytes)
        
        // Uid and revision are set even when the JSON is null, so the message always identifies
        // the record and revision.
        val builder = Authentication.SecurityScoreData.newBuilder()
            .setUid(uidByteString)
            .setRevision(revision)
        
        if (securityScoreDataJson != null) {
            val encryptedData = recordKeyEncrypter.encrypt(
                securityScoreDataJson.toString().toByteArray()
            )
            builder.setData(ByteString.copyFrom(encryptedData))
        }
        
        return builder.build()
    }

    /**
     * Builds the JSON for security data.
     *
     * Returns null if this record is not security data candidate, otherwise returns JSON.
     */
    fun buildSecurityDataJson(
        record: Record,
        securityScoreDataRevision: Long
    ): JSONObject? {

        // All inputs are gathered up front, so the strength meter and the breach lookup run even
        // when the chosen action discards their results.
        val hasPasskeys = recordProxy.hasPasskeys(record)
        // A null password becomes an empty string, which counts as blank.
        val recordPassword = recordProxy.getPassword(record).orEmpty()
        val hasPassword = recordPassword.isNotBlank()
        val domain = recordProxy.getDomain(record)
        val bwStatus = getBreachWatchStatus(record)
        val score = passwordStrengthMeter.score(recordPassword, true)

        val action = resolveSecurityAction(
            hasPasskeys = hasPasskeys,
            hasPassword = hasPassword
        )

        // Example: passkey plus password "abc" gives strength 100, "abc" alone gives the meter's
        // score, and neither gives null.
        return when (action) {

            SecurityAction.RemoveSecurityData -> null

            SecurityAction.ScoreMaximum       -> {
                JSONObject().apply {
                    put("strength", 100)
                    put("domain", domain)
                    put("bw_result", bwStatus)
                }
            }

            SecurityAction.ScorePassword       -> {
                JSONObject().apply {
                    put("strength", score)
                    put("domain", domain)
                    put("bw_result", bwStatus)
                }
            }
        }
    }

    /**
     * Builds the JSON for password score data.
     */
    fun buildPasswordScoreJson(
        record: Record,
        version: Int = 1
    ): JSONObject? {

        val hasPasskeys = recordProxy.hasPasskeys(record)
        val recordPassword = recordProxy.getPassword(record).orEmpty()
        val hasPassword = recordPassword.isNotBlank()

        val action = resolveSecurityAction(
            hasPasskeys = hasPasskeys,
            hasPassword = hasPassword
        )

        if (action == SecurityAction.RemoveSecurityData) return null

        // Unlike buildSecurityDataJson, the meter is only called for ScorePassword.
        val score =
            if (action == SecurityAction.ScoreMaximum) 100
            else passwordStrengthMeter.score(recordPassword, true)

        val padding = getPadding(recordPassword)

        // Holds the password itself next to its score; a passkey-only record reaches here with
        // password "" and 25 spaces of padding.
        return JSONObject().apply {
            put("password", recordPassword)
            put("score", score)
            put("version", version)
            put("padding", padding)
        }
    }


    /**
     * Saves finalized security data to local DB.
     */
    fun saveFinalSecurityData(
        data: FinalSecurityData,
        securityDataRevision: Long
    ) {

        // Called only with data.record, so record and data.record are the same object and every
        // write below lands on one record.
        fun saveRecord(record: Record) {
            // Existing breach watch data is rebuilt with the synced, ignored and resolved flags
            // all false; a record without any keeps null.
            val recData = data.record.breachWatchData
            val encryptedBwData = if (recData != null) {
                breachWatchDataManagerUtil.buildBreachWatchData(
                    recData       = recData,
                    isFullySynced = false,
                    isIgnored     = false,
                    isResolved    = false
                )
            } else {
                null
            }
            record.breachWatchData = encryptedBwData

            // With a positive revision the stored JSON is normalized. An existing securityDataJson
            // is reused and mutated in place, and each key is rewritten through optInt or
            // optString, so a missing domain becomes "" and a missing strength 0. If the JSON is
            // null, each put receives null, which org.json treats as a removal, so an empty object
            // is stored. Otherwise the JSON is stored as is, null included.
            if (securityDataRevision > 0) {
                val securityData = data.securityDataJson ?: JSONObject()
                securityData.put(
                    "strength",
                    data.securityDataJson?.optInt("strength")
                )
                securityData.put(
                    "domain",
                    data.securityDataJson?.optString("domain")
                )
                securityData.put(
                    "bw_result",
                    data.securityDataJson?.optInt("bw_result")
                )
                data.record.setBreachWatchSecurityData(securityData)
            } else {
                data.record.setBreachWatchSecurityData(data.securityDataJson)
            }

            // Same normalization for score data; version is rewritten as a Long via optLong, and a
            // missing password or padding becomes "".
            if (securityDataRevision > 0) {
                val securityScoreData = data.securityScoreDataJson ?: JSONObject()
                securityScoreData.put(
                    "password",
                    data.securityScoreDataJson?.optString("password")
                )
                securityScoreData.put(
                    "score",
                    data.securityScoreDataJson?.optInt("score")
                )
                securityScoreData.put(
                    "version",
                    data.securityScoreDataJson?.optLong("version")
                )
                securityScoreData.put(
                    "padding",
                    data.securityScoreDataJson?.optString("padding")
                )
                data.record.securityScoreDataJson = securityScoreData
            } else {
                data.record.securityScoreDataJson = data.securityScoreDataJson
            }

            // One save per call, after both JSON fields are set, forced and without marking the
            // record modified.
            recordDaoFacade.saveRecord(
                data.record,
                RecordDAO.Extra.Save,
                RecordDAO.RecordModified.DoNotMarkRecordModified,
                RecordDAO.Force.Force
            )
        }

        saveRecord(data.record)
    }


    /**
     * Saves all security data atomically.
     */
    fun saveAllFinalSecurityData(
        finalData: List<FinalSecurityData>,
        securityDataRevision: Long
    ) {
        // Each item is saved separately in list order; an exception partway leaves the earlier
        // saves in place.
        finalData.forEach { saveFinalSecurityData(it, securityDataRevision) }
    }

    fun saveRecordsSecurityData(
        records: List<Record>,
        securityDataRevision: Long
    ) {

        // Re-saves each record's own current JSON, so the effect is the breach watch flag reset
        // plus, for a positive revision, the key normalization.
        val allData = records.map { record ->
            FinalSecurityData(
                record = record,
                securityDataJson = record.getBreachWatchSecurityData(),
                securityScoreDataJson = record.securityScoreDataJson
            )
        }

        saveAllFinalSecurityData(allData, securityDataRevision)
    }


    /**
     * Gets BreachWatch status number for a record, or 0 if there is none.
     */
    fun getBreachWatchStatus(record: Record): Int {
        // The protobuf enum number of the current breach watch password status; 0 when there is no
        // password data or status.
        return breachWatchDataManagerUtil.getCurrentBWPasswordData(record)?.status?.number ?: 0
    }

    /**
     * Gets the RecordKeyType based on the key type number.
     */
    fun getRecordKeyType(): Records.RecordKeyType {
        // Same raw number as getEncryptedKeyType, read through a different protobuf enum.
        val keyTypeRaw = getKeyTypeNumber()
        return Records.RecordKeyType.forNumber(keyTypeRaw)
    }

    /**
     * Gets the EncryptedKeyType based on the key type number.
     */
    fun getEncryptedKeyType(): Enterprise.EncryptedKeyType {
        val keyTypeRaw = getKeyTypeNumber()
        return Enterprise.EncryptedKeyType.forNumber(keyTypeRaw)
    }

    /**
     * Gets the raw protobuf enum number for the key type based on algorithm.
     */
    fun getKeyTypeNumber(): Int {
        // EC-only mode picks the ECIES owner public key type; otherwise the plain owner public key
        // type is used.
        return if (ecAwareCryptoManager.isEcOnly()) {
            KeyType.ECIES_OWNER_PUBLIC_KEY.value()
        } else {
            KeyType.OWNER_PUBLIC_KEY.value()
        }
    }

    /**
     * Gets settings bytes.
     * Returns null if there are no more than one byte of settings.
     */
    fun getSettingsBytes(): ByteArray? {
        // Empty and single-byte settings both map to null.
        val rawSettings = settingsHelper.getSettings()
        return if (rawSettings.size > 1) {
            rawSettings
        } else {
            null
        }
    }

    /**
     * Calculates padding to ensure password length is at least 25 characters.
     */
    fun getPadding(recordPassword: String): String {
        // Example: "abc" (3 chars) gets 22 spaces, and a password of 25 or more chars gets "", so
        // password plus padding is always at least 25 long.
        return if (recordPassword.length < 25) {
            " ".repeat(25 - recordPassword.length)
        } else {
            ""
        }
    }

    fun resolveSecurityAction(
        hasPasskeys: Boolean,
        hasPassword: Boolean
    ): SecurityAction {

        // Branch order matters: a record with both passkeys and a password reaches the second
        // branch and scores 100, so passkeys take priority.
        return when {
            !hasPasskeys && !hasPassword -> SecurityAction.RemoveSecurityData
            hasPasskeys                  -> SecurityAction.ScoreMaximum
            else                         -> SecurityAction.ScorePassword
        }
    }

    /**
     * True whenever breach watch has current password data for the record, whatever its status.
     */
    fun isRecordInBreachWatch(record: Record): Boolean {
        return breachWatchDataManagerUtil.getCurrentBWPasswordData(record) != null
    }
}
