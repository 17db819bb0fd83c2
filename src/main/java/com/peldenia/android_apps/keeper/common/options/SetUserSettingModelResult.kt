/*
 * Outcome of a setting update: Success, or Failure carrying an error message.
 */
package com.peldenia.android_apps.keeper.common.options

sealed class SetUserSettingModelResult {
    object Success : SetUserSettingModelResult()
    data class Failure(val error: String) : SetUserSettingModelResult()
}
