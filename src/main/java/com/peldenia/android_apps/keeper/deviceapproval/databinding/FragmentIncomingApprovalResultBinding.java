/*
 * Holds the six views of the incoming approval result layout as public final fields, plus two
 * bindable variables: a DeviceApprovalRequest and an approved flag. Static factories inflate
 * layout fragment_incoming_approval_result or bind an already inflated view through
 * ViewDataBinding. Both setters are abstract, so the concrete binding decides how a new value
 * marks views for rebinding. The getters only return the stored fields.
 */
package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class FragmentIncomingApprovalResultBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView deviceIp;
    @NonNull
    public final android.widget.TextView deviceName;
    @NonNull
    public final android.widget.TextView requestDate;
    @NonNull
    public final android.widget.ImageView resultIcon;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView username;
    // variables
    @Bindable
    @Nullable
    protected com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequest mApprovalRequest;
    /**
     * A primitive, so getApproved returns false until setApproved is called, while
     * getApprovalRequest returns null until its setter runs.
     */
    @Bindable
    protected boolean mApproved;

    // getters and setters

    @Nullable
    public com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequest getApprovalRequest() {
        return mApprovalRequest;
    }

    /**
     * Abstract like setApproved, so a new value reaches the views only through the concrete
     * binding's setter.
     */
    public abstract void setApprovalRequest(@Nullable com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequest ApprovalRequest);
    public boolean getApproved() {
        return mApproved;
    }

    public abstract void setApproved(boolean Approved);

    // inflate

    @NonNull
    public static FragmentIncomingApprovalResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIncomingApprovalResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies layout parameters, and the inflated view is added to it only when
        // attachToRoot is true.
        return (FragmentIncomingApprovalResultBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_incoming_approval_result, root, attachToRoot, bindingComponent);
    }

	public static FragmentIncomingApprovalResultBinding inflate(@NonNull android.view.LayoutInflater inflater) {
		// Inflates with no parent and without attaching.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static FragmentIncomingApprovalResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (FragmentIncomingApprovalResultBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_incoming_approval_result, null, false, bindingComponent);

	}

    // static bind methods

    @NonNull
    public static FragmentIncomingApprovalResultBinding bind(@NonNull View view) {
        // Binds with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentIncomingApprovalResultBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id lets the library choose which binding to build for a view already inflated
        // from this layout.
        return (FragmentIncomingApprovalResultBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.peldenia.android_apps.keeper.deviceapproval.R.layout.fragment_incoming_approval_result);
    }

    /**
     * This constructor is used by the generated subclass.
     */
    protected FragmentIncomingApprovalResultBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.TextView deviceIp
        , @NonNull android.widget.TextView deviceName
        , @NonNull android.widget.TextView requestDate
        , @NonNull android.widget.ImageView resultIcon
        , @NonNull android.widget.TextView title
        , @NonNull android.widget.TextView username
        ) {
        // _localFieldCount is the number of observable fields the concrete binding watches; the
        // views that follow arrive already cast.
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceIp = deviceIp;
        this.deviceName = deviceName;
        this.requestDate = requestDate;
        this.resultIcon = resultIcon;
        this.title = title;
        this.username = username;
    }

}
