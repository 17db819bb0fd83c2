package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.deviceapproval.BR;
import com.peldenia.android_apps.keeper.deviceapproval.R;

/**
 * Implementing the Listener lets one OnClickListener object forward each click, tagged with a
 * source id, to _internalCallbackOnClick.
 */
public class FragmentKeeperPushApprovalPendingBindingImpl extends FragmentKeeperPushApprovalPendingBinding implements com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.lottieProgressDots, 6);
        sViewsWithIds.put(R.id.needHelp, 7);
        sViewsWithIds.put(R.id.needHelpDescription, 8);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    public FragmentKeeperPushApprovalPendingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indexes 0 to 8, one per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentKeeperPushApprovalPendingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index matches sViewsWithIds or a tagged slot; for example, the logo is at 3
        // and the root NestedScrollView at 0. The 0 before them is the local field count, so no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        // Only the three tagged views have their tags cleared here.
        this.copyright.setTag(null);
        this.scrollViewLayout.setTag(null);
        this.useAnotherMethod.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 1);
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
        // An id this binding doesn't own returns false, and a value of the wrong type fails the
        // cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.peldenia.android_apps.keeper.deviceapproval.push.KeeperPushApprovalPendingViewModel) variable);
        }
        else if (BR.sharedViewModel == variableId) {
            setSharedViewModel((com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.peldenia.android_apps.keeper.deviceapproval.push.KeeperPushApprovalPendingViewModel ViewModel) {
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
            // Example: after setSharedViewModel alone the flags are 0x2. Both 0x2 & 0x5 and 0x2 &
            // 0x4 are 0, so the pass changes no view, since the shared model is only read when the
            // button is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.sharedViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under one lock keeps a concurrent setter's bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldenia.android_apps.keeper.deviceapproval.push.KeeperPushApprovalPendingViewModel viewModel = mViewModel;
        com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel sharedViewModel = mSharedViewModel;
        java.lang.String viewModelCopyrightText = null;

        if ((dirtyFlags & 0x5L) != 0) {



                if (viewModel != null) {
                    // read viewModel.copyrightText
                    viewModelCopyrightText = viewModel.getCopyrightText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyright, viewModelCopyrightText);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidate; setters never re-attach it, and mCallback16
            // stays the same object.
            this.useAnotherMethod.setOnClickListener(mCallback16);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The shared model is read at click time, so a model set after the last rebind still gets
        // the click. With none set, the click does nothing. sourceId is not checked because only
        // id 1 exists.
        com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel sharedViewModel = mSharedViewModel;
        // sharedViewModel.goBack()
        boolean sharedViewModelJavaLangObjectNull = false;
        // sharedViewModel != null
        sharedViewModelJavaLangObjectNull = (sharedViewModel) != (null);
        if (sharedViewModelJavaLangObjectNull) {



            sharedViewModel.goBack();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is never a field change to handle.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): sharedViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
