/*
 * Asks the user to confirm a family plan invitation. Every "XXX" in the message resource is
 * replaced by the inviter taken from the "invited_by" argument. Accept and Deny forward to the
 * listener kept by the base class.
 */
package com.peldenia.android_apps.keeper.common.restrictions;

import android.app.Dialog;
import android.os.Bundle;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;

public class FamilyInviteDialog extends BaseGroupInviteDialog {

    static final String INVITED_BY = "invited_by";

    @SuppressWarnings("deprecation")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(getActivity());
        builder.setIcon(R.drawable.app_icon_small);
        builder.setTitle(getString(R.string.Confirm));
        // getInvitedBy never returns null, so replace always gets a usable value; a missing
        // inviter just leaves a gap in the sentence.
        builder.setMessage(getString(R.string.family_invite_popup).replace("XXX", getInvitedBy()));

        builder.setPositiveButton(getString(R.string.family_invite_accept), (dialog, id) -> {
            if ( listener != null ) {
                listener.onAccept();
            }
        });

        builder.setNegativeButton(getString(R.string.family_invite_deny), (dialog, id) -> {
            if ( listener != null) {
                listener.onDeny();
            }
        });

        return builder.create();
    }

    @SuppressWarnings("deprecation")
    private String getInvitedBy() {
        // The empty string covers two cases: the fragment has no arguments, or the bundle lacks
        // the key or holds null under it.
        String invitedBy = "";

        Bundle args = getArguments();
        if ( args != null ) {
            invitedBy = args.getString(INVITED_BY);
        }

        if ( invitedBy == null ) {
            invitedBy = "";
        }

        return invitedBy;
    }

}
