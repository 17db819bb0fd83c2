/*
 * Supplies TransitionKeyBuilder's encrypters from two sources: the factory gives the fixed
 * data-key encrypter, and the EncrypterCreator builds a new encrypter for each key passed in.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreator
import com.peldenia.android_apps.keeper.common.util.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.Encrypter

class TransitionKeyEncrypterImpl(private val encrypterFactory: AbstractEncrypterFactory,
                                 private val encrypterCreator: EncrypterCreator)
                                  : TransitionKeyBuilder.TransitionKeyEncrypter {
    /**
     * Asks the factory on every call; nothing is cached here.
     */
    override fun getDataKeyEncrypter(): Encrypter = encrypterFactory.getDataKeyEncrypter()

    override fun createEncrypterFromKey(key: ByteArray) = encrypterCreator.createEncrypter(key)
}
