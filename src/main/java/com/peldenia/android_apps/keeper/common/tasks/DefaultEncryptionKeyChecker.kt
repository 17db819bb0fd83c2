/*
 * Reports whether encryption keys are present by asking the injected key manager, which defaults
 * to its shared instance.
 */
package com.peldenia.android_apps.keeper.common.tasks

import com.peldenia.android_apps.keeper.common.util.KeyManager

class DefaultEncryptionKeyChecker(
    private val keyManager: KeyManager = KeyManager.getInstance()
) : SuggestionsDataSourceImpl.EncryptionKeyChecker {

    override fun encryptionKeysSet(): Boolean {
        return keyManager.haveKeys()
    }
}
