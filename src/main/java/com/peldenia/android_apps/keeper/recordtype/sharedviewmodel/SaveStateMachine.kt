/*
 * Gathers one SaveData value of each kind, possibly from different callers, and reports when all
 * three are present. The provide, state and clear methods share the three fields under one lock.
 * Clear them after a save so the next save needs fresh values.
 */
package com.peldenia.android_apps.keeper.recordtype.sharedviewmodel

class SaveStateMachine {

    sealed class State {
        object NotReadyToSave : State()
        data class ReadyToSave(
            val files: SaveData.Files,
            val recordType: SaveData.RecordType,
            val totp: SaveData.RecordTotpSaveData
        ) : State()
    }

    private var files: SaveData.Files? = null
    private var recordType: SaveData.RecordType? = null
    private var totp: SaveData.RecordTotpSaveData? = null

    private val lock: Any = Any()

    /**
     * A later value of the same kind replaces the earlier one, and every SaveData subclass has a
     * branch.
     */
    fun provide(saveData: SaveData) {
        synchronized(lock) {
            if (saveData is SaveData.Files) {
                files = saveData
            } else if (saveData is SaveData.RecordType) {
                recordType = saveData
            } else if (saveData is SaveData.RecordTotpSaveData) {
                totp = saveData
            }
        }
    }

    fun state(): State {
        synchronized(lock) {
            // Local copies let the null checks smart-cast, and all three come from one locked
            // read.
            val files = files
            val recordType = recordType
            val totp = totp

            return if (files != null && recordType != null && totp != null) {
                State.ReadyToSave(files, recordType, totp)
            } else {
                State.NotReadyToSave
            }
        }
    }

    fun clear() {
        synchronized(lock) {
            files = null
            recordType = null
            totp = null
        }
    }
}
