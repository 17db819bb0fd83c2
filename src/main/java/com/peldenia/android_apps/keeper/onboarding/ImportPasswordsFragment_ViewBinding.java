/*
 * Connects an ImportPasswordsFragment's fields to views found under a source view and sends close
 * clicks to closeClicked; unbind undoes this once, after construction.
 */
package com.peldenia.android_apps.keeper.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class ImportPasswordsFragment_ViewBinding implements Unbinder {
    private ImportPasswordsFragment target;

    /**
     * Kept so unbind can detach the listener after target.close is cleared.
     */
    private View closeView;

    public ImportPasswordsFragment_ViewBinding(final ImportPasswordsFragment target, View source) {
        this.target = target;

        View view;
        target.link = Utils.findRequiredViewAsType(source, R.id.setup_link, "field 'link'", TextView.class);
        target.goToLinkText = Utils.findRequiredViewAsType(source, R.id.text_go_to_link, "field 'goToLinkText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // Kept as a plain View so one instance fills close and carries the listener; a missing id
        // throws.
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'closeClicked'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
        closeView = view;
        // The debouncing listener ignores a click arriving too soon after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ImportPasswordsFragment target = this.target;
        // Target is nulled on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.link = null;
        target.goToLinkText = null;
        target.progressBar = null;
        target.close = null;

        // Removing the listener releases the closure capturing the fragment.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
