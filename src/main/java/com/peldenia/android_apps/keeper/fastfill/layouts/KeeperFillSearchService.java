/*
 * A service that shows a record search dialog over other apps and reports the chosen item to a
 * listener. onCreate wraps a SearchServiceHandler (given this service as its SearchDialogHost) in
 * a Messenger whose binder onBind returns. It then builds the dialog, sets its overlay window type
 * and top gravity, loads records into the adapter and wires the field's listeners.
 * setOnItemClickListener must be called before the user picks an item, because onItemClicked calls
 * the listener without a null check. Dismissal by any route clears the field, notifies MainService
 * and stops the service.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.peldenia.android_apps.keeper.buttons.ClearableAutoCompleteTextView;
import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.fastfill.SearchItemClickListener;
import com.peldenia.android_apps.keeper.record.Record;

import java.util.List;

import unnamed.FileKeyStore;
import unnamed.RecordSearchAdapter;
import unnamed.SearchDialogHost;
import unnamed.SearchServiceHandler;
import unnamed.WindowTypes;

public class KeeperFillSearchService extends Service implements SearchDialogHost {
    private static final String TAG = "KeeperFillSearchService";
    private RecordSearchAdapter adapter;
    private AlertDialog searchDialog;
    private ClearableAutoCompleteTextView searchField;
    private SearchItemClickListener itemClickListener;
    /**
     * Created in onCreate; onBind depends on it existing.
     */
    private Messenger messenger;

    @Override
    public IBinder onBind(Intent intent) {
        return this.messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.messenger = new Messenger(new SearchServiceHandler(this));
        setupDialog();
    }

    private void setupDialog() {
        this.searchDialog = createDialog();
        configureWindow(this.searchDialog);
        // Must run before setAdapter, because it is what creates the adapter.
        loadRecords();
        this.searchField.setAdapter(this.adapter);
        this.searchField.setOnItemClickListener((parent, view, position, id) -> onItemClicked(parent, view, position, id));
        this.searchDialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
    }

    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        // The dialog is dismissed before the listener runs; its dismiss listener then clears the
        // field and stops the service.
        this.searchDialog.dismiss();
        this.itemClickListener.onItemClick(parent, view, position, id);
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        this.searchField.setText("");
        MainService.onSearchDismissed();
        // stopForeground(true) also removes any foreground notification.
        stopSelf();
        stopForeground(true);
    }

    private void loadRecords() {
        List<Record> records = FileKeyStore.getRecords();
        // Records are read once, at service creation, so the list reflects the key store at that
        // moment.
        this.adapter = new RecordSearchAdapter(getBaseContext(), 2131624208, records);
    }

    private void configureWindow(AlertDialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // The overlay window type lets a dialog owned by a service appear without an activity.
        // SOFT_INPUT_STATE_VISIBLE asks for the soft keyboard to be shown.
        window.setType(WindowTypes.getOverlayType());
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.TOP;
        window.setAttributes(windowParams);
    }

    private AlertDialog createDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(getBaseContext());
        View view = layoutInflater.inflate(2131624065, null, false);
        this.searchField = (ClearableAutoCompleteTextView) view.findViewById(2131428257);
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseContext());
        // Being cancelable, back or outside-tap dismissal also takes the onDialogDismissed path.
        builder.setView(view).setCancelable(true);
        return builder.create();
    }

    @Override
    public void show() {
        this.searchDialog.show();
    }

    @Override
    public void setOnItemClickListener(SearchItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
