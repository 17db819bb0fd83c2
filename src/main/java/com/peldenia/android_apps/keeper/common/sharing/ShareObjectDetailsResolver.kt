/*
 * Builds user and team lookup maps from a share-objects response, keyed by a string form of each
 * UID. resolve merges four user lists and two team lists, skips empty UIDs and keeps the first
 * entry per UID.
 */
package com.peldenia.android_apps.keeper.common.sharing

import com.peldenia.android_apps.keeper.utils.extensions.encodeToString
import com.veltalix.proto.Records
import java.util.Objects

class ShareObjectDetailsResolver {

    fun resolve(shareObjectsResponse: Records.GetShareObjectsResponse): ResolvedDetails {
        val usersByUid = mutableMapOf<String, UserDetails>()
        val teamsByUid = mutableMapOf<String, TeamDetails>()

        (shareObjectsResponse.shareRelationshipsList +
            shareObjectsResponse.shareFamilyUsersList +
            shareObjectsResponse.shareEnterpriseUsersList +
            shareObjectsResponse.shareMCEnterpriseUsersList)
            .forEach { user ->
                if (!user.userAccountUid.isEmpty()) {
                    // String keys compare by content, which byte arrays used as map keys would
                    // not.
                    val uid = user.userAccountUid.toByteArray().encodeToString()
                    // First entry wins, so a UID in shareRelationshipsList overrides the same UID
                    // in later lists such as family users.
                    usersByUid.putIfAbsent(
                        uid,
                        UserDetails(
                            accountUid = uid,
                            email = Objects.requireNonNull(user.username),
                            fullName = Objects.requireNonNull(user.fullname),
                        )
                    )
                }
            }

        (shareObjectsResponse.shareTeamsList + shareObjectsResponse.shareMCTeamsList)
            .forEach { shareTeam ->
                if (!shareTeam.teamUid.isEmpty()) {
                    val uid = shareTeam.teamUid.toByteArray().encodeToString()
                    // Same first-wins rule: shareTeamsList entries take precedence over duplicates
                    // in shareMCTeamsList.
                    teamsByUid.putIfAbsent(
                        uid,
                        TeamDetails(
                            teamUid = uid,
                            name = Objects.requireNonNull(shareTeam.teamname),
                        )
                    )
                }
            }

        // The mutable maps are exposed through the read-only Map type, not copied.
        return ResolvedDetails(
            users = usersByUid,
            teams = teamsByUid,
        )
    }

    data class ResolvedDetails(
        val users: Map<String, UserDetails>,
        val teams: Map<String, TeamDetails>,
    )

    data class UserDetails(
        val accountUid: String,
        val email: String,
        val fullName: String,
    )

    data class TeamDetails(
        val teamUid: String,
        val name: String,
    )
}
