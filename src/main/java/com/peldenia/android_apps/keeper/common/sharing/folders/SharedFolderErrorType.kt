/*
 * Turns result code strings into error kinds by comparing them with each constant's label, and
 * gives one of those kinds a localized message for display.
 */
package com.peldenia.android_apps.keeper.common.sharing.folders

import android.content.Context
import com.peldenia.android_apps.keeper.common.R

enum class SharedFolderErrorType(private val label: String) {
    PUBLIC_KEY("public_key"),
    TEAM_KEY("team_key"),
    INVALID_OPERATION("invalid_operation"),
    ACCESS_DENIED("access_denied"),
    NO_ADMIN("no_admin"),
    OUT_OF_SYNC("out_of_sync"),
    /**
     * This is also the kind that fromResultCode returns for null or unmatched codes.
     */
    BAD_INPUT("bad_inputs"),
    INVALID_USER("invalid_user"),
    NON_GROUP_MEMBER("non_group_member"),
    NO_USER_FOUND("Failed_to_find_user"),
    BAD_INPUTS_KEY_OWNER("bad_inputs_key_owners"),
    INVALID_EMAIL("Email_not_valid"),
    MISSING_PUBLIC_KEY(""),
    MISSING_TEAM("doesnt_exist");

    /**
     * fromResultCode matches codes against this label, so changing toString changes which codes
     * resolve.
     */
    override fun toString() = label

    fun getLocalizedMessage(context: Context): String {
        // Only the group-restriction kind has a localized message; every other kind yields an
        // empty string.
        return if (label == NON_GROUP_MEMBER.label) {
            context.getString(R.string.kfg_share_restricted_to_group)
        } else ""
    }

    companion object {
        /**
         * Matching ignores case, so "ACCESS_DENIED" and "access_denied" give the same constant;
         * the first match in declaration order wins.
         */
        fun fromResultCode(resultCode: String?) = entries.firstOrNull {
            it.toString().equals(resultCode, true)
        } ?: BAD_INPUT
    }
}
