package com.peldenia.android_apps.keeper.common.view.masking

/**
 * Contract for masking strategies: apply hides a field's text and restore reveals it.
 */
interface MaskingApplicator {
    fun apply()
    fun restore()
}
