/*
 * Handles the single accept button of the post-cancellation dialog by dismissing that dialog;
 * nothing else happens on click.
 */
package io.npay.hub_cancel_subscription;

import android.content.DialogInterface;

class HubCancelDismissListener implements DialogInterface.OnClickListener {
	private final HubCancelDetailListener detailListener;

	HubCancelDismissListener(HubCancelDetailListener detailListener) {
		this.detailListener = detailListener;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
    }
	
}
