/*
 * Tracks the BreachWatch state of a record's current password. Each record may carry a
 * BreachWatchData message holding several BWPassword entries, and the entry whose value equals the
 * record's present password counts as the current one. Status changes (ignore, unignore, changed)
 * look up that entry and rebuild the immutable message with the entry replaced at the same index.
 * They assign the result back to record.breachWatchData with the local isModified flag set.
 * Queries such as isHighRisk, isIgnored and getResolvedDate read the same current entry, and the
 * builder helpers create or copy messages by overlaying only non-null arguments.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.google.protobuf.ByteString
import com.veltalix.proto.Client
import com.veltalix.proto.Client.BWPassword
import com.veltalix.proto.Client.BWStatus
import com.veltalix.proto.Client.BreachWatchData

class BreachWatchDataManagerUtil() {
    private val TAG = BreachWatchDataManagerUtil::class.java.simpleName
    private val recordLinkUtil = RecordTypeLinkUtil.newInstance()
    private val recordTypeFieldUtil = RecordTypeFieldUtils(recordLinkUtil)

    /**
     * Typed records get their password through recordTypeFieldUtil, and others use
     * record.password. The result is null when the record has no BreachWatch data or no entry
     * matches; if several entries match, the first one wins.
     */
    fun getCurrentBWPasswordData(record: Record): Client.BWPassword? =
        record.breachWatchData?.passwordsList?.find {
            if (record.isTyped) {
                // Throws if the record is marked typed but typedRecord is null.
                it.value == recordTypeFieldUtil.getTypedRecordPassword(record.typedRecord!!)
            } else {
                it.value == record.password
            }
        }

    fun getCurrentBWPasswordData(password: String, passwordData: BreachWatchData): Client.BWPassword? =
        passwordData.passwordsList?.find {
            it.value == password
        }

    fun ignore(record: Record) {
        resolve(record, BWStatus.IGNORE)
    }

    fun unignore(record: Record) {
        // Only an entry currently at IGNORE is changed; with no current entry, no data or any
        // other status, the record is left untouched.
        getCurrentBWPasswordData(record)?.let { currentBWPasswordData ->
            record.breachWatchData?.passwordsList?.let { passwords ->
                val currentIndex = passwords.indexOf(currentBWPasswordData)
                if (isIgnored(currentBWPasswordData).not()) return

                // Clearing both fields returns the entry to its default status and a resolved time
                // of 0, so isResolved is false afterwards.
                val updatedPassword = BWPassword.newBuilder(currentBWPasswordData)
                    .clearStatus()
                    .clearResolved()
                    .build()

                // The whole message is rebuilt and reassigned because protobuf messages are
                // immutable; only isModified is set, and other local properties are kept.
                record.breachWatchData = setLocalProperties(
                    BreachWatchData.newBuilder(record.breachWatchData)
                        .setPasswords(currentIndex, updatedPassword)
                        .build(),
                    isModified = true
                )
            }
        }
    }

    fun changedPassword(record: Record) {
        resolve(record, BWStatus.CHANGED)
    }

    /**
     * Shared by ignore and changedPassword. Only a WEAK or BREACHED entry is updated, so ignoring
     * an already ignored or GOOD password does nothing. The entry gets the current time in
     * milliseconds as its resolved date, plus the new status.
     */
    private fun resolve(record: Record, status: BWStatus) {
        getCurrentBWPasswordData(record)?.let { currentBWPasswordData ->
            record.breachWatchData?.passwordsList?.let { passwords ->
                val currentIndex = passwords.indexOf(currentBWPasswordData)
                if (isHighRisk(record).not()) return

                val updatedPassword = BWPassword.newBuilder(currentBWPasswordData)
                    .setResolved(System.currentTimeMillis())
                    .setStatus(status)
                    .build()
                record.breachWatchData = setLocalProperties(
                    BreachWatchData.newBuilder(record.breachWatchData)
                        .setPasswords(currentIndex, updatedPassword)
                        .build(),
                    isModified = true
                )
            }
        }
    }

    fun isHighRisk(record: Record): Boolean {
        return getCurrentBWPasswordData(record)?.let { isHighRisk(it) } ?: false
    }

    /**
     * An entry holds one status, so this is true only for WEAK or BREACHED.
     */
    private fun isHighRisk(passwordData: Client.BWPassword): Boolean {
        val isWeak = isWeak(passwordData)
        val isBreached = isBreached(passwordData)

        return (isWeak || isBreached) && !isIgnored(passwordData)
    }

    fun isWeak(passwordData: Client.BWPassword): Boolean {
        if (passwordData.status == BWStatus.WEAK) {
            return true
        } else {
            return false
        }
    }

    private fun isBreached(passwordData: Client.BWPassword): Boolean {
        if (passwordData.status == BWStatus.BREACHED) {
            return true
        } else {
            return false
        }
    }

    private fun isGood(passwordData: Client.BWPassword): Boolean {
        if (passwordData.status == BWStatus.GOOD) {
            return true
        } else {
            return false
        }
    }

    fun isIgnored(record: Record): Boolean {
        return getCurrentBWPasswordData(record)?.let { isIgnored(it) } ?: false
    }

    fun isIgnored(passwordData: Client.BWPassword): Boolean {
        if (passwordData.status == BWStatus.IGNORE) {
            return true
        } else {
            return false
        }
    }

    /**
     * Gets the timestamp in which the associated password was resolved (GOOD or IGNORED)
     * @param record
     * @return the latest resolved timestamp, or 0 if there is none
     */
    fun getResolvedDate(record: Record): Long {
        // A date is returned only when the current entry is GOOD or IGNORE, and it is the latest
        // resolved time across all entries, not just the current one. Example: a GOOD current
        // entry with entries resolved at 100, 0 and 250 gives 250; no resolved entry, or a WEAK
        // status, gives 0.
        return getCurrentBWPasswordData(record)?.let { currentBWPasswordData ->
            if (isGood(currentBWPasswordData) || isIgnored(currentBWPasswordData)) {
                record.breachWatchData?.passwordsList?.asSequence()
                    ?.filter {
                        isResolved(it)
                    }?.sortedWith(object: Comparator<BWPassword> {
                        // The arguments are swapped so that larger timestamps sort first.
                        override fun compare(a: BWPassword, b: BWPassword): Int = compareValues(b.resolved, a.resolved)
                    })
                    ?.firstOrNull()?.resolved
            } else {
                null
            }
        } ?: 0L
    }

    fun isResolved(passwordData: Client.BWPassword) = passwordData.resolved > 0L

    fun setLocalProperties(breachWatchData: BreachWatchData,
                           isModified: Boolean? = null,
                           revision: Long? = null): BreachWatchData =
        setLocalProperties(breachWatchData, isModified, revision, null, null)

    /**
     * Merges into any existing local properties: a null argument leaves that field as it was, and
     * a non-null one overwrites it, so passing false differs from passing nothing.
     */
    fun setLocalProperties(breachWatchData: BreachWatchData,
                           isModified: Boolean? = null,
                           revision: Long? = null,
                           isRemotelyModified: Boolean? = null,
                           removedGoodPassword: Boolean? = null): BreachWatchData {
        val localPropertiesBuilder = if (breachWatchData.hasLocalProperties()) {
            BreachWatchData.LocalProperties.newBuilder(breachWatchData.localProperties)
        } else {
            BreachWatchData.LocalProperties.newBuilder()
        }

        isModified?.let { localPropertiesBuilder.setIsModified(it) }
        revision?.let { localPropertiesBuilder.setRevision(it) }
        isRemotelyModified?.let { localPropertiesBuilder.setIsRemotelyModified(it) }
        removedGoodPassword?.let { localPropertiesBuilder.setRemovedGoodPassword(it) }

        return BreachWatchData.newBuilder(breachWatchData)
            .setLocalProperties(localPropertiesBuilder.build())
            .build()
    }

    /**
     * A copy of recData whose passwords are set ignored or not ignored, resolved or unresolved
     * (cleared as unignore does), and whose local properties are marked modified unless the data
     * is fully synced.
     */
    fun buildBreachWatchData(recData: BreachWatchData,
                             isFullySynced: Boolean,
                             isIgnored: Boolean,
                             isResolved: Boolean): BreachWatchData {
        // When isIgnored is true, every entry is set to IGNORE; when false, only IGNORE entries
        // have their status cleared, and WEAK, BREACHED and GOOD stay. When isResolved is false,
        // every resolved time is cleared; when true, the current time is stamped only on entries
        // not yet resolved, so existing dates are kept. Example: entries (BREACHED, 0) and
        // (IGNORE, 500) with isIgnored false and isResolved true become (BREACHED, now) and
        // (default, 500).
        val passwords = recData.passwordsList.map { password ->
            val builder = password.toBuilder()
            if (isIgnored) builder.setStatus(BWStatus.IGNORE) else if (this.isIgnored(password)) builder.clearStatus()
            if (!isResolved) builder.clearResolved() else if (!this.isResolved(password)) builder.setResolved(System.currentTimeMillis())
            builder.build()
        }
        val rebuilt = BreachWatchData.newBuilder(recData).clearPasswords().addAllPasswords(passwords).build()
        // isModified is always written here, and is false when the data is fully synced.
        return setLocalProperties(rebuilt, isModified = !isFullySynced)
    }

    internal fun createBreachWatchData(value: String? = null,
                                       resolved: Long? = null,
                                       status: BWStatus? = null,
                                       euid: ByteString? = null,
                                       breachWatchPassword: BWPassword? = null): BreachWatchData {

        // A supplied breachWatchPassword is used as is, and the other arguments are then ignored.
        val breachWatchPasswordObject = breachWatchPassword ?: buildBreachWatchPassword(value, resolved, status, euid)
        return BreachWatchData.newBuilder().addPasswords(breachWatchPasswordObject).build()
    }

    internal fun buildBreachWatchPassword(value: String? = null,
                                          resolved: Long? = null,
                                          status: BWStatus? = null,
                                          euid: ByteString? = null,
                                          breachWatchPasswordObject: BWPassword? = null): BWPassword {
        // Starts from a copy of the given entry when there is one, then overlays only the non-null
        // arguments, so omitted fields keep their copied or default values.
        val builder = breachWatchPasswordObject?.toBuilder() ?: BWPassword.newBuilder()
        value?.let { builder.setValue(it)}
        resolved?.let { builder.setResolved(it)}
        status?.let { builder.setStatus(it)}
        euid?.let { builder.setEuid(it) }

        return builder.build()
    }
}
