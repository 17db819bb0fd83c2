/*
 * Puts each way of unwrapping a drive folder key in its own method, which returns the plain key or
 * null. The ways are the factory's two data-key encrypters, the two owner public key types, the
 * parent folder key, and the team's ECC or RSA private key. Every method catches any Exception and
 * returns null, so a caller can try several in turn without handling errors. No state is kept
 * between calls beyond the injected collaborators.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtilFacade
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.encryption.RsaEncryptionFacade

class DriveFolderKeyEncryptionHelper(
  private val encrypter: AbstractEncrypterFactory,
  private val gcmEncrypterCreator: EncrypterCreator,
  private val encryptionUtilFacade: EncryptionUtilFacade,
  private val eciesCryptoHelper: EciesCryptoHelper,
  private val rsaEncryptionFacade: RsaEncryptionFacade
) {

  fun decryptWithDefaultEncrypter(encryptedFolderKey: ByteArray): ByteArray? {
    return try {
      encrypter.dataKeyEncrypter.decrypt(encryptedFolderKey)
    } catch (e: Exception) {
      null
    }
  }

  fun decryptWithAlternateEncrypter(encryptedFolderKey: ByteArray): ByteArray? {
    return try {
      encrypter.dataKeyGCMEncrypter.decrypt(encryptedFolderKey)
    } catch (e: Exception) {
      null
    }
  }

  fun decryptWithEciesOwnerPublicKey(encryptedFolderKey: ByteArray): ByteArray? {
    return try {
      encryptionUtilFacade.decryptKeyFor(KeyType.ECIES_OWNER_PUBLIC_KEY, encryptedFolderKey)
    } catch (e: Exception) {
      null
    }
  }

  fun decryptWithParentFolderKey(decryptedParentFolderKey: ByteArray, encryptedFolderKey: ByteArray): ByteArray? {
    return try {
      // A new GCM encrypter is built from the parent's plain key on every call, so a wrong parent
      // key shows up as null here.
      gcmEncrypterCreator.createEncrypter(decryptedParentFolderKey).decrypt(encryptedFolderKey)
    } catch (e: Exception) {
      null
    }
  }

  fun decryptWithOwnerPublicKey(encryptedFolderKey: ByteArray): ByteArray? {
    return try {
      encryptionUtilFacade.decryptKeyFor(KeyType.OWNER_PUBLIC_KEY, encryptedFolderKey)
    } catch (e: Exception) {
      null
    }
  }

  fun decryptWithTeamEccPrivateKey(teamEccPrivateKey: ByteArray, encryptedFolderKey: ByteArray): ByteArray? {
    return try {
      // EciesCryptoHelper takes the data first and the key second. This is the reverse of this
      // method's parameter order and of rsaEncryptionFacade's.
      eciesCryptoHelper.decrypt(encryptedFolderKey, teamEccPrivateKey)
    } catch (e: Exception) {
      null
    }
  }

  fun decryptWithTeamRsaPrivateKey(teamRsaPrivateKey: ByteArray, encryptedFolderKey: ByteArray): ByteArray? {
    return try {
      rsaEncryptionFacade.decrypt(teamRsaPrivateKey, encryptedFolderKey)
    } catch (e: Exception) {
      null
    }
  }
}
