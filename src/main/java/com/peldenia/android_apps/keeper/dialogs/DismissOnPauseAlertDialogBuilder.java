package com.peldenia.android_apps.keeper.dialogs;

import android.content.Context;

/**
 * The builder under this package's name; the dialog handling lives in the common one.
 */
public class DismissOnPauseAlertDialogBuilder extends com.peldenia.android_apps.keeper.common.dialogs.DismissOnPauseAlertDialogBuilder {
    public DismissOnPauseAlertDialogBuilder(Context context) {
        super(context);
    }

    public DismissOnPauseAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
