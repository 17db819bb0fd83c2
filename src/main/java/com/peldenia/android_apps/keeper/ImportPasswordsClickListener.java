/*
 * Routes the buttons of the import-passwords onboarding sheet. The positive button records next on
 * the analytics session, saves the shown flag and opens ImportPasswordsActivity. The negative
 * button records later and saves the flag. Both close the sheet, and the neutral button does
 * nothing.
 */
package com.peldenia.android_apps.keeper;

import android.content.DialogInterface;
import android.content.Intent;

import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.onboarding.ImportPasswordsActivity;

class ImportPasswordsClickListener
        implements KeeperBottomSheetDialogFragment.KeeperBottomSheetOnClickListener {
    final ResultsActivity resultsActivity;
    final AnalyticsEventSession importPasswordsEvent;

    ImportPasswordsClickListener(final ResultsActivity resultsActivity,
            final AnalyticsEventSession importPasswordsEvent) {
        this.resultsActivity = resultsActivity;
        this.importPasswordsEvent = importPasswordsEvent;
    }

    @Override public void onPositiveButtonClick(DialogInterface dialog) {
        importPasswordsEvent.next();
        markShown();
        resultsActivity.startActivity(new Intent(resultsActivity, ImportPasswordsActivity.class));
        dialog.dismiss();
    }

    @Override public void onNegativeButtonClick(DialogInterface dialog) {
        importPasswordsEvent.later();
        markShown();
        dialog.dismiss();
    }

    @Override public void onNeutralButtonClick(DialogInterface dialog) {
        /* Not implemented */
    }

    /**
     * Persists the flag that showOnboarding reads through settings().getBoolean, so the prompt is
     * not queued again in later sessions. The cancel listener in ResultsActivity does not call
     * this.
     */
    private void markShown() {
        resultsActivity.settings().save("import_passwords_dialog_shown", true);
    }
}
