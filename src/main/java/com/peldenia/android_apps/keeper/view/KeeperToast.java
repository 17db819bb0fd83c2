/*
 * Wraps an Android Toast that shows the given text in a custom layout, centered vertically on
 * screen; build it once, then call show to display it.
 */
package com.peldenia.android_apps.keeper.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class KeeperToast {
	private Toast toast;

	@BindView(R.id.keeper_toast_text)
	TextView toastText;

	public KeeperToast(final Context context, final String text, final int duration) {
		// Passing a new LinearLayout as root attaches the inflated layout to it and returns that
		// wrapper, which becomes the toast's view.
		final View toastView = LayoutInflater.from(context).inflate(R.layout.keeper_toast, new LinearLayout(context));
		ButterKnife.bind(this, toastView);
		toastText.setText(text);

		toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0,0);
		toast.setDuration(duration);
		toast.setView(toastView);
	}

	public void show() {
		toast.show();
	}
}
