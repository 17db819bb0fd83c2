package com.peldenia.android_apps.keeper.securityauditapi;

public final class R {
  private R() {}
}
