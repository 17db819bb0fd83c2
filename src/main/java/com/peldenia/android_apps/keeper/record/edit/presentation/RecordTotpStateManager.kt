/*
 * Holds at most one pending TOTP entry for a record being edited, together with that record's uid
 * and title. Setting or adding fails with an error while an entry is held, so callers must clear,
 * remove or discard first. Reads hand back a deep copy of the JSON, so the held object cannot be
 * changed through the result.
 */
package com.peldenia.android_apps.keeper.record.edit.presentation

import com.peldenia.android_apps.keeper.utils.JSONUtil

import javax.inject.Inject

import org.json.JSONObject

class RecordTotpStateManager @Inject constructor() {

    private var totpState: RecordTotpState? = null

    data class RecordTotpState(
        val currentTotpJson: JSONObject,
        val recordUid: String,
        val recordTitle: String
    )

    fun currentTotpState(): RecordTotpState? {
        /**
         * The JSON is copied with JSONUtil.deepCopy while uid and title are plain strings; the
         * result is null when nothing is held.
         */
        return totpState?.copy(currentTotpJson = defensiveCopy(totpState!!.currentTotpJson))
    }

    fun clear() {
        totpState = null
    }

    fun alreadyHasRecordTotp() = totpState != null

    fun removeTotp() {
        totpState = null
    }

    fun setCurrentTotpState(state: RecordTotpState) {
        // A second call without clearing first throws an IllegalStateException instead of
        // replacing the held entry.
        if (this.totpState != null) error("current totp json already set")
        this.totpState = state.copy(
            currentTotpJson = state.currentTotpJson,
            recordUid = state.recordUid,
            recordTitle = state.recordTitle
        )
    }

    fun addTotp(state: RecordTotpState) {
        if (alreadyHasRecordTotp()) error("totp already exists")
        this.totpState = state.copy(
            currentTotpJson = state.currentTotpJson,
            recordUid = state.recordUid,
            recordTitle = state.recordTitle
        )
    }

    fun discardChanges() {
        totpState = null
    }

    private fun defensiveCopy(json: JSONObject): JSONObject =
        JSONObject().also { copy ->
            JSONUtil.deepCopy(json, copy)
        }
}
