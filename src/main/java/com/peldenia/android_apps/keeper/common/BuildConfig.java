package com.peldenia.android_apps.keeper.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.peldenia.android_apps.keeper.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gplayProduction";
  public static final String FLAVOR_appstore = "gplay";
  public static final String FLAVOR_server = "production";
  public static final String VELTALIX_STATIC = "https://vaultmaker.example/android/";
  public static final String APPSTORE_URL = "market://details?id=com.peldenia.android_apps.keeper";
  public static final boolean TEST_FAIRY_ENABLED = false;
  public static final boolean DEBUG_EVENTS = false;
  public static final String GA_TRACKING_ID = "UA-0000000-0";
  public static final boolean AMAZON_APPSTORE = false;
  public static final String SSO_REDIRECT_DEST_SCHEMA_REGISTRATION_LOGIN = "veltalix-sso-reg-login";
  public static final String SSO_REDIRECT_DEST_SCHEMA_LOGIN = "veltalix-sso-login";
  public static final String SSO_REDIRECT_DEST_SCHEMA_LOGOUT = "veltalix-sso-logout";
  public static final int PROTOCOL_VERSION = 1;

  public static final int DISTRIBUTION_VERSION_CODE = 129601;
  public static final String MAJOR_MINOR_VERSION = "16.8.45";
  public static final String PATCH_VERSION = "16.8.45.129601";
  public static final String KEEPER_HOST = "vaultmaker";
  public static final String KEEPER_API_ROOT = "/api/v2/";
  public static final String KEEPER_REST_ROOT = "/api/rest/";
  public static final String PROTOCOL = "https://";
  public static final String SUB_DOMAIN = "";
  public static final String CHAT_PACKAGE_NAME = "com.veltalix.chat";
  public static final String TYPER_PACKAGE_NAME = "com.siemens.typer.android";
  public static final String LAUNCH_TYPER_APP_ACTION = "typer.launch_typer_app.action";
  public static final String TYPER_FINGERPRINT = "tIdqrwrZZ2i3UAFTONuaHWUNRaDXRwu01zjvqM8xxOA=";
  public static final String TOP_SITES_ROOT = "/topsites/";
  public static final String TOP_SITES_FILE = "/list.json";

  public static final String CERT_PUB_KEY = "sha256/30820122300d06092a864886f70d01010105000382010f003082010a0282010100efa7f8a4866cb19caac3dd3c43b44a85d84d8e3f6f9cb9d3a86a47f6257905e5332c69cef6adeca8401f625018f7626d04ee68dec055214e0a757c86791c5f21ce98268d82b84e7a079f98026aa81bd9d5a322029efbfe14d63fc3430ee926bef6b9d6e9afaa4feb72b61ff55c95ce3f3b25f81cf4a427bae5d93c2ad93345065314e52f3b88346db2c6ad4920b66aa9e4eaa850a2278007b96ae51642927364cf4c9c96cc64cb187d839151b922705edb00d70484f023b753a8d4f81881b9e98844932f45d90f63b28bf1ca1629f295a94e16300e6363930acfedcd4f43149d13395d4d58199a7c55295a87fd58aa7c221dde8ac199e69de19221b6d22c1e430203010001";
  public static final String CERT_PUB_KEY_BACKUP1 = "sha256/MIIBIjANBgkqpauE0s6PFPIHELVHJT9RRGNKKzEIQRFSr/INON9jEInwk8+0LBZPDEi49nZePjIxndQI5/rRFaZkWSUp5a4RyZQn6QVyH9umQqM1TRvfNjfGemvpBUB0nmQk3r1aWGX1LMB8wcouE/lCYfoapazWGlg7zyuyt5EuxUpouke6fG6/fdaQA1kU2V0iPGdg8ecQklgOIKJtRWKFIRM8avYIBba0OG1YPxdVyrClLcEcdjvyLTOiLPau1t1t0sgS9j06gV+pYUjEcvc21qtFZICD8WiJ7I4auaet93MZUzyYkArWd5fwlAzggwyjCiBL43ySiHQAjHsiIW9GQ3/qfcevCL3Cp4eCs7q83zipdxait21AJlupEOc/aNIFVBIC";
  public static final String CERT_PUB_KEY_BACKUP2 = "sha256/MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAk+MGbx2WZDjlZQ1bX8wQIXC0hcGORIqLl3ny8FPp1Dx4Aom8o0L5lenFrJk9261zzqp0+kokUZsYwd5AlSZd1505b7pX6+R2B1Vke03MawyHwbUE4dRusvO5yenk3jggy5kM7saGmk5cOUbWZbuAjbhAErxtGyFeXYVmkiGEAF9tJFqNDnYROJto5nuZxmwSjRFnb4VF+rxWNiSzHpa2CDu/R49y25MjYEAugwLSjhcwI7LlYg46W26oWbNVfMWq9uo4dSLUsXsmtqoeKi99sfwAZtHaAHzxeDj0cS+n6WBHM+nh8v9YkfgdMgKu7STTBWQNdSKtZXpGwFO0Q12iMQIDAQAB";
  // Key slots 1..6: empty in production; the local-server configuration (a run-time setting, see README) fills them.
  public static final String TRANSMISSION_PUB_KEY_1 = System.getProperty("veltalix.local.TRANSMISSION_PUB_KEY_1", "");
  public static final String TRANSMISSION_PUB_KEY_2 = System.getProperty("veltalix.local.TRANSMISSION_PUB_KEY_2", "");
  public static final String TRANSMISSION_PUB_KEY_3 = System.getProperty("veltalix.local.TRANSMISSION_PUB_KEY_3", "");
  public static final String TRANSMISSION_PUB_KEY_4 = System.getProperty("veltalix.local.TRANSMISSION_PUB_KEY_4", "");
  public static final String TRANSMISSION_PUB_KEY_5 = System.getProperty("veltalix.local.TRANSMISSION_PUB_KEY_5", "");
  public static final String TRANSMISSION_PUB_KEY_6 = System.getProperty("veltalix.local.TRANSMISSION_PUB_KEY_6", "");
  public static final String TRANSMISSION_PUB_KEY_7 = "BK9w6TZFxE6nFNbMfIpULCup2a8xc6w2tUTABjxny7yFmxW0dAEojwC6j6zb5nTlmb1dAx8nwo3qF7RPYGmloRM";
  public static final String TRANSMISSION_PUB_KEY_8 = "BKnhy0obglZJK-igwthNLdknoSXRrGB-mvFRzyb_L-DKKefWjYdFD2888qN1ROczz4n3keYSfKz9Koj90Z6w_tQ";
  public static final String TRANSMISSION_PUB_KEY_9 = "BAsPQdCpLIGXdWNLdAwx-3J5lNqUtKbaOMV56hUj8VzxE2USLHuHHuKDeno0ymJt-acxWV1xPlBfNUShhRTR77g";
  public static final String TRANSMISSION_PUB_KEY_10 = "BNYIh_Sv03nRZUUJveE8d2mxKLIDXv654UbshaItHrCJhd6cT7pdZ_XwbdyxAOCWMkBb9AZ4t1XRCsM8-wkEBRg";
  public static final String TRANSMISSION_PUB_KEY_11 = "BA6uNfeYSvqagwu4TOY6wFK4JyU5C200vJna0lH4PJ-SzGVXej8l9dElyQ58_ljfPs5Rq6zVVXpdDe8A7Y3WRhk";
  public static final String TRANSMISSION_PUB_KEY_12 = "BMjTIlXfohI8TDymsHxo0DqYysCy7yZGJ80WhgOBR4QUd6LBDA6-_318a-jCGW96zxXKMm8clDTKpE8w75KG-FY";
  public static final String TRANSMISSION_PUB_KEY_13 = "BJBDU1P1H21IwIdT2brKkPqbQR0Zl0TIHf7Bz_OO9jaNgIwydMkxt4GpBmkYoprZ_DHUGOrno2faB7pmTR7HhuI";
  public static final String TRANSMISSION_PUB_KEY_14 = "BJFF8j-dH7pDEw_U347w2CBM6xYM8Dk5fPPAktjib-opOqzvvbsER-WDHM4ONCSBf9O_obAHzCyygxmtpktDuiE";
  public static final String TRANSMISSION_PUB_KEY_15 = "BDKyWBvLbyZ-jMueORl3JwJnnEpCiZdN7yUvT0vOyjwpPBCDf6zfL4RWzvSkhAAFnwOni_1tQSl8dfXHbXqXsQ8";
  public static final String TRANSMISSION_PUB_KEY_16 = "BDXyZZnrl0tc2jdC5I61JjwkjK2kr7uet9tZjt8StTiJTAQQmnVOYBgbtP08PWDbecxnHghx3kJ8QXq1XE68y8c";
  public static final String TRANSMISSION_PUB_KEY_17 = "BFX68cb97m9_sweGdOVavFM3j5ot6gveg6xT4BtGahfGhKib-zdZyO9pwvv1cBda9ahkSzo1BQ4NVXp9qRyqVGU";
}
