/*
 * Keeps the QR-code views in step with the view model's viewState LiveData and with the state
 * object held inside it. From that state it pushes three values: the QR bitmap, the layout
 * visibility flag and the secret key text. Changes set bits in mDirtyFlags under a lock on this,
 * and requestRebind schedules executeBindings. executeBindings then takes and clears the flags,
 * re-reads the chain viewModel, viewState, current value, re-registers its observers and updates
 * the views. setViewModel, onFieldChange and invalidateAll are the paths that mark work. When any
 * link of the chain is null, default values are shown instead.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public class TwoFactorSettingsQrcodeLayoutBindingImpl extends TwoFactorSettingsQrcodeLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression; the 3 is that view's slot in the
        // bindings array, matching the bindings[3] cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.twoFactorQrScanInstructions, 3);
    }

    public TwoFactorSettingsQrcodeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills an array of 4 slots: the root at 0, the bound
        // views at their own indices, and id-only views at the slots given in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TwoFactorSettingsQrcodeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: slot 0 for the viewState LiveData and slot
        // 1 for its current value, the same ids onFieldChange switches on.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // mapBindings locates these views by their tags; clearing them afterwards leaves the views
        // with no binding marker.
        this.twoFactorQrCodeImageView.setTag(null);
        this.twoFactorQrCodeLayout.setTag(null);
        this.twoFactorQrCodeSecretKey.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the views get their default values even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 is the catch-all flag from the mapping at the end
                // of the class, and since executeBindings tests against 0xf it still causes a full
                // refresh.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a change has been recorded that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Lets generic code set the model by variable id; any other id is reported back as not
        // handled with false.
        boolean variableSet = true;
        // 9 is the id of the viewModel variable
        if (9 == variableId) {
            setViewModel((com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel ViewModel) {
        // Raises flag 2 (0x4), tells property listeners on this binding that the model changed,
        // and schedules executeBindings, which re-registers observers on the new model's LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration in
        // executeBindings; returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewState((androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState>) object, fieldId);
            case 1 :
                return onChangeViewModelViewStateGetValue((com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelViewState(androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState> ViewModelViewState, int fieldId) {
        // Only fieldId 0, a change of the whole value, raises flag 0 (0x1); other property ids
        // return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewStateGetValue(com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState ViewModelViewStateGetValue, int fieldId) {
        // Same rule for the state object itself, raising flag 1 (0x2) when it reports a
        // whole-object change.
        if (fieldId == 0) {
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
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives during this pass sets
            // fresh flags and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the view model, its LiveData or the LiveData's value is null: no
        // secret text, layout not visible, no bitmap.
        java.lang.String viewModelViewStateOtpAuthSecretKey = null;
        boolean viewModelViewStateQrCodeLayoutVisible = false;
        android.graphics.Bitmap viewModelViewStateQrCode = null;
        com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState> viewModelViewState = null;
        com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState viewModelViewStateGetValue = null;

        // 0xf covers all four flags, so any change re-reads the whole chain; for example, only 0x2
        // set still re-reads viewModel and viewState.
        if ((dirtyFlags & 0xfL) != 0) {


            if (viewModel != null) {
                // read viewModel.viewState
                viewModelViewState = viewModel.getViewState();
            }
            // Moves the slot-0 observer to the current LiveData, or drops it when there is none,
            // so a replaced view model's old LiveData stops triggering rebinds.
            updateLiveDataRegistration(0, viewModelViewState);


            if (viewModelViewState != null) {
                // read viewModel.viewState.getValue()
                viewModelViewStateGetValue = viewModelViewState.getValue();
            }
            // Slot 1 observes the state object itself, so its own change notifications reach
            // onChangeViewModelViewStateGetValue.
            updateRegistration(1, viewModelViewStateGetValue);


            if (viewModelViewStateGetValue != null) {
                // read viewModel.viewState.getValue().getQrCodeLayoutVisible()
                viewModelViewStateQrCodeLayoutVisible = viewModelViewStateGetValue.getQrCodeLayoutVisible();
                // read viewModel.viewState.getValue().getOtpAuthSecretKey()
                viewModelViewStateOtpAuthSecretKey = viewModelViewStateGetValue.getOtpAuthSecretKey();
                // read viewModel.viewState.getValue().getQrCode()
                viewModelViewStateQrCode = viewModelViewStateGetValue.getQrCode();
            }
        }
        // Same mask as the read block, so whatever was read, including the defaults when the chain
        // was null, is always pushed to the views.
        if ((dirtyFlags & 0xfL) != 0) {

            com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsDataBindingAdapterKt.displayQrCode(this.twoFactorQrCodeImageView, viewModelViewStateQrCode);
            // goneUnless receives the visibility flag, so the whole QR layout follows the state's
            // qrCodeLayoutVisible value.
            com.peldenia.android_apps.keeper.common.view.DataBindingAdapterKt.goneUnless(this.twoFactorQrCodeLayout, viewModelViewStateQrCodeLayoutVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twoFactorQrCodeSecretKey, viewModelViewStateOtpAuthSecretKey);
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
