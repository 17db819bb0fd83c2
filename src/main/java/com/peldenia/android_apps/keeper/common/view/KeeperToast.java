/*
 * Builds a vertically centered toast whose custom view is the toast_keeper layout showing the
 * given text; the constructor does all setup and show displays it.
 */
package com.peldenia.android_apps.keeper.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.util.Utils;

public class KeeperToast {
    @BindView(2331) TextView toastText;

    private Toast toast;

    public KeeperToast(Context context, String text, int duration) {
        LinearLayout viewGroup = new LinearLayout(context);
        // With a non-null root, inflate attaches the layout to viewGroup and returns viewGroup, so
        // the toast's view is this LinearLayout wrapper.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_keeper, viewGroup);

        // Must run before setText, because toastText stays null until binding fills it.
        ButterKnife.bind(this, view);

        toastText.setText(text);

        toast = Utils.makeSecureToast(context, text, duration);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
    }

    public void show() {
        toast.show();
    }
}
