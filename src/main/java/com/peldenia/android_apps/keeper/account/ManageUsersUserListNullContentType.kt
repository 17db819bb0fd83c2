/*
 * A content-type function that ignores its argument and always returns null.
 */
package com.peldenia.android_apps.keeper.account

@Suppress("UNUSED_PARAMETER")
private object ManageUsersUserListNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
