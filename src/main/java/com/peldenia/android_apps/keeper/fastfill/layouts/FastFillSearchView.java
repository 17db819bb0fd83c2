/*
 * Base view for fast-fill screens that offer record search, run in one of two ways. Outside inline
 * mode, search shows a FastFillSearchDialog held only through a weak reference and puts the custom
 * keyboard on its search field. In inline mode the view binds to a search service and passes the
 * click listener to it in a message. While the view is attached, a receiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS dismisses any open dialog; detaching unregisters it, dismisses the
 * dialog, clears SearchSession and, in inline mode, unbinds the service.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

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

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.fastfill.SearchItemClickListener;

import java.lang.ref.WeakReference;

import unnamed.FastFillSearchDialog;
import unnamed.SearchSession;

public abstract class FastFillSearchView extends FastFillBaseView {

    private static final String TAG = "FastFillSearchView";

    /**
     * bound and serviceMessenger are set together by the connection callbacks and reset together
     * on disconnect or detach.
     */
    private boolean bound;
    private Messenger serviceMessenger;
    private WeakReference<FastFillSearchDialog> searchDialogRef;
    private BroadcastReceiver closeDialogsReceiver;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            serviceMessenger = new Messenger(service);
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
            bound = false;
        }
    };

    public FastFillSearchView(Context context) {
        super(context);
        // The cast throws ClassCastException unless the view is built with the fast-fill input
        // method service as its context.
        setInputMethodServiceContext((FastFillInputMethodService) context);
        // In inline mode the service connection is opened at construction and on attach, and
        // closed on detach.
        recordAudit();
    }

    public FastFillSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputMethodServiceContext((FastFillInputMethodService) context);
        searchDialogRef = new WeakReference<>(null);
        recordAudit();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hasCachedFill();
        recordAudit();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        canFill();
        dismissSearchDialog();
        bindViews();

        if (isInlineMode()) {
            KeeperApp.getAppContext().unbindService(serviceConnection);
            bound = false;
            serviceMessenger = null;
        }
    }

    private void hasCachedFill() {
        Context context = getContext();
        if (context == null) { return; }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        closeDialogsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isSearchDialogShowing()) {
                    dismissSearchDialog();
                }
            }
        };

        // A new receiver is registered on each attach, and canFill unregisters the most recent one
        // on detach.
        context.registerReceiver(closeDialogsReceiver, filter);
    }

    private void canFill() {
        Context context = getContext();

        if (closeDialogsReceiver != null && context != null) {
            context.unregisterReceiver(closeDialogsReceiver);
        }
    }

    private void bindViews() {
        SearchSession.INSTANCE.set(null);
    }

    private void recordAudit() {
        if (isInlineMode()) {
            KeeperApp.getAppContext().bindService(new Intent(getContext(), KeeperFillSearchService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void search(SearchItemClickListener listener) {
        if (!isInlineMode()) {
            getSearchDialog().show(listener);
            // show runs before this check, so the custom keyboard targets the search field of the
            // dialog that was just shown.
            if (isSearchDialogShowing()) {
                showCustomKeyboard(searchDialogRef.get().getSearchField());
            }
        } else {
            MainService.onSearchRequested();
            sendListenerToService(listener);
        }
    }

    public FastFillSearchDialog getSearchDialog() {
        if (!isSearchDialogShowing()) {
            // A dialog that is still referenced is reused; otherwise a new one replaces the
            // reference.
            searchDialogRef = new WeakReference<>(new FastFillSearchDialog(getInputMethodServiceContext(), this));
        }
        return searchDialogRef.get();
    }

    private void sendListenerToService(SearchItemClickListener listener) {
        // Before onServiceConnected has run, the listener is dropped, and a RemoteException is
        // swallowed, so in either case the inline search gets no listener. The message has what,
        // arg1 and arg2 of 0 and carries the listener under the key "listener".
        if (bound) {
            Message message = Message.obtain(null, 0, 0, 0);
            Bundle bundle = new Bundle();
            bundle.putParcelable("listener", listener);
            message.setData(bundle);
            try {
                serviceMessenger.send(message);
            } catch (RemoteException ignored) { }
        }
    }

    public void dismissSearchDialog() {
        hideSearchDialog(false);
    }

    public void hideSearchDialog(boolean hideInputMethod) {
        if (isSearchDialogShowing() && searchDialogRef != null && searchDialogRef.get() != null) {
            searchDialogRef.get().dismiss(hideInputMethod);
            // Clearing the reference after dismiss makes isSearchDialogShowing report false until
            // getSearchDialog creates a new dialog.
            searchDialogRef.clear();
        }
    }

    public boolean isSearchDialogShowing() {
        // Only checks that the weak reference still holds a dialog. A null reference from the
        // one-argument constructor, a cleared reference and a collected dialog all read as not
        // showing.
        return searchDialogRef != null && searchDialogRef.get() != null;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        hideSearchDialog(true);
    }

    @Override
    public boolean usesCompactLayout() {
        // While a search dialog is present, it is hidden along with the input method, and true is
        // returned without consulting the superclass.
        if (isSearchDialogShowing()) {
            hideSearchDialog(true);
            return true;
        }

        return super.usesCompactLayout();
    }
}
