/*
 * Turns one JSON object from a stored rotation schedule into a typed entry that the formatting
 * helper reads. Only "type" is required, and every other key may be absent. Values are read as
 * primitive text, so a quoted string and a bare number give the same content.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RotationSchedule.KeeperMonth
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RotationSchedule.Occurrence
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RotationSchedule.Type
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RotationSchedule.Weekday
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Every field except type is nullable, and a key missing from the JSON becomes null.
 */
data class ParsedJsonSchedule(val type: Type,
                              val time: String?,
                              val timezone: String?,
                              val keeperMonth: KeeperMonth?,
                              val weekday: Weekday?,
                              val intervalCount: Int?,
                              val monthDay: Int?,
                              val endDate: String?,
                              val occurrence: Occurrence?,
                              val cron: String?) {
    companion object {

        /**
         * Numeric fields use toIntOrNull, so "2" and 2 both give 2, while a non-numeric value
         * gives null rather than an error. A field holding an object or array makes jsonPrimitive
         * throw, and formatScheduleJson catches that exception.
         */
        fun parse(rotation: JsonObject): ParsedJsonSchedule? {
            // An entry with no "type" key, or one that Type.fromName rejects, yields null and is
            // dropped by the caller.
            val type = rotation["type"]?.jsonPrimitive?.content?.let { Type.fromName(it) } ?: return null
            return ParsedJsonSchedule(
                type = type,
                time = rotation["time"]?.jsonPrimitive?.content,
                timezone = rotation["tz"]?.jsonPrimitive?.content,
                keeperMonth = KeeperMonth.fromName(rotation["month"]?.jsonPrimitive?.content),
                weekday = Weekday.fromName(rotation["weekday"]?.jsonPrimitive?.content),
                intervalCount = rotation["intervalCount"]?.jsonPrimitive?.content?.toIntOrNull(),
                monthDay = rotation["monthDay"]?.jsonPrimitive?.content?.toIntOrNull(),
                endDate = rotation["endDate"]?.jsonPrimitive?.content,
                occurrence = Occurrence.fromName(rotation["occurrence"]?.jsonPrimitive?.content),
                cron = rotation["cron"]?.jsonPrimitive?.content
            )
        }
    }
}
