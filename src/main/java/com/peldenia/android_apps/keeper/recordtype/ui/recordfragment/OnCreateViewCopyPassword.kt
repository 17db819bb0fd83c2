/*
 * Captures a password and its masked flag at construction, so a later no-argument click can pass
 * both to copyPassword.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import kotlin.jvm.internal.Lambda

internal class OnCreateViewCopyPassword(
    private val fragment: RecordTypeFragment,
    private val password: String,
    private val isMasked: Boolean,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = fragment.copyPassword(password, isMasked)
}
