/*
 * Fills the incoming approval request screen from an IncomingApprovalRequestViewModel. Device
 * name, IP, request date and username come from its DeviceApprovalRequest, and the negative and
 * positive buttons call approveDevice(false) and approveDevice(true). setViewModel ORs 0x1 into
 * mDirtyFlags and invalidateAll assigns 0x2. executeBindings takes and clears the flags under the
 * lock, rewrites the four texts when either bit is set and attaches the click listeners only on
 * 0x2. Listener ids 1 and 2 select the case in _internalCallbackOnClick.
 */
package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.deviceapproval.BR;
import com.peldenia.android_apps.keeper.deviceapproval.R;

public class FragmentIncomingApprovalRequestBindingImpl extends FragmentIncomingApprovalRequestBinding implements com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // accountIcon and title have no bound values and are found by ID into slots 7 and 8.
        sViewsWithIds.put(R.id.accountIcon, 7);
        sViewsWithIds.put(R.id.title, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentIncomingApprovalRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0 to 8: 0 is the root layout, 1 to 6 the tagged views and 7 to 8 the
        // views found by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentIncomingApprovalRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Mapping tags are cleared, then setRootTag stores this binding on the root.
        this.deviceIp.setTag(null);
        this.deviceName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.negative.setTag(null);
        this.positive.setTag(null);
        this.requestDate.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 1);
        // mCallback12 (id 1) goes on the negative button and mCallback13 (id 2) on the positive
        // one.
        mCallback13 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value. 0x2 alone reaches both blocks in
                // executeBindings, since the text block tests 0x3 and the listener block tests
                // 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false without changing state.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation.IncomingApprovalRequestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation.IncomingApprovalRequestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is in mask 0x3 but not 0x2, so a new view model rewrites the texts without
            // reattaching listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so flags set during the update wait for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceApprovalRequestDeviceIp = null;
        java.lang.String deviceApprovalRequestRequestDate = null;
        java.lang.String deviceApprovalRequestDeviceName = null;
        java.lang.String deviceApprovalRequestUsername = null;
        com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequest viewModelDeviceApprovalRequest = null;
        com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation.IncomingApprovalRequestViewModel viewModel = mViewModel;

        // 0x3 is 0x1 | 0x2, so a new view model or a full refresh rereads the request.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getDeviceApprovalRequest()
                    viewModelDeviceApprovalRequest = viewModel.getDeviceApprovalRequest();
                }


                // If either the view model or its request is null, the four strings stay null. For
                // example, setViewModel(null) sets 0x1, and the next pass writes null into all
                // four text views.
                if (viewModelDeviceApprovalRequest != null) {
                    // read viewModel.deviceApprovalRequest.deviceIp
                    deviceApprovalRequestDeviceIp = viewModelDeviceApprovalRequest.getDeviceIp();
                    // read viewModel.deviceApprovalRequest.requestDate
                    deviceApprovalRequestRequestDate = viewModelDeviceApprovalRequest.getRequestDate();
                    // read viewModel.deviceApprovalRequest.deviceName
                    deviceApprovalRequestDeviceName = viewModelDeviceApprovalRequest.getDeviceName();
                    // read viewModel.deviceApprovalRequest.username
                    deviceApprovalRequestUsername = viewModelDeviceApprovalRequest.getUsername();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceIp, deviceApprovalRequestDeviceIp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceName, deviceApprovalRequestDeviceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.requestDate, deviceApprovalRequestRequestDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, deviceApprovalRequestUsername);
        }
        // Listeners are attached only on a full refresh, not each time the view model changes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.negative.setOnClickListener(mCallback12);
            this.positive.setOnClickListener(mCallback13);
        }
    }
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback13;

    /**
     * The clicked view is unused; an id other than 1 or 2 does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation.IncomingApprovalRequestViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click with no view model set is ignored; the negative button passes false to
                // approveDevice.
                if (viewModelJavaLangObjectNull) {


                    viewModel.approveDevice(false);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation.IncomingApprovalRequestViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click with no view model set is ignored; the positive button passes true to
                // approveDevice.
                if (viewModelJavaLangObjectNull) {


                    viewModel.approveDevice(true);
                }
                break;
            }
        }
    }
}
