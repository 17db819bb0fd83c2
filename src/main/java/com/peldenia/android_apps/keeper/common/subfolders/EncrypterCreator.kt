/*
 * Turns a raw key byte array into an Encrypter for its callers.
 */
package com.peldenia.android_apps.keeper.common.subfolders

import com.peldenia.android_apps.keeper.encryption.Encrypter

interface EncrypterCreator {
    fun createEncrypter(key: ByteArray): Encrypter
}
