/*
 * Gathers share targets as lists of Contact: device contacts with an email, read through a
 * CursorLoader; teams from an API call; and share autocomplete entries from ShareAPI. Each public
 * method returns an Observable that emits one list and turns any error into an empty list, so
 * callers never see onError. The shares path first builds the subgroup list, lets group users add
 * their emails to it by index, then merges users, group users and subgroups and drops repeated
 * keys.
 */
package com.peldenia.android_apps.keeper.sharing.users

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.loader.content.CursorLoader
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.sharing.Contact
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI
import com.peldenia.android_apps.keeper.common.util.JSONUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.json.JSONObject

class ContactsRetriever(val context: Context) {

    private val TAG = ContactsRetriever::class.java.simpleName

    /**
     * subscribeOn puts the loader's creation and start on the main thread; toList waits for
     * onComplete, so a mapper failure gives an empty list, not a partial one.
     */
    fun observeDeviceContacts(): Observable<List<Contact>> =
        deviceContacts.subscribeOn(AndroidSchedulers.mainThread()).toList().toObservable()
            .onErrorReturn { ArrayList() }

    /**
     * The request runs inside fromCallable, so it is made only on subscription and its exceptions
     * reach onErrorReturn.
     */
    fun observeTeams(): Observable<List<Contact>> = Observable.fromCallable {
        val api = API(context, API.ProgressType.NONE)
        api.getResponseFor(APICommand().getAvailableTeams())
    }
        .map { response ->
            response.optJSONArray("teams")
        }
        .flatMap { teams ->
            JSONUtil.toJSONObjects(teams)
        }
        .map(Contact.AVAILABLE_TEAM_MAPPER)
        .toList().toObservable()
        .onErrorReturn { ArrayList() }

    fun observeShares(): Observable<List<Contact>> {
        // Created once per call to observeShares, so each returned Observable keeps its own set of
        // seen keys.
        val seen = HashSet<Any?>()
        // The request is built when observeShares is called, so the stored email setting is read
        // then, not at subscription.
        val shareRequest = ShareAPI.getShareAutoComplete(Database.getStringSetting("email_address"))

        return Observable.fromCallable {
            ShareAPI(context, API.ProgressType.NONE)
                .getResponseFor(shareRequest)
        }
            .flatMap { response ->
                val subgroups =
                    JSONUtil.toJSONObjects(response.optJSONArray("subgroups"))
                        .map(Contact.SUBGROUP_MAPPER)
                        .toList()
                        .blockingGet()

                val sharesFromUsers = userFromArray(response, SHARES_FROM_USERS)
                val sharedWithUsers = userFromArray(response, SHARES_WITH_USERS)
                // addToSubgroup mutates the subgroup objects collected above with blockingGet;
                // because toList waits for every source to complete, the emitted subgroups already
                // hold all group users' emails.
                val groupUsers =
                    JSONUtil.toJSONObjects(response.optJSONArray(GROUP_USERS))
                        .doOnNext(addToSubgroup(subgroups))
                        .map(Contact.GROUP_USER_MAPPER)

                // With the filter below, the first contact emitted for a key is kept and later
                // ones with that key are dropped, so a user present in several arrays appears
                // once.
                Observable.merge(
                    sharesFromUsers,
                    sharedWithUsers,
                    groupUsers,
                    Observable.fromIterable(subgroups)
                )
            }
            // Drop contacts whose key has already been emitted
            .filter { !seen.contains(it.key()) }
            .doOnNext { seen.add(it.key()) }
            .toList().toObservable()
            .onErrorReturn { ArrayList() }
    }

    private val deviceContacts: Observable<Contact> =
        Observable.create { emitter: ObservableEmitter<Contact> ->
            val emailAddress = Email.DATA
            // The selection skips rows whose email is null or empty.
            val cursorLoader: CursorLoader = object : CursorLoader(
                context,
                Email.CONTENT_URI,
                arrayOf(Email._ID, Phone.DISPLAY_NAME, emailAddress),
                "($emailAddress NOTNULL) AND ($emailAddress != '' )",
                null,
                null
            ) {
                override fun deliverResult(cursor: Cursor?) {
                    // A null cursor skips the loop, and the stream completes with no contacts.
                    while (cursor != null && cursor.moveToNext()) {
                        try {
                            emitter.onNext(Contact.CURSOR_USER_MAPPER.apply(cursor))
                        } catch (ex: Exception) {
                            // Exceptions from the mapper, which may be checked ones, end the
                            // stream with an error after the cursor is closed.
                            cursor.close()
                            emitter.onError(ex)
                            return
                        }
                    }
                    emitter.onComplete()
                    if (cursor != null) {
                        cursor.close()
                    }
                }
            }
            // The loader is not registered with a LoaderManager here, so forceLoad starts the
            // query directly and rows arrive in deliverResult.
            cursorLoader.forceLoad()
            // isDisposed reports the loader's cancel flag, so it turns true only after dispose
            // cancels the background load.
            emitter.setDisposable(object : Disposable {
                override fun dispose() {
                    cursorLoader.cancelLoadInBackground()
                }

                override fun isDisposed(): Boolean {
                    return cursorLoader.isLoadInBackgroundCanceled
                }
            })
        }

    // Adds the user's email to every subgroup listed by index in the user's "subgroups" array
    private fun addToSubgroup(subgroups: List<Contact>): Consumer<JSONObject> {
        return Consumer { user: JSONObject? ->
            if (user != null && user.has("subgroups")) {
                val subgroupIndices = user.optJSONArray("subgroups")
                val arrayLength = subgroupIndices.length()
                for (i in 0 until arrayLength) {
                    // With two subgroups and a user whose "subgroups" is [1], the user's email
                    // goes to subgroups[1]; an index outside the list throws, and the shares
                    // stream then emits an empty list.
                    subgroups[subgroupIndices.optInt(i)].subUsers().add(user.optString("email"))
                }
            }
        }
    }

    private fun userFromArray(jsonObject: JSONObject, arrayName: String): Observable<Contact> {
        return JSONUtil.toJSONObjects(jsonObject.optJSONArray(arrayName))
            .map(Contact.USER_MAPPER)
    }

    companion object {
        private const val SHARES_FROM_USERS = "shares_from_users"
        private const val SHARES_WITH_USERS = "shares_with_users"
        private const val GROUP_USERS = "group_users"
    }
}
