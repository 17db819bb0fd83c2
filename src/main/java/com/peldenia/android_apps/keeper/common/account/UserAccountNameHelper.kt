/*
 * Picks a display name for the user's account. It starts with a string resource and replaces it
 * with the device owner's contact profile name when contacts permission is granted and that name
 * came from a nickname or a structured name. The profile is queried once for two columns, and only
 * the first row is read.
 */
package com.peldenia.android_apps.keeper.common.account

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract

import com.peldenia.android_apps.keeper.common.R

import javax.inject.Inject

class UserAccountNameHelper @Inject constructor(private val context: Context) {

    fun getUserAccountName(hasContactsPermission: Boolean): String {
        // The fallback stays in place when permission is missing, the query returns null or no
        // rows, a column is absent, or the name source is not accepted.
        var userAccountName = getDefaultNameString(context)

        if (hasContactsPermission) {
            var cursor: Cursor? = null
            try {
                cursor = getProfile(context)

                if (cursor?.moveToNext() == true) {
                    val displayNameIndex = cursor.getColumnIndex(projection[0])
                    val displaySourceIndex = cursor.getColumnIndex(projection[1])

                    // getColumnIndex returns -1 for a missing column, so both indexes are checked
                    // before reading. Sources such as an email address or phone number are
                    // rejected here.
                    if (displaySourceIndex != -1 && displaySourceIsUseable(
                            cursor.getInt(
                                displaySourceIndex
                            )
                        ) && displayNameIndex != -1
                    ) {
                        userAccountName = cursor.getString(displayNameIndex)
                    }
                }
            } finally {
                // Closing in finally frees the cursor even if reading a column throws.
                cursor?.close()
            }
        }

        return userAccountName
    }

    private fun getProfile(context: Context): Cursor? {
        val uri = ContactsContract.Profile.CONTENT_URI
        return context.contentResolver.query(uri, projection, null, null, null)
    }

    private fun getDefaultNameString(context: Context): String {
        return context.getString(R.string.website_checkout_29)
    }

    private fun displaySourceIsUseable(displaySource: Int): Boolean {
        return (displaySource == ContactsContract.DisplayNameSources.NICKNAME || displaySource == ContactsContract.DisplayNameSources.STRUCTURED_NAME)
    }

    companion object {
        const val TAG = "UserAccountNameHelper"
        /**
         * Order matters here, because index 0 is read as the name and index 1 as its source.
         */
        private val projection = arrayOf(ContactsContract.Profile.DISPLAY_NAME, ContactsContract.Profile.DISPLAY_NAME_SOURCE)
    }
}
