/*
 * Keeps the existing-user username screen in sync with the view model's view state.
 * executeBindings reads the LiveData held by the view model and the state object inside it, then
 * pushes visibility, text, enabled state and padding onto the views. Each bit in mDirtyFlags
 * records one kind of change: the view model being set, the LiveData or state object firing, the
 * username property alone, or a full invalidation, and executeBindings uses those bits to pick
 * which views to refresh. Text typed into the email field flows back the other way through an
 * inverse listener that writes it into the current state's username. Flag reads and writes happen
 * under the object's lock.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.registration.BR;
import com.peldenia.android_apps.keeper.registration.R;

public class RegistrationExistingUserUsernameBindingImpl extends RegistrationExistingUserUsernameBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to bindings slots 8 to 13; slots 0 to 7
     * are filled from the bound views' tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mainView, 8);
        sViewsWithIds.put(R.id.logo, 9);
        sViewsWithIds.put(R.id.createAccount, 10);
        sViewsWithIds.put(R.id.emailLabel, 11);
        sViewsWithIds.put(R.id.needHelp, 12);
        sViewsWithIds.put(R.id.enterpriseLogin, 13);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener registrationEmailAddressandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.viewState.getValue().getUsername()
            //         is viewModel.viewState.getValue().setUsername((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(registrationEmailAddress);
            // viewModel.viewState.getValue() != null
            boolean viewModelViewStateGetValueJavaLangObjectNull = false;
            // viewModel.viewState.getValue()
            com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameViewState viewModelViewStateGetValue = null;
            // viewModel.viewState != null
            boolean viewModelViewStateJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.viewState
            androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameViewState> viewModelViewState = null;
            // viewModel
            com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameViewModel viewModel = mViewModel;



            // Each link in viewModel, then viewState, then its value is null-checked; if any link
            // is null the typed text is dropped and nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelViewState = viewModel.getViewState();

                viewModelViewStateJavaLangObjectNull = (viewModelViewState) != (null);
                if (viewModelViewStateJavaLangObjectNull) {


                    viewModelViewStateGetValue = viewModelViewState.getValue();

                    viewModelViewStateGetValueJavaLangObjectNull = (viewModelViewStateGetValue) != (null);
                    if (viewModelViewStateGetValueJavaLangObjectNull) {


                        viewModelViewStateGetValue.setUsername(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x10 before the
     * first bind. Bits: 0x1 state object changed, 0x2 LiveData changed, 0x4 view model set, 0x8
     * username changed, 0x10 full invalidation.
     */
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks root and fills a 14-slot array, indices 0 to 13, which the private
     * constructor casts and hands to the base class.
     */
    public RegistrationExistingUserUsernameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private RegistrationExistingUserUsernameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching id 0 (state object) and id 1
        // (LiveData) used by onFieldChange and executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[1]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.accountSelectorIcon.setTag(null);
        this.copyrightText.setTag(null);
        this.dontHaveAnAccount.setTag(null);
        this.hiddenForSsoWidgetGroup.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.regionText.setTag(null);
        this.registrationEmailAddress.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views get state values even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone passes every mask in executeBindings (0x1f,
                // 0x17 and 0x10), so any pending bits add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one added by a property callback since the
            // last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id leaves the binding untouched and returns
        // false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 passes masks 0x17 and 0x1f, so a new view model refreshes every view except
            // the text watcher.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration (0) or updateLiveDataRegistration
        // (1) in executeBindings; returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewStateGetValue((com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameViewState) object, fieldId);
            case 1 :
                return onChangeViewModelViewState((androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameViewState>) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change (BR._all) marks 0x1 and refreshes every view. A change to BR.username
     * alone marks 0x8, and 0x8 & 0x17 = 0 while 0x8 & 0x1f = 0x8, so only the email text and next
     * button are rebound. Other property ids are ignored.
     */
    private boolean onChangeViewModelViewStateGetValue(com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameViewState ViewModelViewStateGetValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.username) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same split as for the state object, with bit 0x2 for a whole LiveData change.
     */
    private boolean onChangeViewModelViewState(androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameViewState> ViewModelViewState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.username) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving mid-bind sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null or false. A null view model, LiveData or state therefore
        // clears the texts, disables the username field, hides the account selector and shows the
        // SSO group, since !false is true.
        java.lang.String usernameViewViewModelViewStateValueGetUsername = null;
        com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameViewModel viewModel = mViewModel;
        boolean accountSelectorVisible = false;
        androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameViewState> viewModelViewState = null;
        boolean usernameFieldEnabled = false;
        java.lang.String keeperFooterText = null;
        android.text.Spanned dontHaveAnAccount = null;
        com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameViewState viewModelViewStateValue = null;
        boolean uiForSsoUser = false;
        boolean hiddenForSsoWidgetGroupVisible = false;
        java.lang.String regionText = null;

        // 0x1f covers all five flag bits, so the LiveData and its value are re-read on any change.
        if ((dirtyFlags & 0x1fL) != 0) {



                if (viewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = viewModel.getViewState();
                }
            // Runs even when the LiveData is null, re-pointing slot 1 at the current object so
            // that later emissions reach onChangeViewModelViewState; a null clears the previous
            // observation.
            updateLiveDataRegistration(1, viewModelViewState);


            if (viewModelViewState != null) {
                // read viewModel.viewState.getValue()
                viewModelViewStateValue = viewModelViewState.getValue();
            }
            // Observes the state object as slot 0, so its property notifications come through
            // onChangeViewModelViewStateGetValue.
            updateRegistration(0, viewModelViewStateValue);


            // Skipped when only bit 0x8 is set, because a username-only change needs none of these
            // values. The SSO-hidden group is shown exactly when uiForSsoUser is false.
            if ((dirtyFlags & 0x17L) != 0) {
                    if (viewModelViewStateValue != null) {
                        // read viewModel.viewState.getValue().getAccountSelectorVisible()
                        accountSelectorVisible = viewModelViewStateValue.getAccountSelectorVisible();
                        // read viewModel.viewState.getValue().getUsernameFieldEnabled()
                        usernameFieldEnabled = viewModelViewStateValue.getUsernameFieldEnabled();
                        // read viewModel.viewState.getValue().getKeeperFooterText()
                        keeperFooterText = viewModelViewStateValue.getKeeperFooterText();
                        // read viewModel.viewState.getValue().getDontHaveAnAccount()
                        dontHaveAnAccount = viewModelViewStateValue.getDontHaveAnAccount();
                        // read viewModel.viewState.getValue().getRegionText()
                        regionText = viewModelViewStateValue.getRegionText();
                        // read viewModel.viewState.getValue().getUiForSsoUser()
                        uiForSsoUser = viewModelViewStateValue.getUiForSsoUser();
                    }


                    // read !uiForSsoUser
                hiddenForSsoWidgetGroupVisible = !uiForSsoUser;
            }
            // The username is read on every pass that gets this far, including a username-only
            // change.
            if (viewModelViewStateValue != null) {

                    // read viewModel.viewState.getValue().getUsername()
                    usernameViewViewModelViewStateValueGetUsername = viewModelViewStateValue.getUsername();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x17L) != 0) {

            // Uses the same 0x17 mask as the read above, so these setters run only when their
            // values were freshly read.
            com.peldenia.android_apps.keeper.registration.presentation.RegistrationBindingAdaptersKt.viewVisibility(this.accountSelectorIcon, accountSelectorVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyrightText, keeperFooterText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dontHaveAnAccount, dontHaveAnAccount);
            com.peldenia.android_apps.keeper.registration.presentation.RegistrationBindingAdaptersKt.viewVisibility(this.hiddenForSsoWidgetGroup, hiddenForSsoWidgetGroupVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regionText, regionText);
            this.registrationEmailAddress.setEnabled(usernameFieldEnabled);
            // accountSelectorVisible drives both the selector icon and this padding adapter on the
            // email field, so the two always change together.
            com.peldenia.android_apps.keeper.registration.presentation.RegistrationBindingAdaptersKt.usernameMenuIconPadding(this.registrationEmailAddress, accountSelectorVisible);
        }
        // Runs for any bit, the username-only one included; the next button is handed the same
        // username string that the field shows.
        if ((dirtyFlags & 0x1fL) != 0) {

            com.peldenia.android_apps.keeper.registration.presentation.RegistrationBindingAdaptersKt.enableIfNotEmpty(this.nextButton, usernameViewViewModelViewStateValueGetUsername);
            // TextViewBindingAdapter.setText leaves the field alone when the text is already
            // equal, so text written back by the inverse listener does not bounce into another
            // change.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registrationEmailAddress, usernameViewViewModelViewStateValueGetUsername);
        }
        // Only a full invalidation (0x10) installs the watcher, so it is attached at construction
        // and after invalidateAll, not on every rebind. The three null callbacks leave the inverse
        // listener as the only one that runs.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registrationEmailAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registrationEmailAddressandroidTextAttrChanged);
        }
    }
}
