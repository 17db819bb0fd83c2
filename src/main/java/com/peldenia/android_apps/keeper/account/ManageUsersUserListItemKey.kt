/*
 * Maps a list index to whatever contentType returns for the user at that index. An index outside
 * users throws.
 */
package com.peldenia.android_apps.keeper.account

import com.peldenia.android_apps.keeper.common.account.ManagerUserUser

private class ManageUsersUserListItemKey(
    private val contentType: (Any?) -> Any?,
    private val users: List<ManagerUserUser>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = getItem(index)

    fun getItem(index: Int): Any? {
        return contentType(users[index])
    }
}
