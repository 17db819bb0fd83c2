/*
 * Binds the QR code layout to a TwoFactorSettingsViewModel. executeBindings reads the current view
 * state and uses it three ways: displayQrCode puts its bitmap in the image view, goneUnless gets
 * its visibility flag for the container, and setText shows its secret key. Dirty bits from
 * setViewModel, invalidateAll and the LiveData and state change callbacks decide when a pass runs,
 * and any set bit redoes all three updates. There is no click handling.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.twofactorimpl.BR;
import com.peldenia.android_apps.keeper.twofactorimpl.R;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel;

public class TwoFactorSettingsQrcodeLayoutBindingImpl extends TwoFactorSettingsQrcodeLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the scan instructions TextView is found by id, at index 3; no expression binds it,
        // so it is neither tag-cleared nor updated later.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.twoFactorQrScanInstructions, 3);
    }

    public TwoFactorSettingsQrcodeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 here is the number of views: index 0 is the container, 1 the image, 2 the secret
        // key text and 3 the instructions, as the casts below show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TwoFactorSettingsQrcodeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observer slots (LiveData and state value), not the number of
        // views.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Only the three tagged views are cleared; the instructions view was found by id and
        // carries no binding tag.
        this.twoFactorQrCodeImageView.setTag(null);
        this.twoFactorQrCodeLayout.setTag(null);
        this.twoFactorQrCodeSecretKey.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Unlike the primary method binding, no step here tests 0x8 on its own; it matters
                // only because it falls inside the 0xf mask.
                mDirtyFlags = 0x8L;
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
        // Any other variable id leaves the binding unchanged and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((TwoFactorSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TwoFactorSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is enough for the next pass to re-read the view state of the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the registrations in executeBindings: 0 is the LiveData and 1 the
        // state object it currently holds.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewState((androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState>) object, fieldId);
            case 1 :
                return onChangeViewModelViewStateGetValue((com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelViewState(androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState> ViewModelViewState, int fieldId) {
        // Only whole-object changes mark the binding dirty; notifications about a single property
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewStateGetValue(com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState ViewModelViewStateGetValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets changes that arrive during the pass
        // queue up for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState> viewModelViewState = null;
        // These defaults stay in place when the view model, its LiveData or the state is null, so
        // the adapters then get a null bitmap, a null key and false.
        boolean viewModelViewStateGetValueQrCodeLayoutVisible = false;
        android.graphics.Bitmap viewModelViewStateGetValueQrCode = null;
        com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState viewModelViewStateGetValue = null;
        java.lang.String viewModelViewStateGetValueOtpAuthSecretKey = null;

        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = viewModel.getViewState();
                }
                // The registration is updated even when the value is null, so the previous
                // LiveData is no longer observed after the view model changes.
                updateLiveDataRegistration(0, viewModelViewState);


                if (viewModelViewState != null) {
                    // read viewModel.viewState.getValue()
                    viewModelViewStateGetValue = viewModelViewState.getValue();
                }
                updateRegistration(1, viewModelViewStateGetValue);


                // All three values come from the same state object, so the image, the visibility
                // and the key text shown in one pass always match.
                if (viewModelViewStateGetValue != null) {
                    // read viewModel.viewState.getValue().getQrCodeLayoutVisible()
                    viewModelViewStateGetValueQrCodeLayoutVisible = viewModelViewStateGetValue.getQrCodeLayoutVisible();
                    // read viewModel.viewState.getValue().getOtpAuthSecretKey()
                    viewModelViewStateGetValueOtpAuthSecretKey = viewModelViewStateGetValue.getOtpAuthSecretKey();
                    // read viewModel.viewState.getValue().getQrCode()
                    viewModelViewStateGetValueQrCode = viewModelViewStateGetValue.getQrCode();
                }
        }
        // Same mask as the read above, so the adapters run every time the values were recomputed,
        // including with the null and false defaults.
        if ((dirtyFlags & 0xfL) != 0) {

            com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsDataBindingAdapterKt.displayQrCode(this.twoFactorQrCodeImageView, viewModelViewStateGetValueQrCode);
            com.peldenia.android_apps.keeper.utilsui.DataBindingAdapterKt.goneUnless(this.twoFactorQrCodeLayout, viewModelViewStateGetValueQrCodeLayoutVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twoFactorQrCodeSecretKey, viewModelViewStateGetValueOtpAuthSecretKey);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.viewState
        flag 1 (0x2L): viewModel.viewState.getValue()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
