package com.peldenia.android_apps.keeper.common.record

import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey

import kotlin.jvm.JvmStatic

class RecordTypeStatus private constructor() {
    /**
     * Reads the current login and client-key state on every access. Nothing is cached.
     */
    val isRecordTypesEnabled: Boolean
        get() = isRecordTypesEnabled(LoginStatus.INSTANCE, AppClientKey.instance)

    /**
     * Record types are enabled when a user is logged in, the app has been converted to the
     * client key and the user has record types enabled.
     */
    fun isRecordTypesEnabled(loginStatus: LoginStatus, appClientKey: AppClientKey): Boolean {
        // With no logged-in user the client key is never consulted.
        val localUser = loginStatus.localUser ?: return false
        return appClientKey.isConvertedToClientKey() && localUser.recordTypesEnabled
    }

    companion object {
        @get:JvmName("instanceOf")
        val instance: RecordTypeStatus by lazy {
        RecordTypeStatus()
    }

        /** The same instance, for the callers that ask for it as a call. */
        @JvmStatic
        fun getInstance(): RecordTypeStatus = instance
    }
}
