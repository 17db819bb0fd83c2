/*
 * Shows a GenericWebpageView for the given address filling the whole dialog, and keeps the context
 * it was built with in myActivity.
 */
package com.peldenia.android_apps.keeper;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/** A generic webpage dialog. */
public class GenericWebpageDialog extends Dialog {

    Context                  myActivity;

    public GenericWebpageDialog(Context context, String uri) {
        super(context);
        setContentView(new GenericWebpageView(context, uri),
            new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT) );
        myActivity = context;
    }
}
