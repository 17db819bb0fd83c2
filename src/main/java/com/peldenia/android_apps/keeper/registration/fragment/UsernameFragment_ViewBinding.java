/*
 * Binds the email-entry fragment's views to its fields and attaches debouncing click listeners
 * that call its handler methods, five in all. Some views serve as both a field and a click target.
 * Others are click targets only and are stored solely in this binding, so unbind() can detach
 * them. unbind() clears the fragment's fields, removes every listener, and throws
 * IllegalStateException if it is called again.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UsernameFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which marks the bindings as cleared.
     */
    private UsernameFragment target;
    /**
     * Each stored view exists only to have its click listener removed in unbind().
     */
    private View registrationTermsView;
    private View privacyPolicyView;
    private View nextArrowView;
    private View submitView;
    private View enterpriseLoginView;

    public UsernameFragment_ViewBinding(final UsernameFragment target, View source) {
        this.target = target;
        // Found and cast in one step, since no click method is bound to it.
        target.emailAddressEditText = Utils.findRequiredViewAsType(source, 2131428186, "field 'emailAddressEditText'", EditText.class);
        // The description names both the field and the method, so a missing view reports both.
        View temp = Utils.findRequiredView(source, 2131428192, "field 'registrationTerms' and method 'registrationTermsClicked'");
        target.registrationTerms = Utils.castView(temp, 2131428192, "field 'registrationTerms'", TextView.class);
        registrationTermsView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0) {
                target.registrationTermsClicked();
            }
        });
        target.trusteLogo = Utils.findRequiredViewAsType(source, 2131428475, "field 'trusteLogo'", ImageView.class);
        View temp1 = Utils.findRequiredView(source, 2131428132, "field 'privacyPolicy' and method 'privacyPolicyClicked'");
        target.privacyPolicy = Utils.castView(temp1, 2131428132, "field 'privacyPolicy'", TextView.class);
        privacyPolicyView = temp1;
        temp1.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0) {
                target.privacyPolicyClicked();
            }
        });
        // Bound as a plain View with no listener; the enterprise login click is wired to a
        // different id below.
        target.enterpriseLogin = Utils.findRequiredView(source, 2131427721, "field \'enterpriseLogin\'");
        // Method-only binding: the fragment has no field for this view, so this reference is the
        // only one kept.
        View temp2 = Utils.findRequiredView(source, 2131428182, "method \'nextArrowClick\'");
        nextArrowView = temp2;
        temp2.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0) {
                target.nextArrowClick();
            }
        });
        // Tapping this layout submits directly, just as the arrow does through nextArrowClick.
        View temp3 = Utils.findRequiredView(source, 2131428183, "method \'submitUsername\'");
        submitView = temp3;
        temp3.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0) {
                target.submitUsername();
            }
        });
        View temp4 = Utils.findRequiredView(source, 2131428357, "method \'enterpriseLoginClicked\'");
        enterpriseLoginView = temp4;
        temp4.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0) {
                target.enterpriseLoginClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the binding's reference can be dropped before the fragment's fields
        // are cleared.
        UsernameFragment target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;
            target.emailAddressEditText = null;
            target.registrationTerms = null;
            target.trusteLogo = null;
            target.privacyPolicy = null;
            target.enterpriseLogin = null;
            // Detaching the listeners stops the views from keeping the fragment reachable after
            // its view is destroyed.
            registrationTermsView.setOnClickListener(null);
            registrationTermsView = null;
            privacyPolicyView.setOnClickListener(null);
            privacyPolicyView = null;
            nextArrowView.setOnClickListener(null);
            nextArrowView = null;
            submitView.setOnClickListener(null);
            submitView = null;
            enterpriseLoginView.setOnClickListener(null);
            enterpriseLoginView = null;
        }
    }
}
