package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import kotlin.jvm.internal.Lambda

/** `onCopy` callback that copies a field value through the fragment. */
internal class OnCreateViewCopyField(
    private val fragment: RecordTypeFragment,
    private val fieldValue: String,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Copies the value captured at construction, not whatever the field shows later.
     */
    override fun invoke() = fragment.copyField(fieldValue)
}
