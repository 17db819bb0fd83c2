/*
 * Sorts a server share-objects response into seven lists of share suggestions, and defines the
 * Parcelable suggestion value those lists hold. categorize runs each response list through the
 * same steps. It keeps active entries (teams have no status check), drops the caller's own
 * username, maps each entry with toUserSuggestion or toTeamSuggestion, then drops any suggestion
 * whose key or id is in the excluded set. createUserSuggestion builds a user from a typed email
 * instead. Suggestions are written to and read from a Parcel field by field, so the writer and the
 * Parcel constructor must keep the same order.
 */
package com.peldenia.android_apps.keeper.common.sharing.sharesuggestion

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.utils.extensions.toUidString
import com.veltalix.proto.Records

class ShareSuggestionMapper {

    /**
     * Each category keeps the response's own order. Mapping happens before the exclusion check
     * because exclusion compares against the built suggestion's key and id, which for teams are
     * the team name and uid rather than raw proto fields.
     */
    fun categorize(
        apiShareSuggestionsResult: Records.GetShareObjectsResponse,
        excluded: HashSet<String>,
        primaryEmail: String
    ): ShareSuggestionCategories {

        apiShareSuggestionsResult.apply {

            // Family users are kept when active, not the caller and not excluded, with no admin
            // split.
            val shareFamilyUsers = shareFamilyUsersList.asSequence()
                .filter { it.status == Records.ShareStatus.ACTIVE }
                .filter { isDifferentFromPrimaryEmail(it.username, primaryEmail) }
                .map { toUserSuggestion(it) }
                .filter { isNotExcluded(it, excluded) }
                .toList()

            // Enterprise and managed company users together, one entry per case-insensitive username
            val shareAdmins = (shareEnterpriseUsersList + shareMCEnterpriseUsersList).asSequence()
                .distinctBy { it.username.lowercase() }
                .filter { it.status == Records.ShareStatus.ACTIVE }
                .filter { isDifferentFromPrimaryEmail(it.username, primaryEmail) }
                .filter { it.isShareAdmin }
                .map { toUserSuggestion(it) }
                .filter { isNotExcluded(it, excluded) }
                .toList()

            // Enterprise non-admins only; enterprise share admins land in shareAdmins instead, so
            // the two lists split active enterprise users. Managed company non-admins are
            // collected separately below, and this list is not deduplicated.
            val keeperGroupUser = shareEnterpriseUsersList.asSequence()
                .filter { it.status == Records.ShareStatus.ACTIVE }
                .filter { isDifferentFromPrimaryEmail(it.username, primaryEmail) }
                .filter { !it.isShareAdmin }
                .map { toUserSuggestion(it) }
                .filter { isNotExcluded(it, excluded) }
                .toList()

            // People who already share with the caller, filtered the same way as family users.
            val sharedWith = shareRelationshipsList.asSequence()
                .filter { it.status == Records.ShareStatus.ACTIVE }
                .filter { isDifferentFromPrimaryEmail(it.username, primaryEmail) }
                .map { toUserSuggestion(it) }
                .filter { isNotExcluded(it, excluded) }
                .toList()

            // Teams skip the status and primary-email filters because only users are checked
            // against those.
            val shareTeams = shareTeamsList.asSequence()
                .map { toTeamSuggestion(it) }
                .filter { isNotExcluded(it, excluded) }
                .toList()

            val managedShareUsers = shareMCEnterpriseUsersList.asSequence()
                .filter { it.status == Records.ShareStatus.ACTIVE }
                .filter { isDifferentFromPrimaryEmail(it.username, primaryEmail) }
                .filter { !it.isShareAdmin }
                .map { toUserSuggestion(it) }
                .filter { isNotExcluded(it, excluded) }
                .toList()

            val mcTeams = shareMCTeamsList.asSequence()
                .map { toTeamSuggestion(it) }
                .filter { isNotExcluded(it, excluded) }
                .toList()

            return ShareSuggestionCategories(
                sharedAdmins = shareAdmins,
                myKeeperGroup = keeperGroupUser,
                teams = shareTeams,
                managedCompanyUsers = managedShareUsers,
                managedCompanyTeams = mcTeams,
                sharedWithMe = sharedWith,
                family = shareFamilyUsers
            )
        }
    }

    /**
     * True only when neither key nor getId is in the set. For a team named Ops, an excluded set
     * holding either "Ops" or that team's uid string drops it.
     */
    fun isNotExcluded(shareSuggestion: ShareSuggestion, excludedShareObjects: HashSet<String>) =
        !excludedShareObjects.contains(shareSuggestion.key) &&
                !excludedShareObjects.contains(shareSuggestion.getId)

    /**
     * Plain case-sensitive equality, so a username differing from the primary email only in letter
     * case is still suggested.
     */
    fun isDifferentFromPrimaryEmail(shareUserEmail: String, primaryEmail: String) = shareUserEmail != primaryEmail

    /**
     * getId and key are both the username. accountUid stays empty when the proto bytes are empty,
     * otherwise it is converted with toUidString, and a null fullname becomes an empty name.
     */
    fun toUserSuggestion(shareUser: Records.ShareUser): ShareSuggestion {
        return with(shareUser) {
            ShareSuggestion(
                ShareSuggestion.ShareSuggestionType.User,
                getId = username,
                key = username,
                isShareAdmin = isShareAdmin,
                accountUid = if (userAccountUid.isEmpty) "" else userAccountUid.toUidString(),
                name = fullname ?: ""
            )
        }
    }

    /**
     * Used for an address typed by the user: id and key are the email, not an admin, and
     * accountUid and name default to empty.
     */
    fun createUserSuggestion(email: String): ShareSuggestion {
        return ShareSuggestion(
            ShareSuggestion.ShareSuggestionType.User,
            email,
            email,
            false
        )
    }

    /**
     * getId is the team name and key is the uid string, so exclusion can match either; teams are
     * never share admins.
     */
    fun toTeamSuggestion(shareTeam: Records.ShareTeam): ShareSuggestion {
        return with(shareTeam) {
            ShareSuggestion(
                ShareSuggestion.ShareSuggestionType.Team,
                teamname,
                teamUid.toUidString(),
                false
            )
        }
    }

    /**
     * Every list defaults to empty, so a no-argument instance represents no suggestions.
     */
    data class ShareSuggestionCategories(
        val sharedAdmins: List<ShareSuggestion> = listOf(),
        val myKeeperGroup: List<ShareSuggestion> = listOf(),
        val teams: List<ShareSuggestion> = listOf(),
        val managedCompanyUsers: List<ShareSuggestion> = listOf(),
        val managedCompanyTeams: List<ShareSuggestion> = listOf(),
        val sharedWithMe: List<ShareSuggestion> = listOf(),
        val family: List<ShareSuggestion> = listOf()
    ) {
        /**
         * True only when all seven lists are empty.
         */
        val isEmpty: Boolean
            get() = sharedAdmins.isEmpty() &&
                    myKeeperGroup.isEmpty() &&
                    teams.isEmpty() &&
                    managedCompanyUsers.isEmpty() &&
                    managedCompanyTeams.isEmpty() &&
                    sharedWithMe.isEmpty() &&
                    family.isEmpty()
    }

    data class ShareSuggestion(
        val type: ShareSuggestionType,
        val getId: String,
        val key: String,
        val isShareAdmin: Boolean,
        val accountUid: String = "",
        val name: String = ""
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShareSuggestion> {
                override fun createFromParcel(source: Parcel): ShareSuggestion = ShareSuggestion(source)

                override fun newArray(size: Int): Array<ShareSuggestion?> = arrayOfNulls(size)
            }
        }

        /**
         * Reads in exactly the order writeToParcel writes. The !! throws if a string comes back
         * null, and a nonzero int restores isShareAdmin as true.
         */
        constructor(source: Parcel) : this(
            source.readParcelable<ShareSuggestionType>(ShareSuggestion::class.java.classLoader)!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0,
            source.readString()!!,
            source.readString()!!
        )

        /**
         * Sealed, with only the two singletons User and Team, so a when over the type is
         * exhaustive.
         */
        sealed class ShareSuggestionType : Parcelable {
            data object User : ShareSuggestionType() {
                @JvmField
                val CREATOR = object : Parcelable.Creator<User> {
                    override fun createFromParcel(source: Parcel): User {
                        // Consumes the int that writeToParcel wrote so the parcel position moves
                        // past it; the value is ignored and the singleton is returned.
                        source.readInt()
                        return User
                    }

                    override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    // Writes one int that createFromParcel reads back and discards, keeping the
                    // parcel position in step.
                    dest.writeInt(1)
                }
            }

            data object Team : ShareSuggestionType() {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Team> {
                    override fun createFromParcel(source: Parcel): Team {
                        source.readInt()
                        return Team
                    }

                    override fun newArray(size: Int): Array<Team?> = arrayOfNulls(size)
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the type's class name and then calls its writeToParcel; the
            // Parcel constructor reads it back with readParcelable and this class's loader.
            dest.writeParcelable(type, flags)
            dest.writeString(getId)
            dest.writeString(key)
            dest.writeInt((if (isShareAdmin) 1 else 0))
            dest.writeString(accountUid)
            dest.writeString(name)
        }
    }

    companion object {
        /**
         * Factory with no arguments, equivalent to calling the constructor.
         */
        fun create(): ShareSuggestionMapper = ShareSuggestionMapper()
    }
}
