/*
 * Binds views from a layout into the fields of a target fragment and sends clicks on four of them
 * to the fragment's handler methods. The constructor finds each required view in the source
 * hierarchy by id and casts it to the field's type. For clickable views it also keeps its own
 * reference, so that unbind() can detach the listeners after the fragment's fields are cleared.
 * unbind() undoes all of this and may run only once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SsoProvidersFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind(); null means the bindings have been cleared.
     */
    private SsoProvidersFragment target;
    /**
     * Kept separately from the fragment's field so the click listener can still be removed after
     * unbind() nulls target.registrationNextLayout.
     */
    private View nextLayoutView;
    private View previousView;
    private View privacyPolicyView;
    private View termsView;

    public SsoProvidersFragment_ViewBinding(final SsoProvidersFragment target, View source) {
        this.target = target;
        // The quoted description names the field in the error thrown when the view is missing or
        // has the wrong type.
        target.serviceProviderEditText = Utils.findRequiredViewAsType(source, 2131428191, "field 'serviceProviderEditText'", EditText.class);
        target.trusteLogo = Utils.findRequiredViewAsType(source, 2131428475, "field 'trusteLogo'", ImageView.class);
        // One lookup serves both the field and the click handler, so the view is found once and
        // then cast.
        View nextLayout = Utils.findRequiredView(source, 2131428183, "field 'registrationNextLayout' and method 'nextLayoutClicked'");
        target.registrationNextLayout = Utils.castView(nextLayout, 2131428183, "field 'registrationNextLayout'", ViewGroup.class);
        nextLayoutView = nextLayout;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so a
        // double tap calls nextLayoutClicked only once.
        nextLayout.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0) {
                target.nextLayoutClicked();
            }
        });
        // Bound as a field only, with no click method, so the binding keeps no reference to it.
        target.registrationNextArrow = Utils.findRequiredViewAsType(source, 2131428182, "field 'registrationNextArrow'", ImageButton.class);
        View temp = Utils.findRequiredView(source, 2131428184, "field 'registrationPrevious' and method 'goToPrevious'");
        target.registrationPrevious = Utils.castView(temp, 2131428184, "field 'registrationPrevious'", ImageButton.class);
        previousView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0) {
                target.goToPrevious();
            }
        });
        View temp1 = Utils.findRequiredView(source, 2131428132, "field 'privacyPolicy' and method 'privacyPolicyClicked'");
        target.privacyPolicy = Utils.castView(temp1, 2131428132, "field 'privacyPolicy'", TextView.class);
        privacyPolicyView = temp1;
        temp1.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0) {
                target.privacyPolicyClicked();
            }
        });
        View temp2 = Utils.findRequiredView(source, 2131428192, "field 'registrationTerms' and method 'registrationTermsClicked'");
        target.registrationTerms = Utils.castView(temp2, 2131428192, "field 'registrationTerms'", TextView.class);
        termsView = temp2;
        temp2.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0) {
                target.registrationTermsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be cleared first while the fragment's fields are
        // still reachable.
        SsoProvidersFragment target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;
            target.serviceProviderEditText = null;
            target.trusteLogo = null;
            target.registrationNextLayout = null;
            target.registrationNextArrow = null;
            target.registrationPrevious = null;
            target.privacyPolicy = null;
            target.registrationTerms = null;
            // Removing the listeners stops the views from keeping a reference to the fragment
            // through the anonymous click classes.
            nextLayoutView.setOnClickListener(null);
            nextLayoutView = null;
            previousView.setOnClickListener(null);
            previousView = null;
            privacyPolicyView.setOnClickListener(null);
            privacyPolicyView = null;
            termsView.setOnClickListener(null);
            termsView = null;
        }
    }
}
