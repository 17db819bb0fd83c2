/*
 * Holds a WiFi network's credential fields, each optional and null by default, as a serializable
 * CxfCredential.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * WiFi credential payload of the Credential Exchange Format.
 */
@Serializable
data class CxfWifiCredential(
    val ssid: CxfEditableField? = null,
    val networkSecurityType: CxfEditableField? = null,
    val passphrase: CxfEditableField? = null,
    val hidden: CxfEditableField? = null
) : CxfCredential {
    /**
     * Marked transient so the fixed tag is neither written nor read with the fields; every
     * instance reports wifiType.
     */
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.wifiType
}
