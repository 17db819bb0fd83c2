/*
 * Binds AuthenticationFragment's annotated fields to views in its inflated layout and wires its
 * five click handlers. The constructor looks up each view by id, casts it to the field's type, and
 * for clickable views keeps a reference so the listener can later be removed. ButterKnife.bind in
 * the fragment's onCreateView creates the instance, and the fragment calls unbind in
 * onDestroyView. unbind clears the target, every view field and every listener, and may run only
 * once.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.textfield.TextInputLayout;

public class AuthenticationFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null marks the binding as already cleared.
     */
    private AuthenticationFragment target;

    /**
     * Views that carry click listeners, kept only so unbind can remove those listeners.
     */
    private View registrationTermsView;
    private View forgotPasswordView;
    private View registrationNextView;
    private View registrationPreviousView;
    private View privacyPolicyView;

    public AuthenticationFragment_ViewBinding(AuthenticationFragment target, View source) {
        this.target = target;

        // Required lookups fail with the quoted description when the id is missing or has the
        // wrong type, so layout mismatches surface at bind time.
        target.masterPasswordEditText = Utils.findRequiredViewAsType(source, R.id.master_password_edit_text, "field 'masterPasswordEditText'", EditText.class);
        target.emailAddressEditText = Utils.findRequiredViewAsType(source, R.id.email_address_edit_text, "field 'emailAddressEditText'", EditText.class);
        View criticalView;
        // Views that also have a click method are looked up and cast in two steps so the same view
        // object can receive the listener.
        criticalView = Utils.findRequiredView(source, R.id.registration_terms, "field 'registrationTerms' and method 'registrationTermsClicked'");
        target.registrationTerms = Utils.castView(criticalView, R.id.registration_terms, "field 'registrationTerms'", TextView.class);
        registrationTermsView = criticalView;
        // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to the
        // fragment's handler.
        criticalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registrationTermsClicked();
            }
        });
        target.pbPasswordStrength = Utils.findRequiredViewAsType(source, R.id.pb_password_strength, "field 'pbPasswordStrength'", ProgressBar.class);
        View criticalView1;
        criticalView1 = Utils.findRequiredView(source, R.id.forgot_password_text, "field 'forgotPasswordTextView' and method 'forgotPasswordClicked'");
        target.forgotPasswordTextView = Utils.castView(criticalView1, R.id.forgot_password_text, "field 'forgotPasswordTextView'", TextView.class);
        forgotPasswordView = criticalView1;
        criticalView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotPasswordClicked();
            }
        });
        target.masterPasswordEyeballButton = Utils.findRequiredViewAsType(source, R.id.master_password_eyeball, "field 'masterPasswordEyeballButton'", ImageView.class);
        target.masterPasswordEyeballLayout = Utils.findRequiredViewAsType(source, R.id.master_password_eyeball_layout, "field 'masterPasswordEyeballLayout'", LinearLayout.class);
        target.masterPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.master_password_input_layout, "field 'masterPasswordInputLayout'", TextInputLayout.class);
        target.trusteLogo = Utils.findRequiredViewAsType(source, R.id.trustelabs_logo, "field 'trusteLogo'", ImageView.class);
        View criticalView2;
        criticalView2 = Utils.findRequiredView(source, R.id.registration_next_layout, "field 'registrationNextLayout' and method 'nextLayoutClicked'");
        // Cast to ViewGroup because the whole next row, not just its text, is the click target.
        target.registrationNextLayout = Utils.castView(criticalView2, R.id.registration_next_layout, "field 'registrationNextLayout'", ViewGroup.class);
        registrationNextView = criticalView2;
        criticalView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextLayoutClicked();
            }
        });
        target.registrationTitle = Utils.findRequiredViewAsType(source, R.id.registration_title, "field 'registrationTitle'", TextView.class);
        target.doneTextView = Utils.findRequiredViewAsType(source, R.id.done_text, "field 'doneTextView'", TextView.class);
        target.theOnlyPassword = Utils.findRequiredViewAsType(source, R.id.the_only_password, "field 'theOnlyPassword'", TextView.class);
        target.registrationNextArrow = Utils.findRequiredViewAsType(source, R.id.registration_next_arrow, "field 'registrationNextArrow'", ImageView.class);
        View criticalView3;
        criticalView3 = Utils.findRequiredView(source, R.id.registration_previous, "field 'registrationPrevious' and method 'goToPrevious'");
        target.registrationPrevious = Utils.castView(criticalView3, R.id.registration_previous, "field 'registrationPrevious'", ImageButton.class);
        registrationPreviousView = criticalView3;
        criticalView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToPrevious();
            }
        });
        View criticalView4;
        criticalView4 = Utils.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy' and method 'privacyPolicyClicked'");
        target.privacyPolicy = Utils.castView(criticalView4, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
        privacyPolicyView = criticalView4;
        criticalView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.privacyPolicyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target before clearing it, so a second unbind throws instead of clearing
        // twice.
        AuthenticationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // After this the fragment holds no view references, which is what its null checks on views
        // after onDestroyView guard against.
        target.masterPasswordEditText = null;
        target.emailAddressEditText = null;
        target.registrationTerms = null;
        target.pbPasswordStrength = null;
        target.forgotPasswordTextView = null;
        target.masterPasswordEyeballButton = null;
        target.masterPasswordEyeballLayout = null;
        target.masterPasswordInputLayout = null;
        target.trusteLogo = null;
        target.registrationNextLayout = null;
        target.registrationTitle = null;
        target.doneTextView = null;
        target.theOnlyPassword = null;
        target.registrationNextArrow = null;
        target.registrationPrevious = null;
        target.privacyPolicy = null;

        // Removing the listeners drops the views' references to handlers that call into the
        // fragment.
        registrationTermsView.setOnClickListener(null);
        registrationTermsView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        registrationNextView.setOnClickListener(null);
        registrationNextView = null;
        registrationPreviousView.setOnClickListener(null);
        registrationPreviousView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
