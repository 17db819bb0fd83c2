package com.peldenia.android_apps.keeper.accountapi.switchaccount

/**
 * Three states, where None is kept apart from NoActiveSession.
 */
enum class SessionIconBadgeType {
    ActiveSession,
    NoActiveSession,
    None
}
