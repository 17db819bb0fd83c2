package com.peldenia.android_apps.keeper.options

/**
 * Every setting is one of these four kinds of control.
 */
enum class SettingType {
    VALUE, SWITCH, SELECT, SINGLE_TAP
}
