/*
 * Room type converters that store the audit proto messages as encrypted byte arrays. Writing
 * serializes the message and encrypts it with the client key; reading decrypts the bytes and
 * parses them back.
 */
package com.peldenia.android_apps.keeper.common.database.room.converter

import androidx.room.TypeConverter

import com.veltalix.proto.Client.BWPassword
import com.veltalix.proto.Client.BreachWatchData

object AuditDataConverter {

    private val helper = RoomConverterHelper()

    @JvmStatic
    @TypeConverter
    fun toBWPassword(value: ByteArray?): BWPassword? {
        if (value == null) return null

        // Null comes back both for a null column and when decryption yields null, for example when
        // no client key is loaded, so the entity field is then null.
        val encryptedBytes = helper.decrypt(value) ?: return null
        return BWPassword.parseFrom(encryptedBytes)
    }

    @JvmStatic
    @TypeConverter
    fun fromBWPassword(value: BWPassword?): ByteArray? {
        if (value == null) return null

        return helper.encrypt(value.toByteArray())
    }

    @JvmStatic
    @TypeConverter
    fun toBreachWatchData(value: ByteArray?): BreachWatchData? {
        if (value == null) return null
        val decryptedBytes = helper.decrypt(value) ?: return null
        return BreachWatchData.parseFrom(decryptedBytes)
    }

    @JvmStatic
    @TypeConverter
    fun fromBreachWatchData(value: BreachWatchData?): ByteArray? {
        if (value == null) return null

        return helper.encrypt(value.toByteArray())
    }
}
