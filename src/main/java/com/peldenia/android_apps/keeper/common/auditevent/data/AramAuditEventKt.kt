/*
 * A single shared empty string map; the JvmName annotation fixes the generated Java class name.
 */
@file:JvmName("AramAuditEventKt")

package com.peldenia.android_apps.keeper.common.auditevent.data

public val emptyInputs: Map<String, String> = emptyMap()
