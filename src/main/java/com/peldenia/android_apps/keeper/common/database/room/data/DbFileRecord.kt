/*
 * Maps one file entry to a Room row in table file_record and to a kotlinx.serialization form.
 * Fields marked with kotlinx @Transient still become database columns but are left out of the
 * serialized form. Examples are the local id, userId, the encrypted key and data, and revision.
 */
package com.peldenia.android_apps.keeper.common.database.room.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Room assigns id on insert because its default is 0 and autoGenerate is set. uid and fileKeyType
 * have no defaults, so both are required when constructing and when decoding. Decoding input that
 * lacks fileKeyType fails.
 */
@Entity(tableName = "file_record")
@Serializable
data class DbFileRecord(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") @Transient var id: Int = 0,
                        @ColumnInfo(name = "uid") var uid: String,
                        @Transient @ColumnInfo(name = "user_id") var userId: Int = -1,
                        @ColumnInfo(name = "encrypted_record_key")
                        @Transient
                        var encryptedRecordKey: String = "",
                        @ColumnInfo(name = "encrypted_data")
                        @Transient
                        var encryptedData: String = "",
                        @ColumnInfo(name = "file_size") var fileSize: Long = 0,
                        @ColumnInfo(name = "thumb_size") var thumbSize: Int = 0,
                        @ColumnInfo(name = "revision")
                        @Transient
                        var revision: Long = 0,
                        @ColumnInfo(name = "file_key_type") var fileKeyType: Int,
                        @ColumnInfo(name = "modified") var modified: Boolean = false)
