package com.peldenia.android_apps.keeper.options

/**
 * Every setting is one of these kinds of control; CUSTOM is one that draws its own row.
 */
enum class SettingType {
    VALUE, SWITCH, SELECT, SINGLE_TAP, CUSTOM
}
