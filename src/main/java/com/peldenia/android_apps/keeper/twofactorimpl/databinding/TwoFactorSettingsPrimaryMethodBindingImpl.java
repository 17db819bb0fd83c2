/*
 * Keeps a clickable row and its text label in step with a TwoFactorSettingsViewModel.
 * setViewModel, invalidateAll and the change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, re-reads
 * viewModel.getViewState().getValue(), moves its observers onto the current LiveData and state
 * object, and writes the primary method display value into the TextView. Row clicks go through
 * mCallback1 into _internalCallbackOnClick, which forwards them to whichever view model is set at
 * that moment.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.twofactorimpl.BR;
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel;

public class TwoFactorSettingsPrimaryMethodBindingImpl extends TwoFactorSettingsPrimaryMethodBinding implements com.peldenia.android_apps.keeper.twofactorimpl.generated.callback.OnClickListener.Listener {

    /**
     * Null includes and null id map tell mapBindings that this layout has no included layouts and
     * no views found only by id, so the bindings array holds just the tagged views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Built once in the constructor with callback id 1 and attached again on every full
     * invalidation, so the row always points at the same listener object.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // OnClickListener methods
    @Override
    public final void _internalCallbackOnClick(int __internalArg0, android.view.View __internalArg1) {
        // The field is read once into a local so the null check and the call use the same
        // reference; a click while no view model is set is ignored.
        TwoFactorSettingsViewModel viewModel = mViewModel;
        boolean viewModelDefinedAndNotNull = viewModel != null;
        if (viewModelDefinedAndNotNull) {
            viewModel.twoFactorPrimaryMethodClicked();
        }
    }

    public TwoFactorSettingsPrimaryMethodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of views mapBindings must collect: index 0 is the ConstraintLayout
        // row and index 1 the TextView, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TwoFactorSettingsPrimaryMethodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 2 is the observer slot count, not the view count: slot 0 watches the LiveData and
        // slot 1 the state value, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views.
        this.twoFactorPrimaryMethodRow.setTag(null);
        this.twoFactorPrimaryMethodText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.peldenia.android_apps.keeper.twofactorimpl.generated.callback.OnClickListener(this, 1);
        // Sets 0x8, so the first executeBindings both attaches the click listener and fills in the
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x8 lies inside the 0xf mask, so the next pass
                // still recomputes everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero bit counts as pending; the field starts as all ones, so a fresh binding
        // reports pending work until its first executeBindings.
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
        // Only the viewModel variable id is accepted; any other id leaves the binding unchanged
        // and returns false.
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
            // 0x4 lies inside the 0xf mask, so the next pass re-reads state and text, but it is
            // not 0x8, so the listener is not attached again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration(0, …) or
        // updateRegistration(1, …); returning true marks the binding dirty so a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewState((androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState>) object, fieldId);
            case 1 :
                return onChangeViewModelViewStateGetValue((com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelViewState(androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState> ViewModelViewState, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit; changes to a single property return
        // false and trigger nothing.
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
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // updating sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState> viewModelViewState = null;
        java.lang.String viewModelViewStatePrimaryMethodDisplayValue = null;
        com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel viewModel = mViewModel;
        com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewState viewModelViewStateGetValue = null;

        // The mask 0xf covers all four bits, so any reason recomputes the whole chain; for
        // example, a state change alone gives 0x2 & 0xf = 2, which is non-zero.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = viewModel.getViewState();
                }
                // Called even with null, so when the view model is replaced or cleared the old
                // LiveData stops being observed.
                updateLiveDataRegistration(0, viewModelViewState);


                if (viewModelViewState != null) {
                    // read viewModel.viewState.getValue()
                    viewModelViewStateGetValue = viewModelViewState.getValue();
                }
                updateRegistration(1, viewModelViewStateGetValue);


                // A null at any step leaves the display value null, and setText then receives
                // null.
                if (viewModelViewStateGetValue != null) {
                    // read viewModel.viewState.getValue().getPrimaryMethodDisplayValue()
                    viewModelViewStatePrimaryMethodDisplayValue = viewModelViewStateGetValue.getPrimaryMethodDisplayValue();
                }
        }
        // Only a full invalidation sets 0x8; the callback object never changes, so other passes
        // leave the existing listener in place.
        if ((dirtyFlags & 0x8L) != 0) {

            this.twoFactorPrimaryMethodRow.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twoFactorPrimaryMethodText, viewModelViewStatePrimaryMethodDisplayValue);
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
