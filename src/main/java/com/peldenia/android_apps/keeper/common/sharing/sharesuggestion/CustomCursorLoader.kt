/*
 * Queries contact email rows whose given column is neither null nor empty, keeps the addresses
 * that pass email validation, and resumes the waiting coroutine with them when the loader delivers
 * its cursor.
 */
package com.peldenia.android_apps.keeper.common.sharing.sharesuggestion

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract

import androidx.loader.content.CursorLoader

import com.peldenia.android_apps.keeper.utils.ValidateUtil

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CustomCursorLoader(
    context: Context,
    column: String,
    private val continuation: Continuation<List<String>>
) : CursorLoader(
    context,
    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
    arrayOf(ContactsContract.CommonDataKinds.Email._ID, ContactsContract.Contacts.DISPLAY_NAME, column),
    "($column NOTNULL) AND ($column != '' )",
    null,
    null
) {
    /**
     * The same list instance is handed to the continuation and returned by getContacts.
     */
    private val contacts = ArrayList<String>()

    override fun deliverResult(cursor: Cursor?) {
        val emailIndex = cursor?.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)
        // A null cursor skips the loop, so the coroutine resumes with an empty list.
        while (emailIndex != null && cursor != null && cursor.moveToNext()) {
            try {
                val emailValue = cursor.getString(emailIndex)
                if (ValidateUtil.isValidEmail(emailValue)) {
                    contacts.add(emailValue!!)
                }
            } catch (ex: Exception) {
                //ignore
            }
        }
        // Rows are already copied into contacts, so the cursor can be closed before resuming.
        cursor?.close()
        continuation.resume(contacts)
    }

    fun getContacts() = contacts
}
