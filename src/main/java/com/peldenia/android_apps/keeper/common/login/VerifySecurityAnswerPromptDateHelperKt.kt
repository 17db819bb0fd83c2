/*
 * Supplies the default reader for the last-prompt time, reading a numeric database setting and
 * passing 0 as its default.
 */
@file:JvmName("VerifySecurityAnswerPromptDateHelperKt")

package com.peldenia.android_apps.keeper.common.login

import com.peldenia.android_apps.keeper.common.database.Database

internal val defaultVerifySecurityAnswerSettingReader: () -> Long = {
    Database.getNumericSetting<Long>("verify_security_answer_last_prompt_date_millis", 0L)
}
