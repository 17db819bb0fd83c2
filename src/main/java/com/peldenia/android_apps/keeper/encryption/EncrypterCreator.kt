/*
 * Contract that turns raw key bytes into an Encrypter instance.
 */
package com.peldenia.android_apps.keeper.encryption

interface EncrypterCreator {
    fun createEncrypter(key: ByteArray): Encrypter
}
