/*
 * Holds one group member's email, status code and avatar use case.
 */
package com.peldenia.android_apps.keeper.common.account

import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase

data class ManagerUserUser(val email: String, val status: Int, val useCase: ProfileUseCase)
