package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.deviceapproval.BR;
import com.peldenia.android_apps.keeper.deviceapproval.R;

public class FragmentAdminApprovalPendingBindingImpl extends FragmentAdminApprovalPendingBinding implements com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Four views without binding expressions are found by id: the logo, title, description and
        // animation view go to slots 3 to 6.
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.lottieProgressDots, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public FragmentAdminApprovalPendingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAdminApprovalPendingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.copyright.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.useAnotherMethod.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 1);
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
        // Two variables are accepted; other ids return false, and a value of the wrong type fails
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.peldenia.android_apps.keeper.deviceapproval.admin.presentation.AdminApprovalPendingViewModel) variable);
        }
        else if (BR.sharedViewModel == variableId) {
            setSharedViewModel((com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.peldenia.android_apps.keeper.deviceapproval.admin.presentation.AdminApprovalPendingViewModel ViewModel) {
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
            // No expression in executeBindings reads the shared view model, so this bit only makes
            // hasPendingBindings true and schedules a pass that updates no view. The click handler
            // picks up the new value on its own.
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
        java.lang.String viewModelCopyrightText = null;
        com.peldenia.android_apps.keeper.deviceapproval.admin.presentation.AdminApprovalPendingViewModel viewModel = mViewModel;
        com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel sharedViewModel = mSharedViewModel;

        if ((dirtyFlags & 0x5L) != 0) {



                if (viewModel != null) {
                    // read viewModel.copyrightText
                    viewModelCopyrightText = viewModel.getCopyrightText();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyright, viewModelCopyrightText);
        }
        // Set only on a full rebind; the listener object is created once in the constructor and
        // reused.
        if ((dirtyFlags & 0x4L) != 0) {

            this.useAnotherMethod.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // sharedViewModel
        com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel sharedViewModel = mSharedViewModel;
        // sharedViewModel != null
        boolean sharedViewModelJavaLangObjectNull = false;



        // sourceId and the clicked view are ignored: any click on this binding's listener asks the
        // shared view model to go back, and does nothing while that model is null.
        sharedViewModelJavaLangObjectNull = (sharedViewModel) != (null);
        if (sharedViewModelJavaLangObjectNull) {


            sharedViewModel.goBack();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
