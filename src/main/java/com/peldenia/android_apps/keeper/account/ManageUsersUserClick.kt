/*
 * Binds one user to an email callback, giving a no-argument lambda that passes that user's email.
 */
package com.peldenia.android_apps.keeper.account

import com.peldenia.android_apps.keeper.common.account.ManagerUserUser

private class ManageUsersUserClick(
    private val onClick: (String) -> Unit,
    private val user: ManagerUserUser
) : () -> Unit {
    override fun invoke() = onUserClick()

    private fun onUserClick() {
        onClick(user.email)
    }
}
