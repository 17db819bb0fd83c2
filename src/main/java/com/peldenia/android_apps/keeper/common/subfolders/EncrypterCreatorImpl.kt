/*
 * Implements EncrypterCreator by handing each raw key to EncrypterFactory.getDefaultEncrypter, so
 * holders of this creator get the factory's default encrypter.
 */
package com.peldenia.android_apps.keeper.common.subfolders

import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator

class EncrypterCreatorImpl : EncrypterCreator {

    override fun createEncrypter(key: ByteArray): Encrypter {
        return EncrypterFactory.getDefaultEncrypter(key)
    }
}
