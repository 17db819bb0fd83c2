/*
 * Looks up users' public keys through GetPublicKeysProcessor and teams' keys through the
 * getTeamKeys API command. Each lookup returns the keys it found in a KeyFetchResult, together
 * with any errors. Failures on single entries are collected as sub-errors under one PUBLIC_KEY or
 * TEAM_KEY error. Both methods run synchronously, and fetchTeamKeys blocks the calling thread
 * until the response has been parsed into its map.
 */
package com.peldenia.android_apps.keeper.common.sharing.folders

import android.content.Context

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.recordtype.domain.getpublickeys.GetPublicKeysProcessor
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.util.encryption.TeamKeyType
import com.peldenia.android_apps.keeper.common.vos.Key
import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface
import com.peldenia.android_apps.keeper.utils.JSONUtil
import com.peldenia.android_apps.keeper.utils.extensions.toBytes
import com.veltalix.proto.Authentication

import io.reactivex.Observable

class PublicKeysFetcher(
    private val context: Context,
    private val getPublicKeysProcessor: GetPublicKeysProcessor,
    private val apiCommandInterface: ApiCommandInterface
) {

    companion object {}

    /**
     * Holds the fetched keys and the top-level errors; shareesWithoutPublicKeys stays empty unless
     * fetchPublicKeys fills it.
     */
    data class KeyFetchResult<T>(
        val data: T,
        val errors: List<SharedFolderError>,
        val shareesWithoutPublicKeys: List<String> = listOf()
    )

    /**
     * Plain key types are stored as given; every other type goes through EncryptionUtil.decryptTeamKey
     * first.
     */
    private fun createKey(type: TeamKeyType, key: ByteArray): Key {
        return when (type) {
            in TeamKeyType.plainKeyTypes() -> Key.create(type, key)
            else -> Key.create(type, EncryptionUtil.decryptTeamKey(type, key))
        }
    }

    fun fetchPublicKeys(users: List<String>): KeyFetchResult<Map<String, Authentication.PublicKeyResponse>> {
        // An empty list returns right away without calling the processor.
        if (users.isEmpty()) {
            return KeyFetchResult(hashMapOf(), listOf())
        }
        val errors = mutableListOf<SharedFolderError>()
        val keyErrors = mutableListOf<SharedFolderError>()
        val shareesWithoutPublicKeys = mutableListOf<String>()
        val fetchedUserKeys: MutableMap<String, Authentication.PublicKeyResponse> = mutableMapOf()
        when (val keysResult = getPublicKeysProcessor.runPublicKeys(users)) {
            is GetPublicKeysProcessor.GetPublicKeysResult.Failure -> {
                errors.add(SharedFolderError(SharedFolderErrorType.PUBLIC_KEY, emptyMap()))
            }
            is GetPublicKeysProcessor.GetPublicKeysResult.Success -> {
                // An entry with a non-blank errorCode is still sorted by its keys below, so a user
                // can appear both in a sub-error and in the key map.
                keysResult.publicKeyData.forEach {
                    if (it.errorCode.isNotBlank()) {
                        val errMsg = mapOf("username" to it.username)
                        keyErrors.add(
                            SharedFolderError(
                                SharedFolderErrorType.fromResultCode(it.errorCode),
                                errMsg
                            )
                        )
                    }
                    // An entry counts as keyless only when both publicKey and publicEccKey are
                    // empty; having either one is enough to keep it.
                    if (it.publicKey.isEmpty() && it.publicEccKey.isEmpty()) {
                        shareesWithoutPublicKeys.add(it.username)
                    } else {
                        fetchedUserKeys[it.username] = it
                    }
                }
            }
            // No active share relationship with this user: no key can be had.
            is GetPublicKeysProcessor.GetPublicKeysResult.Pending -> shareesWithoutPublicKeys.add(keysResult.userName)
        }
        // A Failure result leaves keyErrors empty, so it yields only the bare PUBLIC_KEY error
        // with no sub-errors.
        if (keyErrors.isNotEmpty()) {
            val e = SharedFolderError(SharedFolderErrorType.PUBLIC_KEY, emptyMap())
            e.subErrors = keyErrors
            errors.add(e)
        }
        return KeyFetchResult(fetchedUserKeys, errors, shareesWithoutPublicKeys)
    }

    fun fetchTeamKeys(uids: List<String>): KeyFetchResult<Map<String, Key>?> {
        if (uids.isEmpty()) {
            return KeyFetchResult(hashMapOf(), listOf())
        }
        val errors = mutableListOf<SharedFolderError>()
        val keyErrors = mutableListOf<SharedFolderError>()

        val request = apiCommandInterface.getTeamKeys(uids)
        // Observable.just takes an already computed value, so the network request runs here,
        // before anything subscribes.
        val singleObservable = Observable.just(API(context, API.ProgressType.NONE).getResponseFor(request))
        val keysArrays =
            singleObservable.map { it.optJSONArray("keys") }
        val teamKeys = keysArrays.flatMap { JSONUtil.toJSONObjects(it) }
        // Entries that carry result_code are recorded as sub-errors, but they still go on to the
        // map if they also have a key.
        val teamKeysObservable = teamKeys.doOnNext { keyInfo ->
            if (keyInfo.has("result_code")) {
                val errorCode = keyInfo.optString("result_code")
                val teamUid = keyInfo.optString("team_uid")
                val errMsg = hashMapOf("team_uid" to teamUid)
                keyErrors.add(SharedFolderError(SharedFolderErrorType.fromResultCode(errorCode), errMsg))
            }
        }
            .filter { it.has("key") }

        val teamUidKeyMap = hashMapOf<String, Key>()
        // The reduce step is seeded with teamUidKeyMap and fills it in place; a repeated team_uid
        // overwrites the earlier key.
        val teamKey = teamKeysObservable.reduce(teamUidKeyMap) { accumulator, keyObject ->
            val teamUid = keyObject.optString("team_uid")
            val data = keyObject.optString("key")
            val decodedData = data.toBytes()
            val key: Key = createKey(
                TeamKeyType.getKeyType(keyObject.optInt("type")),
                decodedData
            )
            accumulator[teamUid] = key
            accumulator
        }
        // doOnComplete runs before blockingSingle returns, so errors is complete by the time the
        // result is built below.
        val fetchedTeamKeys: Map<String, Key>? = teamKey.toObservable().doOnComplete {
            if (keyErrors.isNotEmpty()) {
                val e = SharedFolderError(SharedFolderErrorType.TEAM_KEY, emptyMap())
                e.subErrors = keyErrors
                errors.add(e)
            }
        }.blockingSingle()
        return KeyFetchResult(fetchedTeamKeys, errors)
    }
}
