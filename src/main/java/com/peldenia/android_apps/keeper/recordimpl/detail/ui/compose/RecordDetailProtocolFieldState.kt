package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

/**
 * The protocol card of a PAM record: the protocol's name is the value shown under the label.
 */
data class RecordDetailProtocolFieldState(
    val protocolName: String,
    val protocolType: ProtocolType,
) {
    val value: String get() = protocolName
    val type: ProtocolType get() = protocolType
}
