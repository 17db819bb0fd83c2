package com.peldenia.android_apps.keeper.database

/**
 * Listed out of numeric order, so compare by value. DATABASE_VERSION is the highest.
 */
object DatabaseVersions {

    const val PRE_SHARED_FOLDERS_DB = 148
    // Subfolders
    const val PRE_SUBFOLDERS = 169
    // Teams
    const val TEAMS_ADDED = 154
    // Audit Events
    const val PRE_AUDIT_EVENT = 175
    // BreachWatch Business
    const val PRE_BREACH_WATCH_BUSINESS = 176
    const val STING_APP_ADDED = 161
    // User logins v3
    const val PRE_LOGIN_V3 = 179
    // Record types
    const val PRE_RECORD_TYPES = 181
    // Most current
    const val DATABASE_VERSION = 186
}
