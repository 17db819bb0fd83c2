/*
 * A shared empty inputs map for events that carry no inputs, visible within this module.
 */
@file:JvmName("AuditEventKt")

package com.peldenia.android_apps.keeper.common.auditevent.data

internal val noInputs = mapOf<String, String>()
