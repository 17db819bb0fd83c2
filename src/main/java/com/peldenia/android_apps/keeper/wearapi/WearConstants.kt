/*
 * Holds shared data paths, asset keys, capability names and one display time as compile-time
 * constants, so every user inlines the same literal values.
 */
package com.peldenia.android_apps.keeper.wearapi

object WearConstants {
    const val WEAR_RECORD_DATA_PATH = "/wear_record_data"
    const val DISPLAY_ON_WATCH = "display_on_watch"
    const val WATCH_RECORD_DATA_ASSET_KEY = "wear_record_data_asset"

    const val WEAR_USER_SETTINGS_PATH = "/wear_user_settings"
    const val WATCH_USER_SETTINGS_ASSET_KEY = "wear_user_settings_asset"

    const val LOGIN_SUCCESS_OR_FAILURE_DISPLAY_TIME = 7000

    const val KEEPER_WEARABLE_CAPABILITY_NAME = "keeper_wearable"
    const val KEEPER_HANDHELD_CAPABILITY_NAME = "keeper_handheld"

}
