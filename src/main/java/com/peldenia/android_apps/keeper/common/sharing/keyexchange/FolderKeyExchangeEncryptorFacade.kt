/*
 * Shares a folder key with recipients in two steps: it fetches their keys through the user or team
 * key exchange use case, then has FolderKeyEncryptor wrap the folder key for each one. A failed
 * fetch makes the whole call a Failure. Failures for single recipients do not; they are collected
 * as unavailable entries next to a map of encrypted keys keyed by accessor id. A missing reason
 * becomes the localized unknown-error string from ResourceProvider. The single-recipient helpers
 * just wrap their argument in a one-element list.
 */
package com.peldenia.android_apps.keeper.common.sharing.keyexchange

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.veltalix.proto.Folder

/**
 * Resolves recipient keys on-demand, then encrypts the folder data key.
 */
class FolderKeyExchangeEncryptorFacade(
    private val userKeyExchange: UserKeyExchangeUseCase,
    private val teamKeyExchange: TeamKeyExchangeUseCase,
    private val folderKeyEncryptor: FolderKeyEncryptor,
    private val resourceProvider: ResourceProvider,
) {

    /**
     * Result of encrypting the folder key for users.
     */
    sealed class UserOutcome {
        /**
         * encryptedKeys is keyed by accessorId; if the same id shows up twice, the later key
         * replaces the earlier one.
         */
        data class Success(
            val encryptedKeys: Map<String, Folder.EncryptedDataKey>,
            val unavailable: List<UnavailableUser>,
            val needingInvite: List<UserNeedingInvite>,
        ) : UserOutcome()

        data class Failure(val message: String) : UserOutcome()
    }

    data class UnavailableUser(
        val accountUid: String,
        val email: String,
        val reason: String,
    )

    data class UserNeedingInvite(val email: String)

    sealed class TeamOutcome {
        data class Success(
            val encryptedKeys: Map<String, Folder.EncryptedDataKey>,
            val unavailable: List<UnavailableTeam>,
        ) : TeamOutcome()

        data class Failure(val message: String) : TeamOutcome()
    }

    data class UnavailableTeam(
        val teamUid: String,
        val reason: String,
    )

    /**
     * Fetch recipient public keys and encrypt the folder key for each user.
     */
    fun encryptForUsers(
        folderKey: ByteArray,
        users: List<UserKeyExchangeUseCase.UserIdentity>,
    ): UserOutcome {
        /**
         * Empty input returns an empty Success without calling fetchUserKeys.
         */
        if (users.isEmpty()) {
            return UserOutcome.Success(emptyMap(), emptyList(), emptyList())
        }

        return when (val fetchResult = userKeyExchange.fetchUserKeys(users)) {
            is UserKeyExchangeUseCase.Result.Failure -> UserOutcome.Failure(fetchResult.message)
            is UserKeyExchangeUseCase.Result.Success -> {
                val encrypted = mutableMapOf<String, Folder.EncryptedDataKey>()
                val unavailable = mutableListOf<UnavailableUser>()
                val needingInvite = mutableListOf<UserNeedingInvite>()

                // Each fetched key lands in exactly one bucket: the encrypted map, unavailable, or
                // needingInvite.
                for (fetched in fetchResult.keys) {
                    when (fetched) {
                        is UserKeyExchangeUseCase.FetchedUserKey.Available -> {
                            when (val encryptResult = folderKeyEncryptor.encryptForUser(folderKey, fetched)) {
                                is FolderKeyEncryptor.EncryptResult.Encrypted -> {
                                    encrypted[encryptResult.accessorId] = encryptResult.encryptedKey
                                }
                                is FolderKeyEncryptor.EncryptResult.Failed -> {
                                    // The email field gets the Failed's displayName, which
                                    // FolderKeyEncryptor sets to the account uid.
                                    unavailable += UnavailableUser(
                                        encryptResult.accessorId,
                                        encryptResult.displayName,
                                        reasonOrUnknownError(encryptResult.reason),
                                    )
                                }
                            }
                        }
                        is UserKeyExchangeUseCase.FetchedUserKey.Unavailable -> {
                            // Here the fetch supplies the real email, and a null message falls
                            // back to the same unknown-error string that reasonOrUnknownError
                            // uses.
                            unavailable += UnavailableUser(
                                fetched.accountUid,
                                fetched.email,
                                fetched.message ?: resourceProvider.getString(R.string.unknown_error),
                            )
                        }
                        is UserKeyExchangeUseCase.FetchedUserKey.NeedsShareInvite -> {
                            // These users get no encrypted key; only their email is kept so the
                            // caller can send an invite.
                            needingInvite += UserNeedingInvite(fetched.email)
                        }
                    }
                }

                // For example, three users split as one encrypted, one Unavailable and one
                // NeedsShareInvite give a map of size 1 and one entry in each list.
                UserOutcome.Success(encrypted, unavailable, needingInvite)
            }
        }
    }

    /**
     * Fetch team keys and encrypt the folder key for each team.
     */
    fun encryptForTeams(
        folderKey: ByteArray,
        teamUids: List<String>,
    ): TeamOutcome {
        // Empty input returns an empty Success without contacting teamKeyExchange.
        if (teamUids.isEmpty()) {
            return TeamOutcome.Success(emptyMap(), emptyList())
        }

        return when (val fetchResult = teamKeyExchange.fetchTeamKeys(teamUids)) {
            is TeamKeyExchangeUseCase.Result.Failure -> TeamOutcome.Failure(fetchResult.message)
            is TeamKeyExchangeUseCase.Result.Success -> {
                val encrypted = mutableMapOf<String, Folder.EncryptedDataKey>()
                val unavailable = mutableListOf<UnavailableTeam>()

                for (fetched in fetchResult.keys) {
                    when (fetched) {
                        is TeamKeyExchangeUseCase.FetchedTeamKey.Available -> {
                            // encryptForTeam picks either the public key path or the team
                            // encrypter path from the fetched key's type.
                            when (val encryptResult = folderKeyEncryptor.encryptForTeam(folderKey, fetched)) {
                                is FolderKeyEncryptor.EncryptResult.Encrypted -> {
                                    encrypted[encryptResult.accessorId] = encryptResult.encryptedKey
                                }
                                is FolderKeyEncryptor.EncryptResult.Failed -> {
                                    unavailable += UnavailableTeam(
                                        encryptResult.accessorId,
                                        reasonOrUnknownError(encryptResult.reason),
                                    )
                                }
                            }
                        }
                        is TeamKeyExchangeUseCase.FetchedTeamKey.Unavailable -> {
                            // A null reason from the fetch becomes the localized unknown-error
                            // text.
                            unavailable += UnavailableTeam(
                                fetched.teamUid,
                                reasonOrUnknownError(fetched.reason),
                            )
                        }
                    }
                }

                // Team outcomes have no invite list, because team fetches here yield only
                // Available or Unavailable.
                TeamOutcome.Success(encrypted, unavailable)
            }
        }
    }

    /**
     * Used wherever an encryptor or fetch reason may be null, so every unavailable entry carries
     * readable text.
     */
    fun reasonOrUnknownError(reason: String?): String =
        reason ?: resourceProvider.getString(R.string.unknown_error)

    /**
     * The result is still a UserOutcome, so the one recipient may end up in the map, in
     * unavailable or in needingInvite.
     */
    fun encryptForUserEmail(
        folderKey: ByteArray,
        accountEmail: String,
        accountUid: String,
    ): UserOutcome = encryptForUsers(folderKey, listOf(UserKeyExchangeUseCase.UserIdentity(accountEmail, accountUid)))

    /**
     * A fetch failure still returns TeamOutcome.Failure, even though only one team was asked for.
     */
    fun encryptForTeamUid(folderKey: ByteArray, teamUid: String): TeamOutcome =
        encryptForTeams(folderKey, listOf(teamUid))
}
