/*
 * Connects the account verification layout to its view model in both directions. Views are found
 * once through mapBindings. executeBindings then reads viewModel.viewState, its current value and
 * that value's fields, and writes the footer, the instructions, the resend link's enabled state,
 * the code field and the verify button. Changes to the LiveData or the state object arrive through
 * onFieldChange as bits in mDirtyFlags, and executeBindings runs only the blocks whose bits are
 * set. Typed text flows back into the state, and both click listeners dispatch through
 * _internalCallbackOnClick to the view model.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.peldenia.android_apps.keeper.registration.BR;
import com.peldenia.android_apps.keeper.registration.R;
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewModel;
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewState;

/**
 * Implements the click callback listener so one method serves both clickable views, told apart by
 * the source id given when each listener was built.
 */
public class RegistrationVerifyAccountBindingImpl extends RegistrationVerifyAccountBinding implements com.peldenia.android_apps.keeper.registration.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Only the four views no expression writes to need id entries (slots 6 to 9). Slots 1 to 5
    // hold the five bound views, and slot 0 is the root.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mainView, 6);
    sViewsWithIds.put(R.id.logo, 7);
    sViewsWithIds.put(R.id.createAccount, 8);
    sViewsWithIds.put(R.id.verificationCodeLabel, 9);
  }
  @NonNull
  private final android.widget.ScrollView mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  // Writes text typed into the verification code field back into the view state
  private InverseBindingListener verificationCodeEditTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the field's text, then walks viewModel, viewState and its value. It stops silently
      // at any null, so typing before a model or state exists is dropped.
      java.lang.String verificationCodeText = TextViewBindingAdapter.getTextString(verificationCodeEditText);
      RegistrationVerifyAccountViewModel viewModel = mViewModel;
      if (viewModel != null) {
        LiveData<RegistrationVerifyAccountViewState> viewModelViewState = viewModel.getViewState();
        if (viewModelViewState != null) {
          RegistrationVerifyAccountViewState viewModelViewStateGetValue = viewModelViewState.getValue();
          if (viewModelViewStateGetValue != null) {
            viewModelViewStateGetValue.setVerificationCode(verificationCodeText);
          }
        }
      }
    }
  };

  public RegistrationVerifyAccountBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private RegistrationVerifyAccountBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 local fields: field 0 observes the viewState LiveData and field 1 the state object it
    // holds; see onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.EditText) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (com.google.android.material.button.MaterialButton) bindings[4]
        );
    this.copyrightText.setTag(null);
    this.emailInstructions.setTag(null);
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.resendCodeText.setTag(null);
    this.verificationCodeEditText.setTag(null);
    this.verifyButton.setTag(null);
    setRootTag(root);
    // Source ids 1 and 2 select the cases in _internalCallbackOnClick: 1 for resend, 2 for verify.
    mCallback1 = new com.peldenia.android_apps.keeper.registration.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.peldenia.android_apps.keeper.registration.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 alone is enough, because every block in executeBindings tests a mask containing it.
      // The next pass therefore rewrites all views and attaches the listeners.
      mDirtyFlags = 0x10L;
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
    // Only BR.viewModel is accepted; any other id returns false. The value is cast unchecked, so a
    // wrong type throws ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable RegistrationVerifyAccountViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 lies in both 0x1f and 0x17, so the next pass re-reads viewState and rewrites every
      // state-driven view but leaves the listeners alone.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids match updateLiveDataRegistration(0) and updateRegistration(1) in executeBindings;
    // returning true asks for a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelViewState((androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewState>) object, fieldId);
      case 1 :
        return onChangeViewModelViewStateGetValue((com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewState) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelViewState(androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewState> ViewModelViewState, int fieldId) {
    // BR._all marks a whole-object change. A verificationCode change sets 0x8, which lies outside
    // 0x17, so it skips the footer, instructions and resend updates. Other property ids are
    // ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.verificationCode) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelViewStateGetValue(com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewState ViewModelViewStateGetValue, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.verificationCode) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the flags under the lock, so a change landing during this pass sets
    // fresh bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelViewStateKeeperFooterText = null;
    java.lang.String viewModelViewStateInstructionsMessage = null;
    boolean viewModelViewStateResendCodeEnabled = false;
    com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewModel viewModel = mViewModel;
    java.lang.String viewModelViewStateVerificationCode = null;
    com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewState viewModelViewStateGetValue = null;
    androidx.lifecycle.LiveData<com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewState> viewModelViewState = null;

    if ((dirtyFlags & 0x1fL) != 0) {

        if (viewModel != null) {
          // read viewModel.viewState
          viewModelViewState = viewModel.getViewState();
        }
      // Re-registering on each pass moves observation to the current LiveData, or drops it on
      // null. LiveData updates reach onFieldChange only once a lifecycle owner is set on the
      // binding.
      updateLiveDataRegistration(0, viewModelViewState);


      if (viewModelViewState != null) {
        // read viewModel.viewState.getValue()
        viewModelViewStateGetValue = viewModelViewState.getValue();
      }
      updateRegistration(1, viewModelViewStateGetValue);


      // Worked case: dirtyFlags 0x8 gives 0x8 & 0x17 = 0, so these reads and the writes at the
      // next 0x17 test are skipped; dirtyFlags 0x2 gives 0x2, so they run.
      if ((dirtyFlags & 0x17L) != 0) {

          if (viewModelViewStateGetValue != null) {
            // read viewModel.viewState.getValue().getKeeperFooterText()
            viewModelViewStateKeeperFooterText = viewModelViewStateGetValue.getKeeperFooterText();
            // read viewModel.viewState.getValue().getResendCodeEnabled()
            viewModelViewStateResendCodeEnabled = viewModelViewStateGetValue.getResendCodeEnabled();
            // read viewModel.viewState.getValue().getInstructionsMessage()
            viewModelViewStateInstructionsMessage = viewModelViewStateGetValue.getInstructionsMessage();
          }
      }

      if (viewModelViewStateGetValue != null) {
        // read viewModel.viewState.getValue().getVerificationCode()
        viewModelViewStateVerificationCode = viewModelViewStateGetValue.getVerificationCode();
      }
    }
    // If the chain broke at any null, the defaults above are written: null text, and false, which
    // disables the resend link.
    if ((dirtyFlags & 0x17L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyrightText, viewModelViewStateKeeperFooterText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInstructions, viewModelViewStateInstructionsMessage);
      this.resendCodeText.setEnabled(viewModelViewStateResendCodeEnabled);
    }
    // Listeners and the text watcher are set only on full invalidation, which the constructor
    // triggers once.
    if ((dirtyFlags & 0x10L) != 0) {

      this.resendCodeText.setOnClickListener(mCallback1);
      // Installs the inverse listener as the field's watcher so edits reach onChange above. The
      // null arguments leave out the before, on and after callbacks.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verificationCodeEditText, null, null, null, verificationCodeEditTextandroidTextAttrChanged);
      this.verifyButton.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x1fL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verificationCodeEditText, viewModelViewStateVerificationCode);
      com.peldenia.android_apps.keeper.registration.presentation.RegistrationBindingAdaptersKt.enableIfNotEmpty(this.verifyButton, viewModelViewStateVerificationCode);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // mViewModel is read at click time, so a model set after construction is used, and a null
    // model makes the click do nothing.
    switch(sourceId) {
      case 1: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.resendCodeClicked();
        }
        break;
      }
      case 2: {
        // viewModel
        com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




          viewModel.verifyClicked();
        }
        break;
      }
    }
  }
  /**
   * Bits: 0x1 LiveData replaced, 0x2 state object changed as a whole, 0x4 new view model, 0x8
   * verificationCode only, 0x10 full invalidation. All ones until the constructor's invalidateAll
   * sets 0x10.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
