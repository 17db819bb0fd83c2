package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.peldenia.android_apps.keeper.deviceapproval.BR;
import com.peldenia.android_apps.keeper.deviceapproval.R;

public class FragmentTwoFactorVerificationBindingImpl extends FragmentTwoFactorVerificationBinding implements com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.verificationCodeLabel, 8);
        sViewsWithIds.put(R.id.verificationCode, 9);
        sViewsWithIds.put(R.id.needHelp, 10);
        sViewsWithIds.put(R.id.needHelpDescription, 11);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Click listeners are built once in the constructor and attached in the first binding pass;
     * ids 1, 2 and 3 belong to resendCode, next and useAnotherMethod.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private InverseBindingListener verificationCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized(FragmentTwoFactorVerificationBindingImpl.this) {
                mDirtyFlags |= 0x4L;
            }
            requestRebind();
        }
    };

    public FragmentTwoFactorVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the slot count: the root, four bound views and seven id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTwoFactorVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are watched. Array slots are passed in the order of the base
        // constructor's parameters, not in index order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags that located these views; setRootTag then marks the root so the binding
        // can be looked up from it later.
        this.copyright.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.next.setTag(null);
        this.resendCode.setTag(null);
        this.useAnotherMethod.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value with flag 0x8 alone and schedules the first pass,
        // which attaches listeners and reads every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x8 is part of every mask in
                // executeBindings: 0x8 & 0xd, 0x8 & 0x9 and 0x8 & 0x8 are all non-zero.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks on this, as every write to mDirtyFlags does, so a flag set from another thread is
        // seen here.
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
            setViewModel((com.peldenia.android_apps.keeper.deviceapproval.twofactor.presentation.TwoFactorVerificationViewModel) variable);
        }
        else if (BR.sharedViewModel == variableId) {
            setSharedViewModel((com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks flag 0x1 and notifies property listeners; the views refresh on the next scheduled
     * pass, not inside this call.
     */
    public void setViewModel(@Nullable com.peldenia.android_apps.keeper.deviceapproval.twofactor.presentation.TwoFactorVerificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Flag 0x2 is in no mask of executeBindings, so this setter refreshes no view: with flags at
     * 0x2, both 0x2 & 0xd and 0x2 & 0x9 are zero. The new model is used by the next
     * use-another-method click.
     */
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
        // Snapshotting and resetting under the lock means a flag set while views are being updated
        // survives for the following pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCopyright = null;
        com.peldenia.android_apps.keeper.deviceapproval.twofactor.presentation.TwoFactorVerificationViewModel viewModel = mViewModel;
        boolean viewModelDisableNext = false;
        com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel sharedViewModel = mSharedViewModel;

        // 0xd combines 0x1, 0x4 and 0x8: a new view model, a text edit or a full invalidation.
        // Without a view model the value stays false, leaving Next disabled.
        if ((dirtyFlags & 0xdL) != 0) {

                    // read verificationCode.getText()
                    Editable verificationCodeGetText = this.verificationCode.getText();

                if (viewModel != null) {
                    // read viewModel.disableNext(verificationCode.getText())
                    viewModelDisableNext = viewModel.disableNext(verificationCodeGetText);
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {


                if (viewModel != null) {
                    // read viewModel.copyright
                    viewModelCopyright = viewModel.getCopyright();
                }
        }

        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyright, viewModelCopyright);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.next.setEnabled(viewModelDisableNext);
        }
        // Runs only on full invalidation, so the listeners and the text watcher are attached once
        // instead of on every pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.next.setOnClickListener(mCallback2);
            this.resendCode.setOnClickListener(mCallback1);
            this.useAnotherMethod.setOnClickListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verificationCode, null, null, null, verificationCodeandroidTextAttrChanged);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // useAnotherMethod sends the user back through the shared view model.
            case 3: {
                // localize variables for thread safety
                // sharedViewModel
                com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel sharedViewModel = mSharedViewModel;
                // sharedViewModel != null
                boolean sharedViewModelJavaLangObjectNull = false;



                sharedViewModelJavaLangObjectNull = (sharedViewModel) != (null);
                if (sharedViewModelJavaLangObjectNull) {


                    sharedViewModel.goBack();
                }
                break;
            }
            // resendCode asks the screen's view model to resend the code.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.peldenia.android_apps.keeper.deviceapproval.twofactor.presentation.TwoFactorVerificationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.resend2fa();
                }
                break;
            }
            // Next reads the field's text again at click time and passes it as a String to
            // validateCode.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.peldenia.android_apps.keeper.deviceapproval.twofactor.presentation.TwoFactorVerificationViewModel viewModel = mViewModel;
                // verificationCode != null
                boolean verificationCodeJavaLangObjectNull = false;
                // verificationCode.getText() != null
                boolean verificationCodeGetTextJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                verificationCodeJavaLangObjectNull = (verificationCode) != (null);
                if (viewModelJavaLangObjectNull && verificationCodeJavaLangObjectNull) {


                    verificationCode.getText();
                    verificationCodeGetTextJavaLangObjectNull = (verificationCode.getText()) != (null);
                    if (verificationCodeGetTextJavaLangObjectNull) {


                        verificationCode.getText().toString();

                        viewModel.validateCode(verificationCode.getText().toString());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): sharedViewModel
        flag 2 (0x4L): viewModel.disableNext(verificationCode.getText())
        flag 3 (0x8L): null
    flag mapping end*/
}
