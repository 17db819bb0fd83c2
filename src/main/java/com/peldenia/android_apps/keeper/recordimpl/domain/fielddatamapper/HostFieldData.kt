package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

/** The parts of a host field: host name and port. */
data class HostFieldData(
    val hostName: String,
    val port: String
) {
    /** True when both parts are empty or whitespace only. */
    val isAllBlank: Boolean
        get() = hostName.isBlank() && port.isBlank()
}
