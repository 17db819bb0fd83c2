/*
 * Abstract keyboard view that offers record search in one of two ways. When isNonLatinLanguage()
 * is false, it shows an in-process FastFillSearchDialog that it holds weakly, and points the
 * custom keyboard at that dialog's search field. Otherwise it switches back to the previous input
 * method and sends a SHOW message carrying the click listener to KeeperFillSearchService over a
 * Messenger bound through the application context. The binding is requested on construction or
 * attach and released on detach, and bindRequested keeps it from being requested twice. A receiver
 * for ACTION_CLOSE_SYSTEM_DIALOGS lives from attach to detach and cancels an open dialog search.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.peldenia.android_apps.keeper.keeperfill.KeeperFillSearchedRecord;
import com.peldenia.android_apps.keeper.keeperfill.MainService;
import com.peldenia.android_apps.keeper.keeperfill.SearchItemClickListener;

import java.lang.ref.WeakReference;

public abstract class FastFillSearchView extends FastFillBaseView {

    public static final String LISTENER = "listener";
    private BroadcastReceiver closeDialogsReceiver;
    private static final String TAG = FastFillSearchView.class.getSimpleName();
    private boolean isBound;
    private boolean bindRequested;
    private Messenger messenger;
    /**
     * Weak, so the dialog can be collected once nothing else holds it; the one-argument
     * constructor leaves this null, which searchDialogIsAlive tolerates.
     */
    private WeakReference<FastFillSearchDialog> mSearchDialog;

    /**
     * These callbacks are the only place messenger and isBound are set, so any SHOW sent before
     * onServiceConnected runs is dropped by sendMessage.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            messenger = new Messenger(iBinder);
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            messenger = null;
            isBound = false;
        }
    };

    public FastFillSearchView(Context context) {
        super(context);
        setInputMethodServiceContext(context);
        bindSearchService();
    }

    public FastFillSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputMethodServiceContext(context);
        mSearchDialog = new WeakReference<>(null);
        bindSearchService();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerCloseSystemDialogsReceiver();
        // The constructor may already have asked for the binding, so asking again here would bind
        // the same connection twice.
        if (!bindRequested) {
            bindSearchService();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterCloseSystemDialogsReceiver();
        cancelSearch();
        clearSearchedRecord();

        final Context context = getContext();
        // Only a binding made by bindSearchService is released, and resetting bindRequested lets
        // the next attach bind again.
        if (bindRequested && isNonLatinLanguage() && context != null) {
           context.getApplicationContext().unbindService(connection);
           bindRequested = false;
           isBound = false;
           messenger = null;
        }
    }

    private void registerCloseSystemDialogsReceiver() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // A fresh receiver is created on every attach and replaces the field, so register and
        // unregister must stay paired by attach and detach.
        closeDialogsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(searchDialogIsAlive()) {
                    cancelSearch();
                }
            }
        };
        ContextCompat.registerReceiver(context, closeDialogsReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterCloseSystemDialogsReceiver() {
        final Context context = getContext();
        // The field is null if attach found no context, and then there is nothing to unregister.
        if(closeDialogsReceiver != null && context != null) {
            context.unregisterReceiver(closeDialogsReceiver);
        }
    }

    private void clearSearchedRecord(){
        // The shared singleton is cleared so a record picked in this session does not outlive the
        // view.
        KeeperFillSearchedRecord.INSTANCE.setSearchedRecord(null);
    }

    private void bindSearchService() {
        Context context = getContext();
        // Binds through the application context so the binding is not tied to the view's own
        // context; BIND_AUTO_CREATE starts the service, whose onCreate builds its dialog.
        if(isNonLatinLanguage() && context != null ){
            Intent intent = new Intent(context, KeeperFillSearchService.class);
            context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
            bindRequested = true;
        }
    }

    public void showSearchDialog(final SearchItemClickListener listener) {
        if(!isNonLatinLanguage()) {
            getSearchDialog().show(listener);
            // Re-checked after show because the dialog is reached only through the weak reference.
            if(searchDialogIsAlive()) {
                showCustomKeyboard(mSearchDialog.get().getSearchField());
            }
        } else {
            // Leaves the custom keyboard before the service's dialog appears, since that dialog
            // uses the normal input method.
            MainService.changeToPreviousInputMethod();
            sendMessage(listener);
        }
    }

    public FastFillSearchDialog getSearchDialog(){
        if (!searchDialogIsAlive()) {
            // Builds a new dialog when none was made yet, it was collected, or cancelSearch
            // cleared the reference.
            mSearchDialog = new WeakReference<>(new FastFillSearchDialog(getInputMethodServiceContext(), this));
        }
        return mSearchDialog.get();
    }

    private void sendMessage(final SearchItemClickListener listener) {
        // If the service is not connected yet, the request is dropped without notice.
        if(isBound) {
            Message message = Message.obtain(null, KeeperFillSearchService.SHOW, 0, 0);
            Bundle bundle = new Bundle();
            // The listener crosses to the service inside a Bundle, so it must be Parcelable.
            bundle.putParcelable(LISTENER, listener);
            message.setData(bundle);
            try {
                messenger.send(message);
            } catch(RemoteException ex) {
            }
        }
    }

    public void cancelSearch() {
        cancelSearch(false);
    }


    /**
     * The logout flag is passed on to the dialog, and the reference is cleared afterwards so the
     * next showSearchDialog builds a fresh dialog.
     */
    public void cancelSearch(boolean logout) {
        if (searchDialogIsAlive()) {
            if (mSearchDialog != null && mSearchDialog.get() != null) {
                mSearchDialog.get().cancelSearch(logout);
                mSearchDialog.clear();
            }
        }
    }

    public boolean searchDialogIsAlive() {
        return mSearchDialog != null && mSearchDialog.get() != null;
    }

    @Override
    public void onKeyboardHidePressed() {
        super.onKeyboardHidePressed();
        // Hiding the keyboard ends a dialog search with logout set to true.
        cancelSearch(true);
    }

    @Override
    public boolean onBackPressed() {
        boolean specialCase = false;
        // Back is consumed when a dialog search was open; otherwise the base view decides.
        if (searchDialogIsAlive()) {
            cancelSearch(true);
            specialCase = true; // we handle back
        }
        return specialCase || super.onBackPressed();
    }

}
