/*
 * Gives injectable access to the logged-in and new-user flags, delegating to AutofillUtils and the
 * LoginStatus singleton.
 */
package com.peldenia.android_apps.keeper.autofill_impl.util

import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import javax.inject.Inject

class AutofillLoginStatus @Inject constructor() {

    fun isLoggedIn(): Boolean = AutofillUtils.isLoggedIn()

    fun isNewUser(): Boolean = LoginStatus.INSTANCE.isNewUser
}
