/*
 * Connects the SMS two-factor settings layout to a TwoFactorSettingsViewModel. The view model's
 * LiveData view state supplies the country text, phone number, editable flag and row visibility,
 * and executeBindings copies these into the views. A click on the region field calls
 * smsRegionClicked on the view model. Typing in the phone number field writes the text back into
 * the current view state through setSmsPhoneNumber. All updates share the bit set mDirtyFlags,
 * guarded by synchronized(this): setters and change callbacks OR bits in and request a rebind, and
 * executeBindings reads the bits, clears them and acts on them.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.peldenia.android_apps.keeper.twofactorimpl.BR;
import com.peldenia.android_apps.keeper.twofactorimpl.R;

public class TwoFactorSettingsSmsLayoutBindingImpl extends TwoFactorSettingsSmsLayoutBinding implements com.peldenia.android_apps.keeper.twofactorimpl.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no bound expression to slots 3, 4 and 5 of the bindings array;
     * sIncludes is null because the layout has no included layouts.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the bindings[3], bindings[4] and bindings[5] casts in the
        // private constructor, or the wrong view types are cast.
        sViewsWithIds.put(R.id.regionSelectorLayout, 3);
        sViewsWithIds.put(R.id.phoneNumberLayout, 4);
        sViewsWithIds.put(R.id.twoFactorSettingsSmsPhoneNumberLayout, 5);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback4;

    public TwoFactorSettingsSmsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the bindings array size, one slot each for indices 0 to 5 used by the
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TwoFactorSettingsSmsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching localFieldId 0 (the LiveData) and
        // 1 (its current value) in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            );
        // Only the three views that receive bound values are touched here; the tags were needed
        // only while mapBindings located them.
        this.regionEditText.setTag(null);
        this.twoFactorCurrentSmsRow.setTag(null);
        this.twoFactorSettingsSmsPhoneNumberValue.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.peldenia.android_apps.keeper.twofactorimpl.generated.callback.OnClickListener(this, 1);
        // Sets the initial-binding bit so the first executeBindings also installs the phone number
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x8 lies inside the 0xf mask, so a full invalidate
                // still refreshes every view value as well as the watcher.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including the all-ones starting value that mDirtyFlags holds
            // before the constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, which tells the caller this layout has
        // no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks a new view model; because it falls in the 0xf mask, the next pass
            // rereads viewState from the new instance.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewState((androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState>) object, fieldId);
            case 1 :
                return onChangeViewModelViewStateGetValue((com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelViewState(androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState> ViewModelViewState, int fieldId) {
        // Only a whole-object change (BR._all) marks the LiveData dirty; a notification for one
        // specific property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewStateGetValue(com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState ViewModelViewStateGetValue, int fieldId) {
        // As above, only BR._all marks the state value dirty (bit 0x2); other field ids are
        // ignored.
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelViewStateSmsCountryDisplayText = null;
        com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;
        java.lang.String viewModelViewStateSmsPhoneNumber = null;
        boolean viewModelViewStateSmsLayoutVisible = false;
        androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState> viewModelViewState = null;
        com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState viewModelViewStateGetValue = null;
        boolean viewModelViewStateSmsPhoneNumberFieldsEditable = false;

        // The mask 0xf covers all four flags, so any change rereads the whole chain viewModel to
        // viewState to value.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = viewModel.getViewState();
                }
                // Re-registering on every pass moves observation to the current LiveData when the
                // view model is replaced; a null value is also passed through.
                updateLiveDataRegistration(0, viewModelViewState);


                if (viewModelViewState != null) {
                    // read viewModel.viewState.getValue()
                    viewModelViewStateGetValue = viewModelViewState.getValue();
                }
                // Registering the current state value at slot 1 routes its change notifications to
                // onFieldChange case 1.
                updateRegistration(1, viewModelViewStateGetValue);


                // If the view model, the LiveData or its value is null, the defaults stay in
                // place: null for both strings, and false passed to goneUnless and setEnabled.
                if (viewModelViewStateGetValue != null) {
                    // read viewModel.viewState.getValue().smsCountryDisplayText
                    viewModelViewStateSmsCountryDisplayText = viewModelViewStateGetValue.getSmsCountryDisplayText();
                    // read viewModel.viewState.getValue().smsPhoneNumber
                    viewModelViewStateSmsPhoneNumber = viewModelViewStateGetValue.getSmsPhoneNumber();
                    // read viewModel.viewState.getValue().smsPhoneNumberFieldsEditable
                    viewModelViewStateSmsPhoneNumberFieldsEditable = viewModelViewStateGetValue.getSmsPhoneNumberFieldsEditable();
                    // read viewModel.viewState.getValue().smsLayoutVisible
                    viewModelViewStateSmsLayoutVisible = viewModelViewStateGetValue.getSmsLayoutVisible();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regionEditText, viewModelViewStateSmsCountryDisplayText);
            // The region field keeps the click callback, but its clickability follows the editable
            // flag, so a non-editable state stops clicks from reaching smsRegionClicked.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.regionEditText, mCallback4, viewModelViewStateSmsPhoneNumberFieldsEditable);
            com.peldenia.android_apps.keeper.utilsui.DataBindingAdapterKt.goneUnless(this.twoFactorCurrentSmsRow, viewModelViewStateSmsLayoutVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twoFactorSettingsSmsPhoneNumberValue, viewModelViewStateSmsPhoneNumber);
            this.twoFactorSettingsSmsPhoneNumberValue.setEnabled(viewModelViewStateSmsPhoneNumberFieldsEditable);
        }
        // Runs only when the initial-binding bit is set, so the watcher is installed once rather
        // than on every state change.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the final argument is non-null; each text change then calls the inverse
            // listener below.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.twoFactorSettingsSmsPhoneNumberValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, twoFactorSettingsSmsPhoneNumberValueandroidTextAttrChanged);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model bound, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.smsRegionClicked();
        }
    }
    /**
     * Reads the field's text and walks viewModel, then viewState, then getValue(); if any link is
     * null the edit is dropped. Otherwise it changes the current state object in place, and this
     * code does not call setValue on the LiveData.
     */
    private InverseBindingListener twoFactorSettingsSmsPhoneNumberValueandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.viewState.getValue().smsPhoneNumber
            //         is viewModel.viewState.getValue().setSmsPhoneNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(twoFactorSettingsSmsPhoneNumberValue);
            // localize variables for thread safety
            // viewModel.viewState
            androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState> viewModelViewState = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;
            // viewModel.viewState.getValue()
            com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState viewModelViewStateGetValue = null;
            // viewModel.viewState.getValue() != null
            boolean viewModelViewStateGetValueJavaLangObjectNull = false;
            // viewModel.viewState != null
            boolean viewModelViewStateJavaLangObjectNull = false;




            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelViewState = viewModel.getViewState();

                viewModelViewStateJavaLangObjectNull = (viewModelViewState) != (null);
                if (viewModelViewStateJavaLangObjectNull) {


                    viewModelViewStateGetValue = viewModelViewState.getValue();

                    viewModelViewStateGetValueJavaLangObjectNull = (viewModelViewStateGetValue) != (null);
                    if (viewModelViewStateGetValueJavaLangObjectNull) {




                        viewModelViewStateGetValue.setSmsPhoneNumber(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.viewState
        flag 1 (0x2L): viewModel.viewState.getValue()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): initial binding
    flag mapping end*/
}
