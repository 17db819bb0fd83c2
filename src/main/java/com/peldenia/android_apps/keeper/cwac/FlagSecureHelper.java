package com.peldenia.android_apps.keeper.cwac;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Carries FLAG_SECURE beyond the activity window: dialogs are marked secure, and windows that views
 * add through a wrapped WindowManager (popups, spinners, toasts) get the flag too, so they stay out
 * of screenshots and the recents preview. A Dialog hands the window manager it looks up to its
 * Window, which needs the platform's own (Window.setWindowManager casts it), so a lookup made by a
 * Dialog's constructor gets it unwrapped; the dialog itself is marked secure (markDialogAsSecure).
 */
public final class FlagSecureHelper {
    private FlagSecureHelper() {
    }

    public static Object getWrappedSystemService(Object service, String name) {
        return getWrappedSystemService(service, name, false);
    }

    /**
     * The window manager comes back wrapped; with wrapLayoutInflater, the inflater is cloned onto a
     * SecureContextWrapper so the views it inflates find the wrapped window manager as well. Other
     * services are returned unchanged.
     */
    public static Object getWrappedSystemService(Object service, String name, boolean wrapLayoutInflater) {
        if (Context.WINDOW_SERVICE.equals(name) && service instanceof WindowManager
                && !(service instanceof SecureWindowManager) && !inDialogConstructor()) {
            return new SecureWindowManager((WindowManager) service);
        }
        if (wrapLayoutInflater && Context.LAYOUT_INFLATER_SERVICE.equals(name) && service instanceof LayoutInflater) {
            LayoutInflater inflater = (LayoutInflater) service;
            if (!(inflater.getContext() instanceof SecureContextWrapper)) {
                return inflater.cloneInContext(new SecureContextWrapper(inflater.getContext()));
            }
        }
        return service;
    }

    private static boolean inDialogConstructor() {
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            if (frame.getClassName().equals(Dialog.class.getName()) && frame.getMethodName().equals("<init>")) {
                return true;
            }
        }
        return false;
    }

    public static void markDialogAsSecure(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static Toast makeSecureToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(new SecureContextWrapper(context), text, duration);
    }

    public static Toast makeSecureToast(Context context, int resId, int duration) {
        return Toast.makeText(new SecureContextWrapper(context), resId, duration);
    }

    private static void addSecureFlag(ViewGroup.LayoutParams params) {
        if (params instanceof WindowManager.LayoutParams) {
            ((WindowManager.LayoutParams) params).flags |= WindowManager.LayoutParams.FLAG_SECURE;
        }
    }

    private static final class SecureWindowManager implements WindowManager {
        private final WindowManager delegate;

        SecureWindowManager(WindowManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            addSecureFlag(params);
            delegate.addView(view, params);
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            addSecureFlag(params);
            delegate.updateViewLayout(view, params);
        }

        @Override
        public void removeView(View view) {
            delegate.removeView(view);
        }

        @Override
        public void removeViewImmediate(View view) {
            delegate.removeViewImmediate(view);
        }

        @Override
        @SuppressWarnings("deprecation")
        public Display getDefaultDisplay() {
            return delegate.getDefaultDisplay();
        }

        @Override
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            delegate.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        @Override
        public android.graphics.Region getCurrentImeTouchRegion() {
            return delegate.getCurrentImeTouchRegion();
        }

        // The interface's own versions throw; androidx.window (DeviceUtils.isTablet) reads these
        // through the activity's getSystemService, which returns this wrapper.
        @Override
        public android.view.WindowMetrics getCurrentWindowMetrics() {
            return delegate.getCurrentWindowMetrics();
        }

        @Override
        public android.view.WindowMetrics getMaximumWindowMetrics() {
            return delegate.getMaximumWindowMetrics();
        }
    }
}
