package com.peldenia.android_apps.keeper.dialogs

/**
 * A DialogEventReceiver whose six events do nothing, so a caller overrides only the buttons it
 * handles.
 */
abstract class SimpleDialogEventReceiver : KeeperDialogEventReceiver.DialogEventReceiver {
    override fun onPositiveButtonClick() {}
    override fun onNeutralButtonClick() {}
    override fun onNegativeButtonClick() {}
    override fun onDismiss() {}
    override fun onCancel() {}
    override fun onSingleChoiceClick() {}
}
