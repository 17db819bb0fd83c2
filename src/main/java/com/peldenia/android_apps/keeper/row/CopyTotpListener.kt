package com.peldenia.android_apps.keeper.row

/**
 * Interface to communicate event when copy totp is selected
 */
interface CopyTotpListener {

    /**
     * Invoked when the copy totp button is clicked
     */
    fun copyTotpForRecord(recordUid: String)
}
