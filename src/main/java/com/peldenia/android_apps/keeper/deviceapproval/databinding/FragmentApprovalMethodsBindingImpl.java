package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.deviceapproval.BR;
import com.peldenia.android_apps.keeper.deviceapproval.R;

/**
 * Dirty bits: 0x1 the view model, 0x2 the shared view model, 0x4 a full rebind. Send email asks
 * the view model to mail the shared view model's user; the other button opens the other methods.
 */
public class FragmentApprovalMethodsBindingImpl extends FragmentApprovalMethodsBinding implements com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.description, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentApprovalMethodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentApprovalMethodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            );
        this.copyright.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.sendEmail.setTag(null);
        this.useAnotherMethod.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.peldenia.android_apps.keeper.deviceapproval.methods.presentation.ApprovalMethodsViewModel) variable);
        }
        else if (BR.sharedViewModel == variableId) {
            setSharedViewModel((com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.peldenia.android_apps.keeper.deviceapproval.methods.presentation.ApprovalMethodsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setSharedViewModel(@Nullable com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel SharedViewModel) {
        this.mSharedViewModel = SharedViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.sharedViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCopyright = null;
        com.peldenia.android_apps.keeper.deviceapproval.methods.presentation.ApprovalMethodsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x5L) != 0) {
                if (viewModel != null) {
                    // read viewModel.copyright
                    viewModelCopyright = viewModel.getCopyright();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyright, viewModelCopyright);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.sendEmail.setOnClickListener(mCallback1);
            this.useAnotherMethod.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.peldenia.android_apps.keeper.deviceapproval.methods.presentation.ApprovalMethodsViewModel viewModel = mViewModel;
                com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel sharedViewModel = mSharedViewModel;
                // viewModel.approveByEmail(sharedViewModel.username)
                if (viewModel != null && sharedViewModel != null) {
                    viewModel.approveByEmail(sharedViewModel.getUsername());
                }
                break;
            }
            case 2: {
                com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel sharedViewModel = mSharedViewModel;
                // sharedViewModel.goToAdditionApprovalMethods()
                if (sharedViewModel != null) {
                    sharedViewModel.goToAdditionApprovalMethods();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
