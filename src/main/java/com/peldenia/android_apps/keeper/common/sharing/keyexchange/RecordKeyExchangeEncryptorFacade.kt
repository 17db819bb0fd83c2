/*
 * Turns one record key into encrypted copies for users and teams to share. Each batch method
 * fetches all keys in one call to the matching key-exchange use case and returns a Failure with
 * its message if that fetch fails. Otherwise it sorts every fetched entry into encrypted keys by
 * account or team uid, unavailable accessors with a reason, or, for users only, emails needing a
 * share invite. Encryption of each entry is delegated to RecordKeyEncryptorUseCase, and a missing
 * reason is replaced by the localized unknown-error string from ResourceProvider. encrypt runs the
 * user batch and then the team batch and keeps both outcomes, so one half can fail while the other
 * succeeds.
 */
package com.peldenia.android_apps.keeper.common.sharing.keyexchange

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.sharing.keyexchange.RecordKeyEncryptorUseCase.EncryptedRecordKey
import com.peldenia.android_apps.keeper.common.sharing.keyexchange.UserKeyExchangeUseCase.UserIdentity
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class RecordKeyExchangeEncryptorFacade(
    private val userKeyExchangeUseCase: UserKeyExchangeUseCase,
    private val teamKeyExchangeUseCase: TeamKeyExchangeUseCase,
    private val recordKeyEncryptorUseCase: RecordKeyEncryptorUseCase,
    private val resourceProvider: ResourceProvider
) {

    /**
     * Holds the user and team outcomes separately; a Failure in one does not stop the other from
     * being computed.
     */
    data class Result(
        val users: UserOutcome,
        val teams: TeamOutcome
    )

    /**
     * Failure means only that the batch key fetch failed. Encryption failures for individual users
     * stay inside Success as unavailable entries.
     */
    sealed class UserOutcome {
        data class Success(
            val encryptedKeys: Map<String, EncryptedRecordKey>,
            val unavailable: List<UnavailableUser>,
            val needingInvite: List<UserNeedingInvite>
        ) : UserOutcome()

        data class Failure(val message: String) : UserOutcome()
    }

    data class UnavailableUser(
        val accountUid: String,
        val email: String,
        val reason: String
    )

    data class UserNeedingInvite(
        val email: String
    )

    /**
     * As with users, Failure covers only a failed batch fetch, and teams have no invite case.
     */
    sealed class TeamOutcome {
        data class Success(
            val encryptedKeys: Map<String, EncryptedRecordKey>,
            val unavailable: List<UnavailableTeam>
        ) : TeamOutcome()

        data class Failure(val message: String) : TeamOutcome()
    }

    data class UnavailableTeam(
        val teamUid: String,
        val reason: String
    )

    /**
     * Wraps the single pair in a one-element list, so it gets exactly the same empty, failure and
     * sorting handling as the batch path.
     */
    fun encryptForUser(recordKey: ByteArray, email: String, accountUid: String): UserOutcome {
        return encryptForUsers(
            recordKey = recordKey,
            users = listOf(UserIdentity(email = email, accountUid = accountUid))
        )
    }

    fun encryptForUsers(recordKey: ByteArray, users: List<UserIdentity>): UserOutcome {
        // An empty list returns an empty Success at once, without calling the key-exchange use
        // case.
        if (users.isEmpty()) {
            return UserOutcome.Success(
                encryptedKeys = emptyMap(),
                unavailable = emptyList(),
                needingInvite = emptyList()
            )
        }

        // The when both extracts the keys and returns early: a fetch Failure ends the method
        // before any encryption is tried.
        val fetched = when (val result = userKeyExchangeUseCase.fetchUserKeys(users)) {
            is UserKeyExchangeUseCase.Result.Failure -> return UserOutcome.Failure(result.message)
            is UserKeyExchangeUseCase.Result.Success -> result.keys
        }

        // Keys are stored by accessorId. If two fetched entries share an accessorId, the later
        // encryption overwrites the earlier one.
        val encryptedKeys = mutableMapOf<String, EncryptedRecordKey>()
        val unavailable = mutableListOf<UnavailableUser>()
        val needingInvite = mutableListOf<UserNeedingInvite>()

        // Each branch adds the entry to exactly one collection. For example, three fetched keys,
        // one encrypted, one unavailable and one needing an invite, give sizes 1, 1 and 1.
        for (key in fetched) {
            when (key) {
                is UserKeyExchangeUseCase.FetchedUserKey.Available -> {
                    when (val encryptResult = recordKeyEncryptorUseCase.encryptForUser(recordKey, key)) {
                        is RecordKeyEncryptorUseCase.EncryptResult.Encrypted -> {
                            encryptedKeys[encryptResult.accessorId] = encryptResult.recordKey
                        }
                        is RecordKeyEncryptorUseCase.EncryptResult.Failed -> {
                            unavailable.add(
                                UnavailableUser(
                                    accountUid = encryptResult.accessorId,
                                    email = encryptResult.displayName,
                                    reason = reasonOrUnknownError(encryptResult.reason)
                                )
                            )
                        }
                    }
                }
                is UserKeyExchangeUseCase.FetchedUserKey.Unavailable -> {
                    // A user whose key could not be fetched gets the localized unknown-error text
                    // when its message is null, the same fallback that reasonOrUnknownError
                    // applies.
                    unavailable.add(
                        UnavailableUser(
                            accountUid = key.accountUid,
                            email = key.email,
                            reason = key.message ?: resourceProvider.getString(R.string.unknown_error)
                        )
                    )
                }
                is UserKeyExchangeUseCase.FetchedUserKey.NeedsShareInvite -> {
                    // A user needing an invite gets no encrypted key; only the email is kept.
                    needingInvite.add(UserNeedingInvite(email = key.email))
                }
            }
        }
        return UserOutcome.Success(
            encryptedKeys = encryptedKeys,
            unavailable = unavailable,
            needingInvite = needingInvite
        )
    }

    /**
     * Mirrors encryptForUsers for team uids. Empty input gives an empty Success, a fetch Failure
     * returns early, and each Available key is encrypted through encryptForTeam.
     */
    fun encryptForTeams(recordKey: ByteArray, teamUids: List<String>): TeamOutcome {
        if (teamUids.isEmpty()) {
            return TeamOutcome.Success(encryptedKeys = emptyMap(), unavailable = emptyList())
        }

        val fetched = when (val result = teamKeyExchangeUseCase.fetchTeamKeys(teamUids)) {
            is TeamKeyExchangeUseCase.Result.Failure -> return TeamOutcome.Failure(result.message)
            is TeamKeyExchangeUseCase.Result.Success -> result.keys
        }

        val encryptedKeys = mutableMapOf<String, EncryptedRecordKey>()
        val unavailable = mutableListOf<UnavailableTeam>()

        for (key in fetched) {
            when (key) {
                is TeamKeyExchangeUseCase.FetchedTeamKey.Available -> {
                    when (val encryptResult = recordKeyEncryptorUseCase.encryptForTeam(recordKey, key)) {
                        is RecordKeyEncryptorUseCase.EncryptResult.Encrypted -> {
                            encryptedKeys[encryptResult.accessorId] = encryptResult.recordKey
                        }
                        is RecordKeyEncryptorUseCase.EncryptResult.Failed -> {
                            unavailable.add(
                                UnavailableTeam(
                                    teamUid = encryptResult.accessorId,
                                    reason = reasonOrUnknownError(encryptResult.reason)
                                )
                            )
                        }
                    }
                }
                is TeamKeyExchangeUseCase.FetchedTeamKey.Unavailable -> {
                    // Teams that failed at fetch time and teams that failed at encryption both
                    // land in unavailable, and only the reason tells them apart.
                    unavailable.add(
                        UnavailableTeam(
                            teamUid = key.teamUid,
                            reason = reasonOrUnknownError(key.reason)
                        )
                    )
                }
            }
        }
        return TeamOutcome.Success(encryptedKeys = encryptedKeys, unavailable = unavailable)
    }

    /**
     * Users are processed before teams. The team batch still runs after a user fetch failure,
     * because encryptForUsers returns a Failure in that case instead of stopping.
     */
    fun encrypt(
        recordKey: ByteArray,
        users: List<UserIdentity>,
        teamUids: List<String>
    ): Result {
        return Result(
            users = encryptForUsers(recordKey, users),
            teams = encryptForTeams(recordKey, teamUids)
        )
    }

    /**
     * Shared fallback so that a null reason from the encryptor or the team key fetch becomes the
     * localized unknown-error string.
     */
    private fun reasonOrUnknownError(reason: String?): String {
        return reason ?: resourceProvider.getString(R.string.unknown_error)
    }
}
