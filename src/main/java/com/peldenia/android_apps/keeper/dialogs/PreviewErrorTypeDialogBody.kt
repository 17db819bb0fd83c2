package com.peldenia.android_apps.keeper.dialogs

/**
 * A singleton, so one instance can fill every callback parameter.
 */
private object PreviewErrorTypeDialogBody : () -> Unit {
    // No-op callback used by the preview.
    override fun invoke() {}
}
