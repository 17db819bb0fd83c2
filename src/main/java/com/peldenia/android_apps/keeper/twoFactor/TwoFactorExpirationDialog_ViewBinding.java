/*
 * Attaches the RadioGroup field of TwoFactorExpirationDialog and later detaches it. The
 * constructor finds the view by id in the given root and assigns it, and unbind clears the field.
 */
package com.peldenia.android_apps.keeper.twoFactor;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class TwoFactorExpirationDialog_ViewBinding implements Unbinder {
    private TwoFactorExpirationDialog target;

    public TwoFactorExpirationDialog_ViewBinding(TwoFactorExpirationDialog target, View source) {
        this.target = target;

        // Throws if the root has no view with this id or the view is not a RadioGroup.
        target.twoFactorExpirationOptions = Utils.findRequiredViewAsType(source, R.id.two_factor_expiration_options, "field 'twoFactorExpirationOptions'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TwoFactorExpirationDialog target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.twoFactorExpirationOptions = null;
    }
}
