/*
 * Binds AutofillSetupActivity's title, instructions text and OK button from the given root view on
 * construction, and nulls those fields on unbind. Butter Knife's findRequiredViewAsType fails if a
 * view is missing or has the wrong type.
 */
package com.peldenia.android_apps.keeper.autofill.setup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class AutofillSetupActivity_ViewBinding implements Unbinder {
    private AutofillSetupActivity target;

    @UiThread
    public AutofillSetupActivity_ViewBinding(AutofillSetupActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.instructions = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", TextView.class);
        target.okButton = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'okButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutofillSetupActivity target = this.target;
        // unbind works only once, since target is cleared below and a second call lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields so that repeat calls fail fast.
        this.target = null;

        target.title = null;
        target.instructions = null;
        target.okButton = null;
    }
}
