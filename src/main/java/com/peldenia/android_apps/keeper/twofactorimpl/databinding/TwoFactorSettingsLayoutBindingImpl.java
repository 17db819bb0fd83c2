/*
 * Binds the two-factor settings screen's views to a TwoFactorSettingsViewModel and to the
 * TwoFactorSettingsViewState held in the model's viewState LiveData. A 64-bit dirty mask records
 * what changed. setViewModel, invalidateAll and the onChange handlers set bits in it, and
 * executeBindings snapshots the mask, rereads the state, and updates only the view groups whose
 * bits are set. Three included layouts share the same view model, lifecycle owner and rebind
 * cycle, so every pass ends by executing their bindings. Clicks reach the view model through two
 * numbered callbacks, and three text watchers write edited text back into the current view state
 * object.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.peldenia.android_apps.keeper.twofactorimpl.BR;
import com.peldenia.android_apps.keeper.twofactorimpl.R;

public class TwoFactorSettingsLayoutBindingImpl extends TwoFactorSettingsLayoutBinding implements com.peldenia.android_apps.keeper.twofactorimpl.generated.callback.OnClickListener.Listener {

    /**
     * Describes the included layouts within the 21-slot bindings array: slot 1 contains the
     * QR-code layout, stored at slot 16, and slot 2 contains the primary-method and SMS layouts,
     * stored at slots 14 and 15.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps these view ids to fixed slots 17 to 20 of the bindings array, so mapBindings places
     * those views where the constructor expects them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, 
            new String[] {"two_factor_settings_qrcode_layout"},
            new int[] {16},
            new int[] {com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_settings_qrcode_layout});
        sIncludes.setIncludes(2, 
            new String[] {"two_factor_settings_primary_method", "two_factor_settings_sms_layout"},
            new int[] {14, 15},
            new int[] {com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_settings_primary_method,
                com.peldenia.android_apps.keeper.twofactorimpl.R.layout.two_factor_settings_sms_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.twoFactorSummary, 17);
        sViewsWithIds.put(R.id.twoFactorPrimaryTitle, 18);
        sViewsWithIds.put(R.id.secondaryMethodTitle, 19);
        sViewsWithIds.put(R.id.compose_view, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Click listener with source id 2; its clicks reach _internalCallbackOnClick, which calls
     * securityKeysButtonClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Click listener with source id 1; its clicks are routed to resendCodeClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the root hierarchy once and returns an array of 21 entries, views or
     * included bindings, indexed by the slots declared in sIncludes and sViewsWithIds.
     */
    public TwoFactorSettingsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 passed to the superclass is the number of local observed fields, ids 0 to 4, that
     * onFieldChange dispatches on. Each array slot is cast to the type the layout declares, so a
     * layout change that moves or retypes a view must keep these indexes in step.
     */
    private TwoFactorSettingsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (androidx.compose.ui.platform.ComposeView) bindings[20]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsSmsLayoutBinding) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsPrimaryMethodBinding) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsQrcodeLayoutBinding) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            );
        // Each bound view has its tag cleared once mapped, while the three included layouts are
        // instead registered with setContainedBinding so they are tracked as child bindings of
        // this one.
        this.contentWrapper.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.securityKeysAction.setTag(null);
        this.securityKeysLayout.setTag(null);
        this.securityKeysText.setTag(null);
        setContainedBinding(this.twoFactorCurrentSmsRow);
        this.twoFactorPrimaryMethodLayout.setTag(null);
        setContainedBinding(this.twoFactorPrimaryMethodRow);
        setContainedBinding(this.twoFactorQrCodeLayout);
        this.twoFactorResendCode.setTag(null);
        this.twoFactorRsaId.setTag(null);
        this.twoFactorRsaIdLayout.setTag(null);
        this.twoFactorRsaToken.setTag(null);
        this.twoFactorRsaTokenLayout.setTag(null);
        this.twoFactorSettingsChannelSpecificMessage.setTag(null);
        this.twoFactorTotpInputLayout.setTag(null);
        this.twoFactorTotpInputValue.setTag(null);
        // Stores this binding on the root view after all views are mapped.
        setRootTag(root);
        // listeners
        mCallback3 = new com.peldenia.android_apps.keeper.twofactorimpl.generated.callback.OnClickListener(this, 2);
        // The second constructor argument is the source id that _internalCallbackOnClick switches
        // on: 2 for mCallback3 and 1 for mCallback2.
        mCallback2 = new com.peldenia.android_apps.keeper.twofactorimpl.generated.callback.OnClickListener(this, 1);
        // Called last, after every field exists, so the all-ones initial mask is replaced by 0x40
        // and the first executeBindings performs a full bind, listeners and text watchers
        // included.
        invalidateAll();
    }

    /**
     * Full invalidation assigns only bit 0x40, overwriting any pending bits. That loses nothing,
     * because 0x40 is part of every mask executeBindings tests (0x74, 0x40, 0x60), so this one bit
     * forces all three blocks.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Included bindings keep their own dirty state, which this mask does not cover, so each is
        // invalidated separately before the rebind is requested.
        twoFactorPrimaryMethodRow.invalidateAll();
        twoFactorCurrentSmsRow.invalidateAll();
        twoFactorQrCodeLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding or any of the three included bindings has unapplied changes.
     * The own mask is read under the same lock that executeBindings uses to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (twoFactorPrimaryMethodRow.hasPendingBindings()) {
            return true;
        }
        if (twoFactorCurrentSmsRow.hasPendingBindings()) {
            return true;
        }
        if (twoFactorQrCodeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false, telling the caller the variable
     * is unknown here. A value of the wrong type for viewModel fails the cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x20, which lies in both the 0x74 and 0x60 masks, so the next pass rereads
     * viewState from the new model and hands the model to the included layouts. Null is allowed
     * and binds the default empty values.
     */
    public void setViewModel(@Nullable com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Passes the same owner to the included layouts, so their LiveData observations follow the
     * same lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        twoFactorPrimaryMethodRow.setLifecycleOwner(lifecycleOwner);
        twoFactorCurrentSmsRow.setLifecycleOwner(lifecycleOwner);
        twoFactorQrCodeLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by local field id: 0 is the primary-method row, 1 the SMS row, 2 the current view
     * state value, 3 the QR-code layout and 4 the viewState LiveData. Ids outside 0 to 4 return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTwoFactorPrimaryMethodRow((com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsPrimaryMethodBinding) object, fieldId);
            case 1 :
                return onChangeTwoFactorCurrentSmsRow((com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsSmsLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelViewStateGetValue((com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState) object, fieldId);
            case 3 :
                return onChangeTwoFactorQrCodeLayout((com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsQrcodeLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModelViewState((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, the whole-object change id. It ORs in its own bit (0x1,
     * 0x2, 0x4, 0x8 or 0x10) and returns true to request a rebind; any other fieldId leaves the
     * mask unchanged and returns false.
     */
    private boolean onChangeTwoFactorPrimaryMethodRow(com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsPrimaryMethodBinding TwoFactorPrimaryMethodRow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x1, 0x2 and 0x8 appear in none of the masks in executeBindings. They only cause a pass
     * to run, and the included binding then updates itself through executeBindingsOn.
     */
    private boolean onChangeTwoFactorCurrentSmsRow(com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsSmsLayoutBinding TwoFactorCurrentSmsRow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 lies within the 0x74 mask, so a whole-object change of the current state rereads and
     * rewrites every state-driven view.
     */
    private boolean onChangeViewModelViewStateGetValue(com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState ViewModelViewStateGetValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTwoFactorQrCodeLayout(com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSettingsQrcodeLayoutBinding TwoFactorQrCodeLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is set when the observed LiveData emits. It is also within 0x74, so the new value
     * is read and bound on the next pass.
     */
    private boolean onChangeViewModelViewState(androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState> ViewModelViewState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock. A change arriving while views are being
        // updated then sets fresh bits that the next pass picks up, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are bound when the model, its LiveData or the LiveData's value is null:
        // strings stay null, visibility flags false and the key count 0, so views receive empty
        // values rather than the pass failing.
        java.lang.String viewModelViewStateGetValueRsaIdValue = null;
        java.lang.String viewModelViewStateGetValueRsaTokenHint = null;
        java.lang.String viewModelViewStateChannelSpecificMessage = null;
        java.lang.String viewModelViewStateGetValueSecurityKeysOnOrOff = null;
        java.lang.String viewModelViewStateRsaTokenValue = null;
        com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState> viewModelViewState = null;
        boolean viewModelViewStateGetValueResendCodeVisible = false;
        boolean viewModelViewStateGetValueTotpLayoutVisible = false;
        boolean viewModelViewStateGetValueRsaIdLayoutVisible = false;
        java.lang.String viewModelViewStateTwoFactorTotpInputValue = null;
        int viewModelViewStateGetValueSecurityKeysCount = 0;
        boolean viewModelViewStateGetValueRsaTokenLayoutVisible = false;
        com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState viewModelViewStateGetValue = null;

        // Example: after setViewModel alone the mask is 0x20. 0x20 & 0x74 is nonzero, so state is
        // reread; 0x20 & 0x40 is zero, so listeners are left alone; 0x20 & 0x60 is nonzero, so the
        // includes receive the model.
        if ((dirtyFlags & 0x74L) != 0) {



                if (viewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = viewModel.getViewState();
                }
                // Observes the LiveData just read under local field 4, so its emissions come back
                // through onFieldChange case 4 and set bit 0x10.
                updateLiveDataRegistration(4, viewModelViewState);


                if (viewModelViewState != null) {
                    // read viewModel.viewState.value
                    viewModelViewStateGetValue = viewModelViewState.getValue();
                }
                // Tracks the current state object under local field 2, so a whole-object change of
                // it sets bit 0x4.
                updateRegistration(2, viewModelViewStateGetValue);


                if (viewModelViewStateGetValue != null) {
                    // read viewModel.viewState.value.rsaIdValue
                    viewModelViewStateGetValueRsaIdValue = viewModelViewStateGetValue.getRsaIdValue();
                    // read viewModel.viewState.value.rsaTokenHint
                    viewModelViewStateGetValueRsaTokenHint = viewModelViewStateGetValue.getRsaTokenHint();
                    // read viewModel.viewState.value.channelSpecificMessage
                    viewModelViewStateChannelSpecificMessage = viewModelViewStateGetValue.getChannelSpecificMessage();
                    // read viewModel.viewState.value.rsaTokenValue
                    viewModelViewStateRsaTokenValue = viewModelViewStateGetValue.getRsaTokenValue();
                    // read viewModel.viewState.value.securityKeysCount
                    viewModelViewStateGetValueSecurityKeysCount = viewModelViewStateGetValue.getSecurityKeysCount();
                    // read viewModel.viewState.value.rsaTokenLayoutVisible
                    viewModelViewStateGetValueRsaTokenLayoutVisible = viewModelViewStateGetValue.getRsaTokenLayoutVisible();
                    // read viewModel.viewState.value.securityKeysOnOrOff
                    viewModelViewStateGetValueSecurityKeysOnOrOff = viewModelViewStateGetValue.getSecurityKeysOnOrOff();
                    // read viewModel.viewState.value.totpLayoutVisible
                    viewModelViewStateGetValueTotpLayoutVisible = viewModelViewStateGetValue.getTotpLayoutVisible();
                    // read viewModel.viewState.value.twoFactorTotpInputValue
                    viewModelViewStateTwoFactorTotpInputValue = viewModelViewStateGetValue.getTwoFactorTotpInputValue();
                    // read viewModel.viewState.value.rsaIdLayoutVisible
                    viewModelViewStateGetValueRsaIdLayoutVisible = viewModelViewStateGetValue.getRsaIdLayoutVisible();
                    // read viewModel.viewState.value.resendCodeVisible
                    viewModelViewStateGetValueResendCodeVisible = viewModelViewStateGetValue.getResendCodeVisible();
                }
        }
        // Uses the same mask as the read block, so views are written only with values reread in
        // this pass. The channel-specific message's visibility follows totpLayoutVisible, the same
        // flag that drives the TOTP input layout.
        if ((dirtyFlags & 0x74L) != 0) {

            // Receives the security key count, which is 0 when no state is available.
            com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsDataBindingAdapterKt.addOrEditSecurityKeys(this.securityKeysAction, viewModelViewStateGetValueSecurityKeysCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.securityKeysText, viewModelViewStateGetValueSecurityKeysOnOrOff);
            com.peldenia.android_apps.keeper.utilsui.DataBindingAdapterKt.goneUnless(this.twoFactorResendCode, viewModelViewStateGetValueResendCodeVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twoFactorRsaId, viewModelViewStateGetValueRsaIdValue);
            com.peldenia.android_apps.keeper.utilsui.DataBindingAdapterKt.goneUnless(this.twoFactorRsaIdLayout, viewModelViewStateGetValueRsaIdLayoutVisible);
            this.twoFactorRsaToken.setHint(viewModelViewStateGetValueRsaTokenHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twoFactorRsaToken, viewModelViewStateRsaTokenValue);
            com.peldenia.android_apps.keeper.utilsui.DataBindingAdapterKt.goneUnless(this.twoFactorRsaTokenLayout, viewModelViewStateGetValueRsaTokenLayoutVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twoFactorSettingsChannelSpecificMessage, viewModelViewStateChannelSpecificMessage);
            com.peldenia.android_apps.keeper.utilsui.DataBindingAdapterKt.goneUnless(this.twoFactorSettingsChannelSpecificMessage, viewModelViewStateGetValueTotpLayoutVisible);
            com.peldenia.android_apps.keeper.utilsui.DataBindingAdapterKt.goneUnless(this.twoFactorTotpInputLayout, viewModelViewStateGetValueTotpLayoutVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twoFactorTotpInputValue, viewModelViewStateTwoFactorTotpInputValue);
        }
        // Click listeners and text watchers do not depend on the state, so they are attached only
        // on a full invalidation (bit 0x40). The constructor guarantees that bit before the first
        // pass.
        if ((dirtyFlags & 0x40L) != 0) {

            this.securityKeysLayout.setOnClickListener(mCallback3);
            this.twoFactorResendCode.setOnClickListener(mCallback2);
            // Only the inverse listener is supplied; the three plain text callbacks are passed as
            // null, so each edit simply triggers the matching onChange below.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.twoFactorRsaId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, twoFactorRsaIdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.twoFactorRsaToken, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, twoFactorRsaTokenandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.twoFactorTotpInputValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, twoFactorTotpInputValueandroidTextAttrChanged);
        }
        // Runs on a new model or a full invalidation, so each included layout binds against the
        // same view model as this screen.
        if ((dirtyFlags & 0x60L) != 0) {

            this.twoFactorCurrentSmsRow.setViewModel(viewModel);
            this.twoFactorPrimaryMethodRow.setViewModel(viewModel);
            this.twoFactorQrCodeLayout.setViewModel(viewModel);
        }
        // The included bindings execute after receiving the model, so their own pending changes,
        // the new model included, are applied in this same pass.
        executeBindingsOn(twoFactorPrimaryMethodRow);
        executeBindingsOn(twoFactorCurrentSmsRow);
        executeBindingsOn(twoFactorQrCodeLayout);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Target of both click listeners: sourceId 1 calls resendCodeClicked and 2 calls
        // securityKeysButtonClicked, and any other id does nothing. The model is read once into a
        // local, so the check and the call use the same object, and a click with no model set is
        // ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.resendCodeClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.securityKeysButtonClicked();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener twoFactorRsaIdandroidTextAttrChanged = new InverseBindingListener() {
        // Fired by the RSA id field's text watcher. It reads the field's text and walks model,
        // viewState and value, stopping silently at the first null, then writes the text with
        // setRsaIdValue onto the current state object itself. No new value is posted to the
        // LiveData.
        @Override
        public void onChange() {
            // Inverse of viewModel.viewState.value.rsaIdValue
            //         is viewModel.viewState.value.setRsaIdValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(twoFactorRsaId);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.viewState.value
            com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState viewModelViewStateGetValue = null;
            // viewModel.viewState
            androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState> viewModelViewState = null;
            // viewModel.viewState != null
            boolean viewModelViewStateGetValueJavaLangObjectNull = false;
            // viewModel
            com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;
            // viewModel.viewState.value != null
            boolean viewModelViewStateGetValueSetRsaIdValueJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelViewState = viewModel.getViewState();

                viewModelViewStateGetValueJavaLangObjectNull = (viewModelViewState) != (null);
                if (viewModelViewStateGetValueJavaLangObjectNull) {




                    viewModelViewStateGetValue = viewModelViewState.getValue();

                    viewModelViewStateGetValueSetRsaIdValueJavaLangObjectNull = (viewModelViewStateGetValue) != (null);
                    if (viewModelViewStateGetValueSetRsaIdValueJavaLangObjectNull) {




                        // Writes into the same object the views were bound from. No dirty bit is
                        // set here; the views are rebound only when the state reports a
                        // whole-object change or the LiveData emits.
                        viewModelViewStateGetValue.setRsaIdValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same walk as the RSA id listener, but writes the token field's text through
     * setRsaTokenValue, with every null along the way skipping the write.
     */
    private InverseBindingListener twoFactorRsaTokenandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.viewState.value.rsaTokenValue
            //         is viewModel.viewState.value.setRsaTokenValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(twoFactorRsaToken);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.viewState.value
            com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState viewModelViewStateGetValue = null;
            // viewModel.viewState
            androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState> viewModelViewState = null;
            // viewModel.viewState != null
            boolean viewModelViewStateGetValueJavaLangObjectNull = false;
            // viewModel
            com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;
            // viewModel.viewState.value != null
            boolean viewModelViewStateGetValueSetRsaTokenValueJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelViewState = viewModel.getViewState();

                viewModelViewStateGetValueJavaLangObjectNull = (viewModelViewState) != (null);
                if (viewModelViewStateGetValueJavaLangObjectNull) {




                    viewModelViewStateGetValue = viewModelViewState.getValue();

                    viewModelViewStateGetValueSetRsaTokenValueJavaLangObjectNull = (viewModelViewStateGetValue) != (null);
                    if (viewModelViewStateGetValueSetRsaTokenValueJavaLangObjectNull) {




                        viewModelViewStateGetValue.setRsaTokenValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same walk again, writing the TOTP input field's text through setTwoFactorTotpInputValue onto
     * the current view state object.
     */
    private InverseBindingListener twoFactorTotpInputValueandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.viewState.value.twoFactorTotpInputValue
            //         is viewModel.viewState.value.setTwoFactorTotpInputValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(twoFactorTotpInputValue);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.viewState.value
            com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState viewModelViewStateGetValue = null;
            // viewModel.viewState
            androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState> viewModelViewState = null;
            // viewModel.viewState != null
            boolean viewModelViewStateGetValueJavaLangObjectNull = false;
            // viewModel
            com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;
            // viewModel.viewState.value != null
            boolean viewModelViewStateGetValueSetTwoFactorTotpInputValueJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelViewState = viewModel.getViewState();

                viewModelViewStateGetValueJavaLangObjectNull = (viewModelViewState) != (null);
                if (viewModelViewStateGetValueJavaLangObjectNull) {




                    viewModelViewStateGetValue = viewModelViewState.getValue();

                    viewModelViewStateGetValueSetTwoFactorTotpInputValueJavaLangObjectNull = (viewModelViewStateGetValue) != (null);
                    if (viewModelViewStateGetValueSetTwoFactorTotpInputValueJavaLangObjectNull) {




                        viewModelViewStateGetValue.setTwoFactorTotpInputValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
