/*
 * Holds encrypted bytes together with the key type that produced them.
 */
package com.peldenia.android_apps.keeper.common.util.encryption

import com.peldenia.android_apps.keeper.encryption.KeyType

/**
 * With KeyType.NONE, the payload holds the unencrypted input bytes.
 */
class CipherTextData internal constructor(
    internal val keyTypeUsed: KeyType,
    internal val encryptedPayload: ByteArray
)
