/*
 * Fetches keys for a list of team UIDs through the public-key fetcher in one call, and maps each
 * requested UID to an available or unavailable key, in request order. Any exception the fetcher
 * throws becomes a single Failure carrying the exception message, or a fixed fallback text when
 * the message is null.
 */
package com.peldenia.android_apps.keeper.common.sharing.keyexchange

import com.peldenia.android_apps.keeper.common.sharing.folders.PublicKeysFetcher
import com.peldenia.android_apps.keeper.common.util.encryption.TeamKeyType
import com.peldenia.android_apps.keeper.common.vos.Key

class TeamKeyExchangeUseCase(
    private val publicKeysFetcher: PublicKeysFetcher,
) {
    sealed class Result {
        data class Success(val keys: List<FetchedTeamKey>) : Result()

        data class Failure(val message: String) : Result()
    }

    sealed class FetchedTeamKey {
        class Available(
            val teamUid: String,
            val keyType: TeamKeyType,
            val keyBytes: ByteArray,
        ) : FetchedTeamKey() {
            /**
             * Computed on each access from TeamKeyType.supportedKeyTypes(), so it is not stored
             * separately from keyType.
             */
            val isSupportedKeyType: Boolean
                get() = TeamKeyType.supportedKeyTypes().contains(keyType)

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other?.javaClass != javaClass) return false

                other as Available

                // Key bytes are compared by content because arrays otherwise compare by identity;
                // hashCode combines the same four values, so it stays consistent with this.
                return teamUid == other.teamUid &&
                    keyType == other.keyType &&
                    keyBytes.contentEquals(other.keyBytes) &&
                    isSupportedKeyType == other.isSupportedKeyType
            }

            override fun hashCode(): Int {
                var result = teamUid.hashCode()
                result = 31 * result + keyType.hashCode()
                result = 31 * result + keyBytes.contentHashCode()
                result = 31 * result + isSupportedKeyType.hashCode()
                return result
            }

            override fun toString(): String =
                "Available(teamUid=$teamUid, keyType=$keyType, keyBytes=${keyBytes.contentToString()})"
        }

        data class Unavailable(
            val teamUid: String,
            val reason: String?,
        ) : FetchedTeamKey()
    }

    fun fetchTeamKeys(teamUids: List<String>): Result {
        // Empty input returns at once without calling the fetcher.
        if (teamUids.isEmpty()) return Result.Success(emptyList())

        val fetchResult = try {
            publicKeysFetcher.fetchTeamKeys(teamUids)
        } catch (e: Exception) {
            // This return leaves fetchTeamKeys itself, so no mapping runs after a fetch error.
            return Result.Failure(e.message ?: "team_get_keys failed")
        }

        // Teams missing from the server response are reported as unavailable.
        val mapped = teamUids.map { teamUid ->
            val key: Key? = fetchResult.data?.get(teamUid)
            // A null data map and a UID missing from it both lead here.
            if (key == null) {
                FetchedTeamKey.Unavailable(teamUid, "key not returned by server")
            } else {
                // type() and key() are asserted non-null outside the try, so a null there throws
                // instead of producing Failure.
                FetchedTeamKey.Available(
                    teamUid = teamUid,
                    keyType = key.type()!!,
                    keyBytes = key.key()!!,
                )
            }
        }
        // Holds one entry per requested UID, duplicates included: ["a","a"] gives two entries.
        return Result.Success(mapped)
    }
}
