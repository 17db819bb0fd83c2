/*
 * Wraps a Context so that every system service it hands out passes through
 * FlagSecureHelper.getWrappedSystemService along with the layout inflater flag, and so that the
 * application context can be wrapped as well.
 */
package com.peldenia.android_apps.keeper.cwac;

import android.content.Context;
import android.content.ContextWrapper;

public class SecureContextWrapper extends ContextWrapper {

    private final boolean wrapAppContext;
    private final boolean wrapLayoutInflater;

    //skip app context by default
    public SecureContextWrapper(Context base) {
        this(base, false);
    }

    public SecureContextWrapper(Context base, boolean wrapAppContext) {
        this(base, wrapAppContext, false);
    }

    public SecureContextWrapper(Context base, boolean wrapAppContext, boolean wrapLayoutInflater) {
        super(base);
        this.wrapAppContext = wrapAppContext;
        this.wrapLayoutInflater = wrapLayoutInflater;
    }

    @Override
    public Object getSystemService(String name) {
        return FlagSecureHelper.getWrappedSystemService(super.getSystemService(name), name, wrapLayoutInflater);
    }

    @Override
    public Context getApplicationContext() {
        Context appContext = super.getApplicationContext();
        if(wrapAppContext) {
            // The wrapper built here uses the two-argument constructor, so app-context wrapping
            // stays on but layout inflater wrapping is off, whatever this instance's flag is.
            return new SecureContextWrapper(appContext, true);
        }

        return appContext;
    }

}
