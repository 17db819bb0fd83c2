package com.peldenia.android_apps.keeper;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.peldenia.android_apps.keeper";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "gplayProduction";

  public static final int VERSION_CODE = 12960101;

  public static final String VERSION_NAME = "app 16.8.45.129601";

  public static final String FLAVOR_appstore = "gplay";

  public static final String FLAVOR_server = "production";
}
