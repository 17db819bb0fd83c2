package com.peldenia.android_apps.keeper.common.options

/**
 * One two-factor channel that settings can offer: the channel key the server uses, and the label
 * shown for it, which toString returns.
 */
class TwoFactorChannel(val channel: String, private val label: String) {
    override fun toString(): String = label
}
