package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.deviceapproval.BR;
import com.peldenia.android_apps.keeper.deviceapproval.R;

public class FragmentSsoApprovalMethodsBindingImpl extends FragmentSsoApprovalMethodsBinding implements com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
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
    private final android.view.View.OnClickListener mCallback6;
    /**
     * mCallback6 has source id 1 and is attached to sendKeeperPush, while mCallback7 has id 2 and
     * is attached to requestAdminApproval. These ids must match the cases in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public FragmentSsoApprovalMethodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indexes 0 to 6, one per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSsoApprovalMethodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.copyright.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.requestAdminApproval.setTag(null);
        this.sendKeeperPush.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With only one variable flag, 0x1, the invalidate bit here is 0x2, and it lies in
                // both masks 0x3 and 0x2.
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
        boolean variableSet = true;
        // Only viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.peldenia.android_apps.keeper.deviceapproval.methods.sso.SsoApprovalMethodsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.peldenia.android_apps.keeper.deviceapproval.methods.sso.SsoApprovalMethodsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The model is stored before its bit is set, so the pass that reads bit 0x1 sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under one lock keeps a concurrent setter's bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        com.peldenia.android_apps.keeper.deviceapproval.methods.sso.SsoApprovalMethodsViewModel viewModel = mViewModel;
        java.lang.String viewModelCopyright = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.copyright
                    viewModelCopyright = viewModel.getCopyright();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyright, viewModelCopyright);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Swapping the model needs no re-attach, since the listeners read mViewModel when
            // clicked.
            this.requestAdminApproval.setOnClickListener(mCallback7);
            this.sendKeeperPush.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 2 comes from requestAdminApproval and id 1 from sendKeeperPush. Any other id does
        // nothing, and a null model turns either click into a no-op.
        switch(sourceId) {
            case 2: {
                com.peldenia.android_apps.keeper.deviceapproval.methods.sso.SsoApprovalMethodsViewModel viewModel = mViewModel;
                // viewModel.approveByAdmin()
                if (viewModel != null) {
                    viewModel.approveByAdmin();
                }


                break;
            }
            case 1: {
                com.peldenia.android_apps.keeper.deviceapproval.methods.sso.SsoApprovalMethodsViewModel viewModel = mViewModel;
                // viewModel.approveByKeeperPush()
                if (viewModel != null) {
                    viewModel.approveByKeeperPush();
                }


                break;
            }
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
        flag 1 (0x2L): null
    flag mapping end*/
}
