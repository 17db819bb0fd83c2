/*
 * Base for invite dialogs: subclasses build the dialog and report the user's accept or deny choice
 * through this package-private listener.
 */
package com.peldenia.android_apps.keeper.common.restrictions;

import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;

@SuppressWarnings("deprecation")
public class BaseGroupInviteDialog extends KeeperDialogFragment
{
    DialogListener listener;

    void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onAccept();
        void onDeny();
    }
}
