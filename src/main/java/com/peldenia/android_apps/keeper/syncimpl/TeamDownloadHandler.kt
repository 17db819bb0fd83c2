/*
 * Turns a downloaded team protobuf into a Team value. It decrypts the team key, builds two
 * encrypters from it and uses them to unlock the team's RSA and ECC private keys. It then decrypts
 * each shared folder key with the key its type calls for. toTeam drives the flow and feeds the
 * unlocked keys to toSharedFolderKey through the RxJava Function made by sharedFolderKeyFunction.
 * Failures degrade instead of throwing: a private key that won't decrypt becomes an empty array,
 * and a shared folder key that fails becomes the BLANK key.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.vos.SharedFolderKey
import com.peldenia.android_apps.keeper.common.vos.Team
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.ErrorLogger
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.encryption.RSAEncryptionUtil
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.google.protobuf.ByteString
import com.veltalix.proto.Vault

import io.reactivex.Observable
import io.reactivex.functions.Function

object TeamDownloadHandler {

  /**
   * The same instance is returned for every shared folder key that fails, so failed entries still
   * take a place in the team's list.
   */
  private val fallbackKey: SharedFolderKey = SharedFolderKey.BLANK

  fun toSharedFolderKey(
    teamEncrypter: Encrypter?,
    teamEccPrivateKey: ByteArray,
    teamPrivateKey: ByteArray,
    teamUid: String?,
    sharedFolderKey: Vault.SharedFolderKey
  ): SharedFolderKey {
    val sharedFolderKeyUidBytes: ByteString = sharedFolderKey.sharedFolderUid
    val sharedFolderKeyUid = sharedFolderKeyUidBytes.toEncodedString()
    // The match is on the protobuf enum's number. A number with no matching Type gives null, which
    // falls to the RSA branch and is also passed to create.
    val sharedFolderKeyType: SharedFolderKey.Type? = SharedFolderKey.Type.values().firstOrNull { it.value() == sharedFolderKey.keyType.number }
    val sharedFolderKeyRaw = sharedFolderKey.sharedFolderKey.toByteArray()
    try {
        // Unknown key types fall back to RSA decryption
        val sharedFolderKeyValue: ByteArray? = when (sharedFolderKeyType) {
          // If the team encrypter is null, the key value is null, and that null still goes to
          // create rather than counting as a failure.
          SharedFolderKey.Type.TEAM_KEY -> teamEncrypter?.decrypt(sharedFolderKeyRaw)
          SharedFolderKey.Type.TEAM_ECC_PUBLIC_KEY -> EciesCryptoHelper().decrypt(sharedFolderKeyRaw, teamEccPrivateKey)
          else -> RSAEncryptionUtil.decryptWithPrivateKey(teamPrivateKey, sharedFolderKeyRaw)
        }
        return SharedFolderKey.create(sharedFolderKeyUid, sharedFolderKeyValue, sharedFolderKeyType)
      } catch (e: RuntimeException) {
        // Only RuntimeException is caught. The log ties the folder uid to the key type name and
        // the team uid.
        ErrorLogger.logError("SharedFolderKey.key:$sharedFolderKeyUid", "${sharedFolderKeyType?.name}:$teamUid", e)
        return fallbackKey
      }
  }

  fun toTeam(vaultTeam: Vault.Team): Team {
    val teamUidBytes: ByteString = vaultTeam.teamUid
    val teamUid = teamUidBytes.toEncodedString()
    val builder = Team.builder()
        .uid(teamUid)
        .name(vaultTeam.name)
        .restrictEdit(vaultTeam.restrictEdit)
        .restrictShare(vaultTeam.restrictShare)
        .restrictView(vaultTeam.restrictView)
    val encryptedTeamKeyBytes: ByteArray = vaultTeam.teamKey.toByteArray()
    val encryptedPrivateKeyBytes: ByteArray = vaultTeam.teamPrivateKey.toByteArray()
    val encryptedEccPrivateKeyBytes: ByteArray = vaultTeam.teamEccPrivateKey.toByteArray()
    // The team key's own type picks how EncryptionUtil unwraps it. The resulting bytes seed both
    // encrypters below.
    val encryptionType: KeyType = KeyType.fromValue(vaultTeam.teamKeyTypeValue)
    val keyBytes: ByteArray = EncryptionUtil.decryptKeyFor(encryptionType, encryptedTeamKeyBytes)
    val rsaTeamEncrypter: Encrypter? = try {
        EncrypterFactory.getNonCachedDefaultEncrypter(keyBytes)
      } catch (e: InvalidKeyException) {
        // After restartApp the method goes on and returns null for this encrypter, so the rest of
        // toTeam still runs.
        EncryptionExceptionUtils.restartApp()
        null
      }
    val eccTeamEncrypter: Encrypter? = try {
        EncrypterFactory.getNonCachedGCMEncrypter(keyBytes)
      } catch (e: InvalidKeyException) {
        EncryptionExceptionUtils.restartApp()
        null
      }
    // When both encrypters fail, the result comes from a fresh builder, so the uid, name and
    // restrictions set above are lost.
    if (rsaTeamEncrypter == null && eccTeamEncrypter == null) {
      return Team.builder().build()
    } else {
      val rsaPrivateKeyBytes: ByteArray = try {
          // The default encrypter unlocks the RSA private key and the GCM encrypter unlocks the
          // ECC one. A missing encrypter or any exception gives an empty array instead of
          // aborting.
          rsaTeamEncrypter?.decrypt(encryptedPrivateKeyBytes) ?: ByteArray(0)
        } catch (e: Exception) {
          ByteArray(0)
        }
      val eccPrivateKeyBytes: ByteArray = try {
          eccTeamEncrypter?.decrypt(encryptedEccPrivateKeyBytes) ?: ByteArray(0)
        } catch (e: Exception) {
          ByteArray(0)
        }
      // This runs synchronously on the calling thread and keeps input order. An empty key list
      // gives an empty list.
      val sharedFolderKeys: List<SharedFolderKey> = Observable.fromIterable(vaultTeam.sharedFolderKeysList)
          .map(sharedFolderKeyFunction(rsaTeamEncrypter, rsaPrivateKeyBytes, eccPrivateKeyBytes, teamUid))
          .toList().blockingGet()

      // Only the RSA private key is stored on the Team. The ECC private key is used just for the
      // shared folder keys.
      return builder
          .key(keyBytes)
          .keyType(encryptionType)
          .privateKey(rsaPrivateKeyBytes)
          .sharedFolderKeys(sharedFolderKeys)
          .build()
    }
  }

  /**
   * The RSA private key comes before the ECC key here, but after it in toSharedFolderKey. The
   * lambda passes them in the swapped order.
   */
  fun sharedFolderKeyFunction(
    teamEncrypter: Encrypter?,
    teamPrivateKey: ByteArray,
    teamEccPrivateKey: ByteArray,
    teamUid: String?
  ): Function<Vault.SharedFolderKey, SharedFolderKey> {
    return Function { sharedFolderKey ->
      toSharedFolderKey(teamEncrypter, teamEccPrivateKey, teamPrivateKey, teamUid, sharedFolderKey)
    }
  }
}
