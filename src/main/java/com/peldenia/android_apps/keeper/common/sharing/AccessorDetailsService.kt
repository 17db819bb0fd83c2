package com.peldenia.android_apps.keeper.common.sharing

import com.veltalix.proto.Records

/**
 * Resolves display details for accessors by delegating to ShareObjectDetailsResolver
 * and merging in the local user's details when they are missing from the result.
 *
 * The local user's name/email comes from LocalUserDisplayNameProvider and is merged
 * into the ResolvedDetails.users map.
 */
class AccessorDetailsService(
    private val resolver: ShareObjectDetailsResolver,
    private val localUserProvider: LocalUserDisplayNameProvider,
) {

    fun resolveDetails(response: Records.GetShareObjectsResponse): ShareObjectDetailsResolver.ResolvedDetails {
        val resolved = resolver.resolve(response)

        // When no user is logged in, the resolver's result is returned unchanged.
        val localUser = localUserProvider.resolveUserDetails() ?: return resolved
        // An entry the resolver already produced for this account is kept; local details only fill
        // a gap.
        if (localUser.accountUid in resolved.users) return resolved

        return resolved.copy(users = resolved.users + (localUser.accountUid to localUser))
    }
}
