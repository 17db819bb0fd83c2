/*
 * Contract for keyed device storage of strings and byte arrays, with nullable reads and key
 * removal.
 */
package com.peldenia.android_apps.keeper.devicestorage

interface SecureDeviceStorage {

    fun getString(key: String): String?

    fun putString(key: String, value: String)

    fun putBytes(key: String, value: ByteArray)

    fun getBytes(key: String): ByteArray?

    fun remove(key: String)
}
