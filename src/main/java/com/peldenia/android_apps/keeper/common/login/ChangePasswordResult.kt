package com.peldenia.android_apps.keeper.common.login

/**
 * How a master-password change ended. message is for the user and may be null; failType tells a
 * lapsed session apart from any other failure.
 */
class ChangePasswordResult @JvmOverloads constructor(
    val status: Status,
    val message: String? = null,
    val failType: ChangePasswordFailType = if (status == Status.Failed) ChangePasswordFailType.GeneralFail else ChangePasswordFailType.None
) {
    enum class Status {
        Success,
        Failed,
        NotOnline
    }
}
