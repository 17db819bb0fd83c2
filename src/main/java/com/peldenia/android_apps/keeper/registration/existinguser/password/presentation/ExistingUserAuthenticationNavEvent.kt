/*
 * Defines the navigation outcomes of existing-user authentication as a closed set, so a `when`
 * over them can be exhaustive without an else branch. Each case carries what its destination
 * needs: a login token with parameters, encryption parameter bytes with a change type, or just the
 * expired token.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.presentation

import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.RegistrationLoginParams

sealed class ExistingUserAuthenticationNavEvent {
  data class LoginSuccessful(
    val loginToken: LoginToken,
    val loginParams: RegistrationLoginParams
  ) : ExistingUserAuthenticationNavEvent()

  data class ChangeMasterPassword(
    val encryptionParamsBytes: ByteArray,
    val changeType: ChangeMasterPasswordActivityReference.ChangeType
  ) : ExistingUserAuthenticationNavEvent() {

    // The byte array is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ChangeMasterPassword

      if (!encryptionParamsBytes.contentEquals(other.encryptionParamsBytes)) return false
      return changeType == other.changeType
    }

    override fun hashCode(): Int {
      // The hash is built from the same two values that equals compares, with the array hashed by
      // content, so two events holding identical bytes and the same change type always hash alike.
      return encryptionParamsBytes.contentHashCode() * 31 + changeType.hashCode()
    }
  }

  data class LoginTokenExpired(
    val loginToken: LoginToken
  ) : ExistingUserAuthenticationNavEvent()
}
