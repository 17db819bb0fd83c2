/*
 * Bound service that shows record search as a system-level dialog at the top of the screen,
 * outside the keyboard. onCreate wraps KeeperFillSearchViewHandler in a Messenger whose binder
 * clients receive, and builds the dialog with an autocomplete over records without deletions. As
 * SearchViewEvents it stores the click listener and shows the dialog on request. Picking an item
 * dismisses the dialog and forwards the click to the listener; any dismissal clears the text,
 * calls MainService.handleLockClick and stops the service.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.peldenia.android_apps.keeper.common.keeperfill.KeeperFillUtil;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.buttons.ClearableAutoCompleteTextView;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.keeperfill.KeeperFillSearchViewHandler;
import com.peldenia.android_apps.keeper.keeperfill.MainService;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.SearchItemClickListener;
import com.peldenia.android_apps.keeper.keeperfill.SearchViewEvents;
import com.peldenia.android_apps.keeper.keeperfill.adapters.SearchAutoCompleteAdapter;

import java.util.List;

public class KeeperFillSearchService extends Service implements SearchViewEvents {

    /**
     * The message code clients send to ask for the dialog.
     */
    public static final int SHOW = 0;
    private static final String TAG = KeeperFillSearchService.class.getSimpleName();
    private AlertDialog searchDialog;
    private ClearableAutoCompleteTextView search;
    private SearchAutoCompleteAdapter searchAutoCompleteAdapter;
    private Messenger messenger;
    private SearchItemClickListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        // Valid because onCreate, which creates messenger, runs before onBind.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        messenger = new Messenger(new KeeperFillSearchViewHandler(this));
        // The dialog and its record list are built once for each service instance.
        initView();
    }

    private void initView() {
        searchDialog = buildSearchDialog();
        setupDialogWindow(searchDialog);
        initAutoCompleteAdapter();

        search.setAdapter(searchAutoCompleteAdapter);
        // The dialog is dismissed before the listener runs, and the listener must already have
        // been provided or the click fails.
        search.setOnItemClickListener((parent, view, position, id) -> {
            searchDialog.dismiss();
            listener.onItemClick(parent, view, position, id);
        });

        // Runs on every dismissal, including an item pick and a cancel by the back key, so each
        // search ends with the service stopped.
        searchDialog.setOnDismissListener(dialog -> {
            search.setText("");
            MainService.handleLockClick();
            stopSelf();
            stopForeground(true);
        });
    }

    private void initAutoCompleteAdapter() {
        // A snapshot taken at creation; records changed afterwards appear only once the service is
        // created again.
        List<Record> rows = RecordDAO.getRecordsWithoutDeletions();
        searchAutoCompleteAdapter = new SearchAutoCompleteAdapter(getBaseContext(),
                R.layout.spinner_more_dropdown_fastfill, rows);
    }

    private void setupDialogWindow(AlertDialog dialog) {
        Window searchWindow = dialog.getWindow();
        if(searchWindow == null) return;
        // A service has no activity window, so the dialog needs this window type to be shown at
        // all.
        int windowType = KeeperFillUtil.getWindowTypeForKeeperFill();
        searchWindow.setType(windowType);
        // Asks for the soft keyboard to appear as soon as the dialog's window opens.
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        WindowManager.LayoutParams attrs = searchWindow.getAttributes();
        attrs.gravity = Gravity.TOP;
        searchWindow.setAttributes(attrs);
    }

    private AlertDialog buildSearchDialog() {
        Context context = getBaseContext();
        // Inflated with a null root, so the view's layout parameters come from the dialog.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.fast_fill_search_dialog, null, false);
        search = dialogView.findViewById(R.id.search_autocomplete);
        SecureAlertDialogBuilder alertDialogBuilder = new SecureAlertDialogBuilder(context);
        // Cancelable, so the back key closes the dialog and triggers the dismiss listener.
        alertDialogBuilder.setView(dialogView).setCancelable(true);
        return alertDialogBuilder.create();
    }

    @Override
    public void show() {
        searchDialog.show();
    }

    @Override
    public void provideListener(SearchItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
