/*
 * Holds the eight views of the incoming approval request layout as public final fields, plus an
 * IncomingApprovalRequestViewModel as a bindable variable. Static factories inflate the layout or
 * bind an already inflated view. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with layout fragment_incoming_approval_request, so the library picks the
 * concrete binding. setViewModel is abstract so that the concrete class can mark its views for
 * rebinding when the model changes.
 */
package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class FragmentIncomingApprovalRequestBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView accountIcon;
    @NonNull
    public final android.widget.TextView deviceIp;
    @NonNull
    public final android.widget.TextView deviceName;
    @NonNull
    public final com.google.android.material.button.MaterialButton negative;
    @NonNull
    public final com.google.android.material.button.MaterialButton positive;
    @NonNull
    public final android.widget.TextView requestDate;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView username;
    // variables
    @Bindable
    @Nullable
    protected com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation.IncomingApprovalRequestViewModel mViewModel;

    // getters and setters

    @Nullable
    public com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation.IncomingApprovalRequestViewModel getViewModel() {
        // Written by the concrete setViewModel; null until a view model is set.
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation.IncomingApprovalRequestViewModel ViewModel);

    // inflate

    @NonNull
    public static FragmentIncomingApprovalRequestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIncomingApprovalRequestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies layout parameters, and the inflated view is also added to it only when
        // attachToRoot is true.
        return (FragmentIncomingApprovalRequestBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_incoming_approval_request, root, attachToRoot, bindingComponent);
    }

	public static FragmentIncomingApprovalRequestBinding inflate(@NonNull android.view.LayoutInflater inflater) {
		// Inflates without a parent, through the overload that passes a null root and false.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static FragmentIncomingApprovalRequestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (FragmentIncomingApprovalRequestBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_incoming_approval_request, null, false, bindingComponent);

	}

    // static bind methods

    @NonNull
    public static FragmentIncomingApprovalRequestBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from this layout, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIncomingApprovalRequestBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to create for the given view.
        return (FragmentIncomingApprovalRequestBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_incoming_approval_request);
    }

    /**
     * This constructor is used by the generated subclass.
     */
    protected FragmentIncomingApprovalRequestBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.ImageView accountIcon
        , @NonNull android.widget.TextView deviceIp
        , @NonNull android.widget.TextView deviceName
        , @NonNull com.google.android.material.button.MaterialButton negative
        , @NonNull com.google.android.material.button.MaterialButton positive
        , @NonNull android.widget.TextView requestDate
        , @NonNull android.widget.TextView title
        , @NonNull android.widget.TextView username
        ) {
        // _localFieldCount is the number of observable fields the concrete binding watches.
        super(_bindingComponent, _root, _localFieldCount);
        // Views arrive already looked up and cast, so each field is set once and never changes.
        this.accountIcon = accountIcon;
        this.deviceIp = deviceIp;
        this.deviceName = deviceName;
        this.negative = negative;
        this.positive = positive;
        this.requestDate = requestDate;
        this.title = title;
        this.username = username;
    }

}
