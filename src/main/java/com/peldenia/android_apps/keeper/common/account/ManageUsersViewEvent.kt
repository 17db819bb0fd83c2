/*
 * Closed set of one-off events for the manage-users screen, so a when over them can be exhaustive;
 * the object cases carry no data.
 */
package com.peldenia.android_apps.keeper.common.account

sealed class ManageUsersViewEvent {

    object InvalidEmail : ManageUsersViewEvent()

    /**
     * sharees is a star-projected Set, so readers get its elements only as Any?.
     */
    data class InvitationSent constructor(
        val sharees: Set<*>,
        val status: Int
    ) : ManageUsersViewEvent()

    object PromptToSaveChanges : ManageUsersViewEvent()

    data class ShowErrorMessage constructor(
        val message: String,
        val clearChipsAndEditText: Boolean,
        val networkError: Boolean
    ) : ManageUsersViewEvent()

    data class ShowRemoveUser constructor(
        val email: String
    ) : ManageUsersViewEvent()

}
