/*
 * Connects the registration email layout to a UsernameViewModel. It observes the model's viewState
 * LiveData and the state object that LiveData holds, and records each change as a bit in
 * mDirtyFlags. executeBindings then copies the footer text, sign-in text, logo visibility, field
 * enablement and username into the views. Text typed into the username field travels back through
 * usernameandroidTextAttrChanged into the current state object's setUsername. setViewModel, the
 * two onChange handlers and invalidateAll only set bits and request a rebind; executeBindings
 * reads and clears those bits, so all view updates land together in one pass.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.peldenia.android_apps.keeper.registration.BR;
import com.peldenia.android_apps.keeper.registration.R;
import com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameViewState;
import com.peldenia.android_apps.keeper.registration.newuser.username.presentation.UsernameViewModel;

public class RegistrationEmailBindingImpl extends RegistrationEmailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that have no bound values to fixed slots 6 to 11 of the
     * bindings array. Slots 0 to 5 hold the root and the five views whose tags the constructor
     * clears, so the casts in the private constructor depend on this numbering.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.mainView, 6);
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.createAccount, 8);
        sViewsWithIds.put(R.id.emailLabel, 9);
        sViewsWithIds.put(R.id.needHelp, 10);
        sViewsWithIds.put(R.id.registrationTerms, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @NonNull
    private InverseBindingListener usernameandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the field's current text and stores it in the state object held by
        // viewModel.viewState. If the model, its LiveData or the LiveData's value is null, the
        // typed text is dropped and nothing is stored. The listener only runs once executeBindings
        // has attached it as the field's text watcher under flag 0x10.
        @Override
        public void onChange() {
            // Inverse of viewModel.viewState.username
            //         is viewModel.viewState.setUsername((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(username);
            UsernameViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.viewState != null
            boolean viewModelViewStateJavaLangObjectNull = false;
            // viewModel.viewState
            androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameViewState> viewModelViewState = null;
            // viewModel.viewState.getValue()
            RegistrationUsernameViewState viewModelViewStateGetValue = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelViewState = viewModel.getViewState();

                viewModelViewStateJavaLangObjectNull = (viewModelViewState) != (null);
                if (viewModelViewStateJavaLangObjectNull) {

                    viewModelViewStateGetValue = viewModelViewState.getValue();
                    if (viewModelViewStateGetValue != null) {
                        // Writing back here does not touch mDirtyFlags. The views refresh only if
                        // the state object reports the change, which
                        // onChangeViewModelViewStateGetValue turns into flag 0x8.
                        viewModelViewStateGetValue.setUsername(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first bind; the
     * constructor's invalidateAll then replaces the value with 0x10. Every later read and write
     * happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    private RegistrationEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Passes 2 as the local field count: slot 0 for the viewState LiveData and slot 1 for the
        // state object it holds, matching the ids handled in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.EditText) bindings[1]
        );
        this.alreadyHaveAnAccount.setTag(null);
        this.copyrightText.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.trusteLogo.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, so the first bind, which also attaches the text
        // watcher through flag 0x10, finds all the views in place.
        invalidateAll();
    }

    public RegistrationEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the layout's views into a 12-slot array, six tagged views plus the six ids in
        // sViewsWithIds, before delegating to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced by 0x10. Because 0x10 is
            // inside both masks in executeBindings, every view is refreshed and the text watcher
            // is attached again.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id leaves the binding unchanged and returns
        // false. A value of the wrong type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.peldenia.android_apps.keeper.registration.newuser.username.presentation.UsernameViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peldenia.android_apps.keeper.registration.newuser.username.presentation.UsernameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Flag 0x4 lies inside both masks, so a new model refreshes every bound view. It also
            // moves the LiveData and state-object observers to the new model's objects during the
            // next executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration in
        // executeBindings: 0 is the LiveData and 1 is its current value. Any other id returns
        // false and marks nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelViewState((androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameViewState>) object, fieldId);
            case 1:
                return onChangeViewModelViewStateGetValue((com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameViewState) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelViewState(androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameViewState> ViewModelViewState, int fieldId) {
        // BR._all means the whole object changed, so flag 0x1 refreshes everything. BR.username
        // sets only 0x8, which refreshes the username text and next button but not the footer,
        // logo or enablement. Any other property id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.username) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelViewStateGetValue(com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameViewState ViewModelViewStateGetValue, int fieldId) {
        // Same split as the LiveData handler, except that a full change of the state object sets
        // 0x2 instead of 0x1.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.username) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so changes that arrive while the views
            // are being updated set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.peldenia.android_apps.keeper.registration.newuser.username.presentation.UsernameViewModel viewModel = mViewModel;
        boolean viewModelViewStateUsernameFieldEnabled = false;
        java.lang.String viewModelViewStateKeeperFooterText = null;
        LiveData<RegistrationUsernameViewState> viewModelViewState = null;
        com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameViewState viewModelViewStateGetValue = null;
        Spanned viewModelViewStateAlreadyHaveAnAccountText = null;
        boolean viewModelViewStateTrusteVisible = false;
        java.lang.String viewModelViewStateUsername = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            if (viewModel != null) {
                // read viewModel.viewState
                viewModelViewState = viewModel.getViewState();
            }
            // Re-registers slot 0 on every pass so the binding observes whichever LiveData the
            // current model exposes; with a null model, null is registered here.
            updateLiveDataRegistration(0, viewModelViewState);


            if (viewModelViewState != null) {
                // read viewModel.viewState.getValue()
                viewModelViewStateGetValue = viewModelViewState.getValue();
            }
            // Slot 1 tracks the value object itself, so property notifications from it reach
            // onChangeViewModelViewStateGetValue with local id 1.
            updateRegistration(1, viewModelViewStateGetValue);


            // 0x17 is every flag except 0x8. For example, a username-only change gives 0x8 & 0x17
            // == 0, so these four reads and their view updates are skipped.
            if ((dirtyFlags & 0x17L) != 0) {

                // With no state value the defaults stand: null texts, trusteVisible false and
                // usernameFieldEnabled false, so the username field is disabled.
                if (viewModelViewStateGetValue != null) {
                    // read viewModel.viewState.keeperFooterText
                    viewModelViewStateKeeperFooterText = viewModelViewStateGetValue.getKeeperFooterText();
                    // read viewModel.viewState.trusteVisible
                    viewModelViewStateTrusteVisible = viewModelViewStateGetValue.getTrusteVisible();
                    // read viewModel.viewState.alreadyHaveAnAccountText
                    viewModelViewStateAlreadyHaveAnAccountText = viewModelViewStateGetValue.getAlreadyHaveAnAccountText();
                    // read viewModel.viewState.usernameFieldEnabled
                    viewModelViewStateUsernameFieldEnabled = viewModelViewStateGetValue.getUsernameFieldEnabled();
                }
            }
            if ((dirtyFlags & 0x1fL) != 0) {

                if (viewModelViewStateGetValue != null) {
                    // read viewModel.viewState.username
                    viewModelViewStateUsername = viewModelViewStateGetValue.getUsername();
                }
            }
        }
        if ((dirtyFlags & 0x17L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alreadyHaveAnAccount, viewModelViewStateAlreadyHaveAnAccountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyrightText, viewModelViewStateKeeperFooterText);
            com.peldenia.android_apps.keeper.registration.presentation.RegistrationBindingAdaptersKt.viewVisibility(this.trusteLogo, viewModelViewStateTrusteVisible);
            this.username.setEnabled(viewModelViewStateUsernameFieldEnabled);
        }
        // 0x1f covers all five flags, so the username text and next button update on any change,
        // including a username-only 0x8.
        if ((dirtyFlags & 0x1fL) != 0) {

            com.peldenia.android_apps.keeper.registration.presentation.RegistrationBindingAdaptersKt.enableIfNotEmpty(this.nextButton, viewModelViewStateUsername);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, viewModelViewStateUsername);
        }
        // Only invalidateAll sets 0x10, so the listener that feeds edits back is attached at the
        // first bind and after later full invalidations, not on each username change.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.username, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, usernameandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.viewState
        flag 1 (0x2L): viewModel.viewState.getValue()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.viewState.username
        flag 4 (0x10L): null
    flag mapping end*/
}
