package com.peldenia.android_apps.keeper.passkeyimpl.util

import androidx.credentials.GetPasswordOption
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.provider.CallingAppInfo

/**
 * Builds a log string of the caller's details, including signing info. The origin itself is only
 * readable against a privileged allow list, so only whether it is populated is shown.
 */
fun CallingAppInfo.printable(): String {
    return "${this.javaClass.simpleName}{" +
            "packageName=$packageName, " +
            "isOriginPopulated=${isOriginPopulated()}, " +
            "signingInfo=${signingInfo}" +
            "}"
}

/**
 * A null option prints "null" instead of throwing.
 */
fun GetPasswordOption?.printable(): String {
    if (this == null) return "null"
    return "${this.javaClass.simpleName}{" +
            "allowedUserIds=${this.allowedUserIds}, " +
            "candidateQueryData=${this.candidateQueryData}, " +
            "requestData=${this.requestData}, " +
            "type=${this.type}, " +
            "allowedProviders=${this.allowedProviders}" +
            "}"
}

fun GetPublicKeyCredentialOption?.printable(): String {
    if (this == null) return "null"

    // The suppression covers a deprecated member read inside this string.
    @Suppress("DEPRECATION")
    return "${this.javaClass.simpleName}{" +
            "requestJson=${this.requestJson}, " +
            "allowedProviders=${this.allowedProviders}, " +
            "clientDataHash=${this.clientDataHash}, " +
            "requestData=${this.requestData}" +
            "}"
}
