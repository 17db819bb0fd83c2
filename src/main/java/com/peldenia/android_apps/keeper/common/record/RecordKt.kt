/*
 * Reads a record's revision from its JSON, falling back to 0.
 */
@file:JvmName("RecordKt")

package com.peldenia.android_apps.keeper.common.record

val Record.revision: Long
    get() = jsonObject()?.optLong("revision", 0L) ?: 0L
