/*
 * Room entity for the local_user table, one row per uid, holding the primary email, an offline
 * flag, user settings, a record-types flag and three record template version counters. uidBytes
 * turns the base64 uid string into raw bytes. Unlike LocalKey, equality, hashing and the string
 * form cover every stored column, including the generated id.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import android.util.Base64
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.peldenia.android_apps.keeper.localaccountapi.UserSettings

/**
 * The unique uid index makes a second insert with an existing uid a conflict rather than a new
 * row.
 */
@Entity(
    tableName = "local_user",
    indices= [
        Index(value = ["uid"], unique = true)
    ])
/**
 * Kotlin defaults apply only to constructor calls; the defaultValue strings become SQL column
 * defaults, used when a row is written without that column. UserSettings is not a primitive column
 * type, so Room needs a type converter to store it.
 */
data class LocalUser(
    @ColumnInfo(name="uid")
    val uid: String,

    @ColumnInfo(name="primary_email")
    val primaryEmail: String,

    @ColumnInfo(name="available_offline")
    val availableOffline: Boolean = false,

    @ColumnInfo(name="user_settings")
    val userSettings: UserSettings = UserSettings(),

    @ColumnInfo(name="record_types_enabled", defaultValue = "true")
    var recordTypesEnabled: Boolean = true,

    @ColumnInfo(name="standard_record_template_version", defaultValue = "0")
    var standardRecordTemplateVersion: Int = 0,

    @ColumnInfo(name="user_record_template_version", defaultValue = "0")
    var userRecordTemplateVersion: Int = 0,

    @ColumnInfo(name="enterprise_record_template_version", defaultValue = "0")
    var enterpriseRecordTemplateVersion: Int = 0
) {
    /**
     * Outside the constructor, so copy() and componentN() leave it out; 0 means Room generates the
     * key on insert.
     */
    @PrimaryKey(true)
    var id: Int = 0

    // URL_SAFE | NO_WRAP | NO_PADDING
    fun uidBytes(): ByteArray =
        Base64.decode(uid, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    /**
     * Because id is compared, an unsaved user (id 0) never equals the same user read back from the
     * table with its assigned id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocalUser

        if (uid != other.uid) return false
        if (primaryEmail != other.primaryEmail) return false
        if (availableOffline != other.availableOffline) return false
        if (userSettings != other.userSettings) return false
        if (recordTypesEnabled != other.recordTypesEnabled) return false
        if (standardRecordTemplateVersion != other.standardRecordTemplateVersion) return false
        if (userRecordTemplateVersion != other.userRecordTemplateVersion) return false
        if (enterpriseRecordTemplateVersion != other.enterpriseRecordTemplateVersion) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Mirrors equals field by field; the Int columns are added directly, so for example uid hash h
     * with all else equal differs by 31 steps per field.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + primaryEmail.hashCode()
        result = 31 * result + availableOffline.hashCode()
        result = 31 * result + userSettings.hashCode()
        result = 31 * result + recordTypesEnabled.hashCode()
        result = 31 * result + standardRecordTemplateVersion
        result = 31 * result + userRecordTemplateVersion
        result = 31 * result + enterpriseRecordTemplateVersion
        result = 31 * result + id
        return result
    }

    /**
     * Email and settings are printed in full; only the sort-order label shows a fixed placeholder.
     */
    override fun toString(): String {
        return "LocalUser(" +
                "uid='$uid', " +
                "primaryEmail='$primaryEmail', " +
                "availableOffline=$availableOffline, " +
                "recordTypesEnabled=$recordTypesEnabled, " +
                "userSettings=$userSettings, " +
                "standardRecordTemplateVersion=$standardRecordTemplateVersion, " +
                "userRecordTemplateVersion=$userRecordTemplateVersion, " +
                "enterpriseRecordTemplateVersion=$enterpriseRecordTemplateVersion, " +
                "recordTypesSortOrder='<omitted>', " +
                "id=$id)"
    }

}
