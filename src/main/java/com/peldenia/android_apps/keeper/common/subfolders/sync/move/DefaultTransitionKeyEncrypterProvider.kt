/*
 * Builds TransitionKeyEncrypter objects that encrypt each moved object's key, choosing the cipher
 * by object type. createWithKey builds both of its encrypters from a caller-supplied key.
 * createWithDataKey instead reuses the factory's data-key encrypters. In both, RecordV3 keys go
 * through a GCM encrypter and every other type goes through the other encrypter.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveObject.MoveObjectType.RecordV3
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.TransitionKeyBuilder.ObjectToMoveKey
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.TransitionKeyBuilder.TransitionKeyEncrypter
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.TransitionKeyBuilder.TransitionKeyEncrypterProvider
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator

class DefaultTransitionKeyEncrypterProvider(
    private val encrypterFactory: AbstractEncrypterFactory,
    private val encrypterCreator: EncrypterCreator,
    private val gcmEncrypterCreator: GCMEncrypterCreator
) : TransitionKeyEncrypterProvider {
    override fun createWithKey(key: ByteArray): TransitionKeyEncrypter {
        // Both encrypters are created once per call, before any encryption happens, so the
        // returned object reuses the same pair for every key it encrypts.
        val aesCbcEncrypter = encrypterCreator.createEncrypter(key)
        val aesGcmEncrypter = gcmEncrypterCreator.createEncrypter(key)

        return object : TransitionKeyEncrypter {
            override fun encrypt(objectToMoveKey: ObjectToMoveKey): ByteArray {
                // RecordV2 and RecordV3 share the "record" property, but they differ here, because
                // only RecordV3 takes the GCM path.
                return when (objectToMoveKey.objectType) {
                    RecordV3 -> aesGcmEncrypter.encrypt(objectToMoveKey.key)
                    else -> aesCbcEncrypter.encrypt(objectToMoveKey.key)
                }
            }
        }
    }

    override fun createWithDataKey(): TransitionKeyEncrypter {
        // These properties are read when the encrypter is created, and the returned object keeps
        // those instances for all later encrypt calls.
        val dataKeyEncrypter = encrypterFactory.dataKeyEncrypter
        val dataKeyGCMEncrypter = encrypterFactory.dataKeyGCMEncrypter

        return object : TransitionKeyEncrypter {
            override fun encrypt(objectToMoveKey: ObjectToMoveKey): ByteArray {
                return when (objectToMoveKey.objectType) {
                    RecordV3 -> dataKeyGCMEncrypter.encrypt(objectToMoveKey.key)
                    else -> dataKeyEncrypter.encrypt(objectToMoveKey.key)
                }
            }
        }
    }
}
