/*
 * Binds the SMS views to the view model's viewState LiveData and to the state object inside it.
 * From state to views it sets the row's visibility, the editable and focusable flags, and the
 * phone number and region text. User edits to the phone number flow back through an
 * InverseBindingListener, which writes into the current state object. Clicks on the region layout
 * go through mCallback1 to _internalCallbackOnClick and then to viewModel.smsRegionClicked. Change
 * tracking uses mDirtyFlags under a lock on this: setViewModel, onFieldChange and invalidateAll
 * raise bits, and executeBindings takes and clears them, re-reads the chain and updates the views.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public class TwoFactorSettingsSmsLayoutBindingImpl extends TwoFactorSettingsSmsLayoutBinding implements com.peldenia.android_apps.keeper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Four id-only views take slots 4 to 7, matching the casts in the private constructor;
        // slots 1 to 3 hold views with binding expressions.
        sViewsWithIds.put(R.id.twoFactorSettingsSmsRegionLabel, 4);
        sViewsWithIds.put(R.id.regionAndPhoneDivider, 5);
        sViewsWithIds.put(R.id.phoneNumberLayout, 6);
        sViewsWithIds.put(R.id.twoFactorSettingsSmsPhoneNumberLayout, 7);
    }
    /**
     * Created once in the constructor with source id 1; it calls back into this binding through
     * the Listener interface, ending in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Installed as the text watcher by executeBindings; on each change it reads the edit text as a
     * String and stores it in the state object currently held by the LiveData.
     */
    private androidx.databinding.InverseBindingListener twoFactorSettingsSmsPhoneNumberValueandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.viewState.getValue().getSmsPhoneNumber()
            //         is viewModel.viewState.getValue().setSmsPhoneNumber(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(twoFactorSettingsSmsPhoneNumberValue);
            com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;
            // viewModel.viewState.getValue()
            com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState viewModelViewStateGetValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.viewState
            androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState> viewModelViewState = null;
            // viewModel.viewState.getValue() != null
            boolean viewModelViewStateGetValueJavaLangObjectNull = false;



            // Each link is checked in turn; if the view model, its LiveData or the LiveData's
            // value is null, the typed text is not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelViewState = viewModel.getViewState();

                viewModelViewStateGetValueJavaLangObjectNull = (viewModelViewState) != (null);
                if (viewModelViewStateGetValueJavaLangObjectNull) {


                    viewModelViewStateGetValue = viewModelViewState.getValue();

                    viewModelViewStateGetValueJavaLangObjectNull = (viewModelViewStateGetValue) != (null);
                    if (viewModelViewStateGetValueJavaLangObjectNull) {


                        // The string is written into the existing state object; no new value is
                        // posted to the LiveData.
                        viewModelViewStateGetValue.setSmsPhoneNumber(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };

    public TwoFactorSettingsSmsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 8 slots for the root, the three bound views and the four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TwoFactorSettingsSmsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: bindings[0] is the root row, and bindings[1], [3] and [2] are the region
        // layout, the phone value field and the region value; the 2 is the number of observed
        // fields.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.regionLayout.setTag(null);
        this.twoFactorCurrentSmsRow.setTag(null);
        this.twoFactorSettingsSmsPhoneNumberValue.setTag(null);
        this.twoFactorSettingsSmsRegionValue.setTag(null);
        setRootTag(root);
        // Created only after super returns, so the listener refers to a fully constructed binding;
        // the 1 is the sourceId later passed to _internalCallbackOnClick.
        mCallback1 = new com.peldenia.android_apps.keeper.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the catch-all 0x8 flag; it triggers the full refresh and is also the
                // only flag that installs the text watcher.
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
        // Handles only the viewModel variable id; any other id returns false so the caller knows
        // it was ignored.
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
        // Raises flag 2 (0x4) and schedules a rebind, which moves the LiveData observer to the new
        // model; it does not reinstall the text watcher.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 match the registrations made in executeBindings; returning true makes the
        // base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewState((androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState>) object, fieldId);
            case 1 :
                return onChangeViewModelViewStateGetValue((com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelViewState(androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState> ViewModelViewState, int fieldId) {
        // A whole-value change of the LiveData raises flag 0 (0x1); any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewStateGetValue(com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState ViewModelViewStateGetValue, int fieldId) {
        // A whole-object change of the state raises flag 1 (0x2); single-property notifications
        // with other ids return false.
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
            // Taking and clearing the flags under the lock keeps changes raised during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelViewStateSmsPhoneNumber = null;
        // Defaults when any link of the chain is null: fields not editable, SMS row not visible,
        // and no phone or region text.
        boolean viewModelViewStateSmsPhoneNumberFieldsEditable = false;
        java.lang.String viewModelViewStateSmsCountryDisplayText = null;
        boolean viewModelViewStateSmsLayoutVisible = false;
        com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState> viewModelViewState = null;
        com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewState viewModelViewStateGetValue = null;

        // 0xf matches any flag, so every pass re-reads viewModel, viewState and its value, and
        // refreshes both observer registrations.
        if ((dirtyFlags & 0xfL) != 0) {


            if (viewModel != null) {
                // read viewModel.viewState
                viewModelViewState = viewModel.getViewState();
            }
            updateLiveDataRegistration(0, viewModelViewState);


            if (viewModelViewState != null) {
                // read viewModel.viewState.getValue()
                viewModelViewStateGetValue = viewModelViewState.getValue();
            }
            updateRegistration(1, viewModelViewStateGetValue);


            if (viewModelViewStateGetValue != null) {
                // read viewModel.viewState.getValue().getSmsPhoneNumberFieldsEditable()
                viewModelViewStateSmsPhoneNumberFieldsEditable = viewModelViewStateGetValue.getSmsPhoneNumberFieldsEditable();
                // read viewModel.viewState.getValue().getSmsLayoutVisible()
                viewModelViewStateSmsLayoutVisible = viewModelViewStateGetValue.getSmsLayoutVisible();
                // read viewModel.viewState.getValue().getSmsCountryDisplayText()
                viewModelViewStateSmsCountryDisplayText = viewModelViewStateGetValue.getSmsCountryDisplayText();
                // read viewModel.viewState.getValue().getSmsPhoneNumber()
                viewModelViewStateSmsPhoneNumber = viewModelViewStateGetValue.getSmsPhoneNumber();
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The region layout's focusable and clickable state follow the same editable flag;
            // ViewBindingAdapter.setOnClick also sets clickable, so with the flag false the region
            // cannot be tapped.
            this.regionLayout.setFocusable(viewModelViewStateSmsPhoneNumberFieldsEditable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.regionLayout, mCallback1, viewModelViewStateSmsPhoneNumberFieldsEditable);
            com.peldenia.android_apps.keeper.common.view.DataBindingAdapterKt.goneUnless(this.twoFactorCurrentSmsRow, viewModelViewStateSmsLayoutVisible);
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // echoing back the value the user just typed does not reset the field or loop through
            // the watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twoFactorSettingsSmsPhoneNumberValue, viewModelViewStateSmsPhoneNumber);
            this.twoFactorSettingsSmsPhoneNumberValue.setEnabled(viewModelViewStateSmsPhoneNumberFieldsEditable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twoFactorSettingsSmsRegionValue, viewModelViewStateSmsCountryDisplayText);
        }
        // Only a pass carrying flag 3 (0x8), as set by invalidateAll, attaches the watcher;
        // ordinary state or model changes leave the existing one in place.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the InverseBindingListener is supplied; the before, on and after text-change
            // callbacks are null and none of them is called.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.twoFactorSettingsSmsPhoneNumberValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, twoFactorSettingsSmsPhoneNumberValueandroidTextAttrChanged);
        }
    }
    /**
     * sourceId is not checked, since mCallback1 is the only click callback; with no view model
     * set, a click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.smsRegionClicked();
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
