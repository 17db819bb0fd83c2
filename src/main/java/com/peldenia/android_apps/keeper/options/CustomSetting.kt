package com.peldenia.android_apps.keeper.options

/**
 * Wraps a [BaseSetting] whose type must be [SettingType.CUSTOM].
 */
data class CustomSetting(val baseSetting: BaseSetting) {
    init {
        // Construction throws IllegalArgumentException for any other type, so every instance holds
        // a custom setting.
        require(baseSetting.type == SettingType.CUSTOM)
    }
}
