/*
 * A four-value enum in which NONE stands apart from one high-risk state and two resolved states.
 */
package com.peldenia.android_apps.keeper.record

enum class BreachWatchSection {
    NONE,
    HIGH_RISK,
    RESOLVED_CHANGED,
    RESOLVED_IGNORED
}
