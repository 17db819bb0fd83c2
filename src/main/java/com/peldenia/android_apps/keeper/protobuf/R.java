package com.peldenia.android_apps.keeper.protobuf;

public final class R {
  private R() {
  }
}
