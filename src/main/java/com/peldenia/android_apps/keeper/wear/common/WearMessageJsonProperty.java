/*
 * Lists four property names, spelled as they would appear as JSON keys.
 */
package com.peldenia.android_apps.keeper.wear.common;

public enum WearMessageJsonProperty {
  requestor,
  passcode,
  generatedTime,
  twoFactorMode
}
