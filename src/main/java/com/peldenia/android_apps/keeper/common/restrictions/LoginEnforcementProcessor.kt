package com.peldenia.android_apps.keeper.common.restrictions

/**
 * Post-login handling of group invites. Only the group kinds that GroupInviteProcessor tells apart
 * are here; its invite processing is called only by the older ResultsActivity.
 */
class LoginEnforcementProcessor {

    /** The kind of group an invite is for; only family groups show an invite dialog. */
    enum class GroupType {
        FAMILY_GROUP,
    }
}
