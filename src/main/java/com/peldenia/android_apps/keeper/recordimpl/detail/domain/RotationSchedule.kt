/*
 * Groups the enums that describe a rotation schedule: the interval, the occurrence within a month,
 * the schedule type, the weekday and the month. Most of them have a fromName lookup that turns a
 * stored string back into a constant.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import java.time.DayOfWeek
import java.time.Month

class RotationSchedule {
    /**
     * Unlike the other enums here, it has no fromName lookup.
     */
    enum class Interval {
        ONCE,
        DAILY,
        SATURDAYS,
        FIRST_OF_MONTH,
        FIRST_DAY_OF_QUARTER,
        CUSTOM
    }

    enum class Occurrence { FIRST, SECOND, THIRD, FOURTH, LAST;

        companion object {
            /**
             * Matches the exact, case-sensitive constant name. An unknown or null string yields
             * null instead of throwing as valueOf would.
             */
            fun fromName(occurrence: String?) = entries.firstOrNull { it.name == occurrence }
        }}
    enum class Type {
        RUN_ONCE,
        DAILY,
        WEEKLY,
        MONTHLY_BY_DAY,
        MONTHLY_BY_WEEKDAY,
        YEARLY,
        CRON;

        companion object {
            fun fromName(type: String?) = entries.firstOrNull { it.name == type }
        }
    }
    /**
     * Sunday is declared first, so the ordinal does not follow DayOfWeek numbering: SUNDAY.ordinal
     * is 0 while DayOfWeek.SUNDAY.value is 7. Convert through asJavaWeekDay, never through the
     * ordinal.
     */
    enum class Weekday(val asJavaWeekDay: DayOfWeek) {
        SUNDAY(java.time.DayOfWeek.SUNDAY),
        MONDAY(java.time.DayOfWeek.MONDAY),
        TUESDAY(java.time.DayOfWeek.TUESDAY),
        WEDNESDAY(java.time.DayOfWeek.WEDNESDAY),
        THURSDAY(java.time.DayOfWeek.THURSDAY),
        FRIDAY(java.time.DayOfWeek.FRIDAY),
        SATURDAY(java.time.DayOfWeek.SATURDAY);

        companion object {
            fun fromName(weekday: String?) = entries.firstOrNull { it.name == weekday }
        }
    }

    /**
     * Each constant wraps the java.time Month of the same name, so asJavaMonth.value runs from 1
     * for JANUARY to 12 for DECEMBER.
     */
    enum class KeeperMonth(val asJavaMonth: Month) {
        JANUARY(Month.JANUARY),
        FEBRUARY(Month.FEBRUARY),
        MARCH(Month.MARCH),
        APRIL(Month.APRIL),
        MAY(Month.MAY),
        JUNE(Month.JUNE),
        JULY(Month.JULY),
        AUGUST(Month.AUGUST),
        SEPTEMBER(Month.SEPTEMBER),
        OCTOBER(Month.OCTOBER),
        NOVEMBER(Month.NOVEMBER),
        DECEMBER(Month.DECEMBER);

        companion object {
            fun fromName(month: String?) = entries.firstOrNull { it.name == month }
        }
    }
}
