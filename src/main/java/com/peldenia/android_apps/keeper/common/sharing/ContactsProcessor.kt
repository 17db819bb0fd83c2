/*
 * Builds the sharing auto-complete as a MatrixCursor that combines group members and
 * shared-with-me addresses loaded from the cloud with e-mail contacts from the device. The
 * constructor starts loadSharesUsers, which fills mySuggestionsMap, groupUsers and sharedWithMeMap
 * in a coroutine. Each read of suggestionCursor queries the contacts provider and passes the
 * result to buildCursor, which reads those maps as they stand at that moment, so a read made
 * before the fetch finishes has no cloud sections. replaceSearchString sets the filter that both
 * the provider query and the in-memory matching use.
 */
package com.peldenia.android_apps.keeper.common.sharing

import android.Manifest
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.loader.content.CursorLoader
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.ShareSuggestionMapper
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.ShareSuggestionMapper.ShareSuggestion
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.ShareSuggestionMapper.ShareSuggestionCategories
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.ShareSuggestionRetriever
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.getshareObjects.GetShareObjectsApi.ShareObjectsApiResult
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.utils.UserLocale
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loading starts in init, so the retriever, mapper, settings and scope must be ready when the
 * object is constructed.
 */
class ContactsProcessor(private val activity: FragmentActivity,
                        private val accountPlan: AccountPlan,
                        private val shareSuggestionRetriever: ShareSuggestionRetriever,
                        private val shareSuggestionMapper: ShareSuggestionMapper,
                        private val settings: SettingsInterface,
                        coroutineScope: CoroutineScope,
                        contextProvider: CoroutineContextProvider = defaultContextProvider()){

    companion object{
        /**
         * buildCursor looks up DISPLAY_NAME and Email.DATA by name, and the no-permission fallback
         * reuses this array, so those lookups still resolve on an empty cursor.
         */
        private val CONTACT_PROJECTION = arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA)

        /**
         * Every row builder in buildCursor adds values in this column order. Adding or moving a
         * column means updating each of them.
         */
        private val SUGGESTION_COLUMNS =
            arrayOf(
                BaseColumns._ID, // must include this column
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.DATA,
                "section_name",
                "section_image",
                "value_field",
                "is_header_field"
            )

        const val MAX_ITEMS = 8
    }

    /**
     * Keys and values are both e-mail addresses. The TreeMap keeps each section sorted
     * alphabetically by address.
     */
    val mySuggestionsMap: TreeMap<String, String> = TreeMap()
    private val sharedWithMeMap = TreeMap<String, String>()

    /*
    * map where key = group name, value = list<users>
    */
    private var groupsMap: TreeMap<String,  MutableList<String>> = TreeMap()

    /** list of all user for mySuggestionMap used to use only for groups **/
    private var groupUsers = mutableListOf<String>()

    /**
     * Null means no filter: every cached entry matches and the unfiltered contacts URI is queried.
     */
    private var searchString: String? = null
    private val coroutineHelper = CoroutineHelper(coroutineScope, contextProvider)


    init {
        loadSharesUsers()
    }

    /**
     * Skips the account's own address. Duplicate e-mails collapse into one map entry, but
     * groupUsers gets one entry per occurrence because it is a list. The identity check routes
     * only group suggestions into groupUsers.
     */
    private fun addSuggestionsToMap(users: List<ShareSuggestion>, map: TreeMap<String, String>) {
        for (suggestion in users) {
            if (suggestion.email != Database.getSetting("email_address")) { //don't show yourself
                map[suggestion.email] = suggestion.email
                if (map === mySuggestionsMap) {
                    groupUsers.add(suggestion.email)
                }
            }
        }
    }

    /**
     * add row for group type
     */
    private fun addGroupRow(position: Int, rowBuilder: MatrixCursor.RowBuilder, title: String, size: Int, users: List<String>) {
        // Writes a section header. The title fills both the name and section columns, the detail
        // reads as "<size> <users label>", the value holds all users joined by commas, and the
        // last column is 1 to mark a header row; entry rows set it to 0 or leave it unset.
        rowBuilder
            .add(position + 1)
            .add(title)
            .add("$size ${activity.getString(R.string.kfg_login_users)}").add(title)
            .add(R.drawable.ic_action_group)
            .add(joinEmails(users))
            .add(1)
    }

    private fun joinEmails(list: List<String>): String {
        return list.joinToString(separator = ",")
    }

    private fun loadSharesUsers() {
        coroutineHelper.launch {
            val accountEmail = coroutineHelper.runInBackground {
                settings.getString("email_address")
            }

            //Load data from cloud for shares and groups
            val shareObjectsApiResult =
                async { coroutineHelper.runInBackground { shareSuggestionRetriever.retrieveShareObjects() } }

            val shareObjectsResult = shareObjectsApiResult.await()
            // On failure the categories are empty, so neither map changes and the cloud sections
            // stay absent.
            val shareSuggestionCategories = when (shareObjectsResult) {
                is ShareObjectsApiResult.Success -> {
                    shareSuggestionMapper.mapToCategories(
                        shareObjectsResult.response,
                        HashSet(),
                        accountEmail
                    )
                }
                is ShareObjectsApiResult.Failure -> {
                    ShareSuggestionCategories()
                }
            }
            val groupSuggestions = shareSuggestionCategories.groupSuggestions
            val shareSuggestions = shareSuggestionCategories.sharedSuggestions

            // Group suggestions go to mySuggestionsMap and groupUsers; share suggestions go to
            // sharedWithMeMap.
            if (groupSuggestions.isNotEmpty()) addSuggestionsToMap(groupSuggestions, mySuggestionsMap)
            if (shareSuggestions.isNotEmpty()) addSuggestionsToMap(shareSuggestions, sharedWithMeMap)
        }
    }

    /**
     * Rows are written in a fixed order: groups, then my group or family, then shared-with-me,
     * then device contacts, each section with its own 20-row cap.
     */
    private fun buildCursor(internalCursor: Cursor?, accountPlan: AccountPlan): Cursor {
        val suggestionCursor = MatrixCursor(SUGGESTION_COLUMNS)

        var myCollapsedCount: Int
        var sharedWithMeCollapsedCount: Int

        val locale = UserLocale.locale
        // Matching is case-insensitive under UserLocale.locale. That locale must be non-null
        // whenever a search string is set, or the !! throws.
        val userLocaleLowerCaseSearchString: String? =  if(searchString != null) searchString!!.lowercase(locale!!) else null


        /**
         * Groups data
         */
        for (groupTeam in groupsMap.entries) {
            val key: String = groupTeam.key
            val value: List<String>? = groupTeam.value

            if (userLocaleLowerCaseSearchString == null) {
                // The id is read after newRow() has already raised the count, so ids stay distinct
                // and rise with each row.
                suggestionCursor.newRow()
                    .add(suggestionCursor.count + 1)
                    .add(key)
                    .add("${value?.size} ${activity.getString(R.string.kfg_login_users)}").add(activity.getString(R.string.sharing_auto_suggest_mygroup))
                    .add(R.drawable.ic_action_group)
                    .add(value?.let { joinEmails(it) })
                    .add(0)
            } else if (key.lowercase(locale!!)
                    .contains(userLocaleLowerCaseSearchString)
            ) {
                suggestionCursor.newRow()
                    .add(suggestionCursor.count + 1)
                    .add(key).add("${value?.size} ${activity.getString(R.string.kfg_login_users)}")
                    .add(activity.getString(R.string.sharing_auto_suggest_mygroup))
                    .add(R.drawable.ic_action_group)
                    .add(value?.let { joinEmails(it) })
                    .add(0)
            }

        }
        myCollapsedCount = 0
        /**
         * Share logins
         */
        var sharedFirstEntry = false
        for (myLoginContact in mySuggestionsMap.entries) {
            val key = myLoginContact.key
            val value: String = myLoginContact.value


            // The cap is checked before matching, so at most 20 member rows follow the header.
            if (myCollapsedCount == 20) {
                break
            }


            if (userLocaleLowerCaseSearchString == null
                || value.lowercase(locale!!)
                    .contains(userLocaleLowerCaseSearchString)
                || key.lowercase(locale!!)
                    .contains(userLocaleLowerCaseSearchString)
            ) {
                // The header is added only on the first match, so a section with no matches has no
                // header. Its size is the whole map's size, not the number of matches.
                if (!sharedFirstEntry){
                    sharedFirstEntry = true
                    val titleGroup = if(accountPlan.isFamilyPlan) activity.getString(R.string.sharing_auto_suggest_myfamily) else activity.getString(R.string.sharing_auto_suggest_mygroup)
                    // The position argument is read before newRow() runs. On an empty cursor the
                    // header gets id 1, and the next row, read after its own newRow(), gets id 3.
                    addGroupRow(suggestionCursor.count, suggestionCursor.newRow(), titleGroup,  mySuggestionsMap.size, groupUsers)
                }

                suggestionCursor.newRow()
                    .add(suggestionCursor.count + 1)
                    .add(key)
                    .add(value)
                    .add(activity.getString(R.string.sharing_auto_suggest_mygroup))
                    .add(R.drawable.ic_action_group)
                    .add(value)
                    .add(0)
                myCollapsedCount++
            }

        }

        /**
         * Share with me data
         */
        sharedWithMeCollapsedCount = 0
        var sharedWithMeFirstEntry = false
        for (key in sharedWithMeMap.keys) {
            val value: String? = sharedWithMeMap[key]
            // The value comes from a nullable map lookup, so a null value can only match through
            // the key.
            if (userLocaleLowerCaseSearchString == null ||
                value?.lowercase(locale!!)?.contains(userLocaleLowerCaseSearchString) == true ||
                key.lowercase(locale!!)
                    .contains(userLocaleLowerCaseSearchString)
            ) {
                if (!sharedWithMeFirstEntry){
                    sharedWithMeFirstEntry = true
                    // The header gets an empty user list, so its value column is an empty string.
                    addGroupRow(suggestionCursor.count, suggestionCursor.newRow(), activity.getString(R.string.sharing_auto_suggest_sharedwithme), sharedWithMeMap.size,  ArrayList())
                }
                suggestionCursor.newRow()
                    .add(suggestionCursor.count + 1)
                    .add(key)
                    .add(value)
                    .add(activity.getString(R.string.sharing_auto_suggest_sharedwithme))
                    .add(R.drawable.ic_action_person_white_small)
                    .add(value)
                // Pre-increment: the loop stops right after the 20th matching row is added.
                if (20 == ++sharedWithMeCollapsedCount) break
            }
        }

        /**
         * All contacts data
         *
         * The data validation is done by the selection passed to the CursorLoader before calling loader.loadInBackground
         * "(data1 NOTNULL) AND (data1 != '')
         */
        var collapsedCount = 0
        // No in-memory filtering happens here, because the provider URI already applied the search
        // string. The cursor must be non-null or the !! throws.
        while (internalCursor!!.moveToNext()) {
            suggestionCursor.newRow()
                .add(suggestionCursor.count + 1)
                .add(internalCursor.getString(internalCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)))
                .add(internalCursor.getString(internalCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)))
                .add(activity.getString(R.string.sharing_auto_suggest_allcontacts))
                .add(R.drawable.ic_action_email)
                .add(internalCursor.getString(internalCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)))
            if (20 == ++collapsedCount) break
        }
        return suggestionCursor
    }

    /**
     * Use this method to get a Cursor for the auto complete.
     */
    val suggestionCursor: Cursor
        get() {
            // With a search string set, the encoded text is appended to CONTENT_FILTER_URI, so the
            // provider does the matching. For example, "ann" queries the filter URI ending in
            // /ann.
            val contentUri = if (searchString != null) {
                val uri = Uri.withAppendedPath(
                    ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI,
                    Uri.encode(searchString)
                )
                uri
            } else {
                val uri2: Uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI
                uri2
            }

            val permission: Int = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
            // Without READ_CONTACTS, an empty cursor with the same columns is used, so the
            // contacts section is empty and the other sections still appear.
            val cursor: Cursor? = if (permission == PackageManager.PERMISSION_GRANTED){
                // The selection drops contacts whose address is null or empty. loadInBackground
                // runs synchronously on the calling thread.
                val loader = CursorLoader(activity,contentUri, CONTACT_PROJECTION, "(" + ContactsContract.CommonDataKinds.Email.DATA + " NOTNULL) AND (" + ContactsContract.CommonDataKinds.Email.DATA  + " != '')" , null, null)
                loader.loadInBackground()
            } else {
                MatrixCursor(CONTACT_PROJECTION)
            }
            // use closes the provider cursor once buildCursor has copied its rows, so the returned
            // MatrixCursor does not depend on it.
            return cursor.use { buildCursor(it, accountPlan) }
        }

    /**
     * Use this method to update the search string when editing modifies the string
     */
    fun replaceSearchString(newSearchString: String): Int {
        // Returns the previous string's length, or 0 if none was set, before storing the new one.
        val oldLength = searchString?.length ?: 0
        searchString = newSearchString
        return oldLength
    }

}
