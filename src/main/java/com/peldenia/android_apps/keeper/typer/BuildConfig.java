package com.peldenia.android_apps.keeper.typer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.peldenia.android_apps.keeper.typer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gplayProduction";
  public static final String FLAVOR_appstore = "gplay";
  public static final String FLAVOR_server = "production";
  public static final String TYPER_FINGERPRINT = "e9S8dxY19kUkIr7FLUxLGu-FnejgTe39fgfefPbAjR4=";
  public static final String TYPER_PACKAGE_NAME = "com.siemens.typer";
  public static final String LAUNCH_TYPER_APP_ACTION = "typer.launch_typer_app.action";
}
