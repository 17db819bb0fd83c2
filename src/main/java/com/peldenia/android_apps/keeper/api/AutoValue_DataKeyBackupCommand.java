/*
 * Immutable holder behind DataKeyBackupCommand.create. The constructor rejects null arguments, and
 * equals and hashCode compare all four values, the key bytes by content.
 */
package com.peldenia.android_apps.keeper.api;

import java.util.Arrays;
import java.util.Objects;

final class AutoValue_DataKeyBackupCommand extends DataKeyBackupCommand {

  private final String email;

  private final String securityQuestion;

  private final String answer;

  /**
   * The array is stored and returned as the same reference, so later changes to it by the caller
   * show through this object.
   */
  private final byte[] decryptedEncryptionKey;

  AutoValue_DataKeyBackupCommand(
      String email,
      String securityQuestion,
      String answer,
      byte[] decryptedEncryptionKey) {
    // Each null argument throws NullPointerException with a message naming it, such as "Null
    // answer".
    Objects.requireNonNull(email, "Null email");
    this.email = email;
    Objects.requireNonNull(securityQuestion, "Null securityQuestion");
    this.securityQuestion = securityQuestion;
    Objects.requireNonNull(answer, "Null answer");
    this.answer = answer;
    Objects.requireNonNull(decryptedEncryptionKey, "Null decryptedEncryptionKey");
    this.decryptedEncryptionKey = decryptedEncryptionKey;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public String securityQuestion() {
    return securityQuestion;
  }

  @Override
  public String answer() {
    return answer;
  }

  @Override
  public byte[] decryptedEncryptionKey() {
    return decryptedEncryptionKey;
  }

  @Override
  public String toString() {
    // The byte array is printed element by element through Arrays.toString, not by its identity.
    return "DataKeyBackupCommand{"
         + "email=" + email + ", "
         + "securityQuestion=" + securityQuestion + ", "
         + "answer=" + answer + ", "
         + "decryptedEncryptionKey=" + Arrays.toString(decryptedEncryptionKey)
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DataKeyBackupCommand) {
      DataKeyBackupCommand that = (DataKeyBackupCommand) o;
      // Accepts any DataKeyBackupCommand. For another instance of this class it reads the key
      // field directly instead of calling the accessor.
      return (this.email.equals(that.email()))
           && (this.securityQuestion.equals(that.securityQuestion()))
           && (this.answer.equals(that.answer()))
           && (Arrays.equals(this.decryptedEncryptionKey, (that instanceof AutoValue_DataKeyBackupCommand) ? ((AutoValue_DataKeyBackupCommand) that).decryptedEncryptionKey : that.decryptedEncryptionKey()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 then XORs in that field's hash.
    // Arrays.hashCode keeps the result consistent with the content comparison in equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= email.hashCode();
    h$ *= 1000003;
    h$ ^= securityQuestion.hashCode();
    h$ *= 1000003;
    h$ ^= answer.hashCode();
    h$ *= 1000003;
    h$ ^= Arrays.hashCode(decryptedEncryptionKey);
    return h$;
  }

}
