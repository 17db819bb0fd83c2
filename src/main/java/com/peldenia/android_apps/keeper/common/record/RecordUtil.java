/*
 * Static helpers for records: an enforcement check that hides shared passwords from non-owners,
 * URL validation that also accepts RDP, FTP, SFTP, FTPS and SSH links, a label test for password
 * fields, factories for a record's encrypters, and an edit-permission check. The encrypter
 * factories restart the app and return null when the key is rejected. The edit check answers from
 * the record's local flag right away. When that flag is false, it asks the server in the
 * background only so that a toast can name the owner.
 */
package com.peldenia.android_apps.keeper.common.record;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utils.ValidateUtil;

import org.apache.commons.validator.routines.UrlValidator;

public class RecordUtil {

  public static boolean adminHideSharedPassword(Record record) {
    return EnforcementUtil.getBoolean(Enforcement.hideSharedPasswordView) && !record.isOwner();
  }

  public static boolean validateUrl(String url) {
    // Passing null schemes makes the validator use its default schemes, and ALLOW_LOCAL_URLS also
    // accepts local hosts such as localhost.
    UrlValidator urlValidator = new UrlValidator((String[]) null, UrlValidator.ALLOW_LOCAL_URLS);
    return urlValidator.isValid(url) || isNonWebProtocol(url);
  }

  public static boolean isNonWebProtocol(String url) {
    return ValidateUtil.isRdpProtocol(url) || ValidateUtil.isFtpProtocol(url) || ValidateUtil.isSftpProtocol(url) || ValidateUtil.isFtpsProtocol(url) || ValidateUtil.isSshProtocol(url);
  }

  public static boolean isPassword(Context context, String label) {
    String passwordString = context.getString(R.string.password);
    // The test is a substring match on the lowercased label, so a label such as Admin password
    // counts when the resource word is password.
    return label.toLowerCase(UserLocale.INSTANCE.getLocale()).contains(passwordString);
  }

  public static Encrypter getRecordEncrypter(Record record) {
    Encrypter encrypter = null;
    try {
      // On InvalidKeyException the app is restarted and null is returned, so callers can receive
      // null.
      encrypter = EncrypterFactory.getEncrypterForCipher(3, record.getRecordKey());
    } catch (InvalidKeyException e) {
      EncryptionExceptionUtils.restartApp();
    }

    return encrypter;
  }

  public static Encrypter getRecordTypeEncrypter(Record record) {
    return getRecordTypeEncrypter(record.getRecordKey());
  }

  public static Encrypter getRecordTypeEncrypter(byte[] recordKey) {
    Encrypter encrypter = null;
    try {
      encrypter = EncrypterFactory.getGCMEncrypter(recordKey);
    } catch (InvalidKeyException e) {
      EncryptionExceptionUtils.restartApp();
    }

    return encrypter;
  }

  public static boolean isRecordEditable(final Record record, Context context) {
    return isRecordEditable(record, context, true);
  }

  /**
   * Returns false whenever the local canEdit flag is false, even if the server refresh later
   * grants edit; a record with a blank uid is never editable.
   */
  public static boolean isRecordEditable(final Record record, Context context, final boolean showToast) {
    boolean isEditable = false;

    if (StringUtil.notBlank(record.getUid())) {
      if (record.canEdit()) {
        isEditable = true;
      } else {
        // refresh permissions from the server so the toast can name the record owner
        new RecordServerPermissions(context).applyTo(record).execute((c, success, email) -> {
          // This runs after the server refresh has updated the flags, so the toast is shown only
          // when the server also denies edit.
          if (!record.canEdit() && showToast) {
            RecordServerPermissions.showNoEditPermissionToast(c, email);
          }
        });
      }
    }

    return isEditable;
  }
}
