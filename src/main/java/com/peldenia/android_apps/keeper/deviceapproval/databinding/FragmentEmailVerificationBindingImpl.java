/*
 * Keeps the email-verification screen in step with an EmailVerificationViewModel and a
 * DeviceApprovalSharedViewModel. It fills three texts, enables or disables the verify button from
 * the typed code, and sends three button clicks back to the view models. Setters and the code
 * field's text listener OR bits into mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and refreshes only the views whose bits are set: 0x1 is the
 * view model, 0x2 the shared view model, 0x4 an edit of the code field, and 0x8 a full refresh
 * that also attaches listeners.
 */
package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.peldenia.android_apps.keeper.deviceapproval.BR;
import com.peldenia.android_apps.keeper.deviceapproval.R;

public class FragmentEmailVerificationBindingImpl extends FragmentEmailVerificationBinding implements com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached by ID instead of by tag, each with its slot in the bindings array: slots 7
        // to 11 here, while slots 0 to 6 hold the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.verificationCodeLabel, 9);
        sViewsWithIds.put(R.id.verificationCode, 10);
        sViewsWithIds.put(R.id.needHelp, 11);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentEmailVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills a 12-slot array, indices 0 to 11,
        // from view tags and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentEmailVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields; none are observed, which is why onFieldChange
        // always returns false. Each array slot is cast to the view type the superclass expects.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        // Tags that located these views during mapping are cleared, then setRootTag stores this
        // binding on the root view.
        this.copyright.setTag(null);
        this.description.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.needHelpDescription.setTag(null);
        this.resendCode.setTag(null);
        this.useAnotherMethod.setTag(null);
        this.verify.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 3);
        // Each listener pairs this binding with a source id that selects the case in
        // _internalCallbackOnClick: 3 calls goBack, 2 verifies the code and 1 resends the email.
        mCallback9 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.peldenia.android_apps.keeper.deviceapproval.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with every bit set, and this assignment replaces it rather than
                // ORing into it. 0x8 alone is enough, because each update block in executeBindings
                // tests a mask containing 0x8 (0x9, 0x8 and 0xd).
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
        // Dispatches a variable by its BR id. An unknown id leaves both fields untouched and
        // returns false, and a value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.peldenia.android_apps.keeper.deviceapproval.email.presentation.EmailVerificationViewModel) variable);
        }
        else if (BR.sharedViewModel == variableId) {
            setSharedViewModel((com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peldenia.android_apps.keeper.deviceapproval.email.presentation.EmailVerificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 falls within masks 0x9 and 0xd, so the next pass rereads the three texts and
            // recomputes the verify state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setSharedViewModel(@Nullable com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel SharedViewModel) {
        this.mSharedViewModel = SharedViewModel;
        synchronized(this) {
            // 0x2 is in none of the masks that executeBindings tests, so it only marks the binding
            // pending; mSharedViewModel is read when the click with id 3 arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.sharedViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the same lock the setters use, so a flag set while views are being
        // updated survives for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCopyright = null;
        java.lang.String viewModelEmailInstructions = null;
        boolean viewModelDisableVerify = false;
        android.text.Spanned viewModelCheckSpamInstructions = null;
        com.peldenia.android_apps.keeper.deviceapproval.email.presentation.EmailVerificationViewModel viewModel = mViewModel;
        android.text.Editable verificationCodeGetText = null;

        // 0xd is 0x1 | 0x4 | 0x8. For example, typing sets only 0x4, so 0x4 & 0xd is nonzero and
        // the verify state is recomputed, while 0x4 & 0x9 is zero and the three texts are left
        // alone.
        if ((dirtyFlags & 0xdL) != 0) {

                    // read verificationCode.getText()
                    verificationCodeGetText = verificationCode.getText();
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCheckSpamInstructions()
                    viewModelCheckSpamInstructions = viewModel.getCheckSpamInstructions();
                    // read viewModel.getCopyright()
                    viewModelCopyright = viewModel.getCopyright();
                    // read viewModel.getEmailInstructions()
                    viewModelEmailInstructions = viewModel.getEmailInstructions();
                }
            }

            // With no view model the value stays false, so the verify button is set disabled.
            // Otherwise disableVerify receives the current field text, and its result becomes the
            // button's enabled state.
            if (viewModel != null) {
                // read viewModel.disableVerify(verificationCode.getText())
                viewModelDisableVerify = viewModel.disableVerify(verificationCodeGetText);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // With a null view model these locals are still null, so the three texts are set to
            // null as well.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyright, viewModelCopyright);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelEmailInstructions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.needHelpDescription, viewModelCheckSpamInstructions);
        }
        // Listeners and the text watcher are attached only on a full refresh, not on each edit or
        // view model change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.resendCode.setOnClickListener(mCallback8);
            this.useAnotherMethod.setOnClickListener(mCallback10);
            // The three watcher callbacks are null and only the InverseBindingListener is passed,
            // so each text change calls verificationCodeandroidTextAttrChanged, which feeds back
            // as bit 0x4.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.verificationCode, null, null, null, verificationCodeandroidTextAttrChanged);
            this.verify.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.verify.setEnabled(viewModelDisableVerify);
        }
    }
    // text changes mark the verify state dirty so it gets re-evaluated
    private InverseBindingListener verificationCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Locks on the outer binding, the same monitor the setters and executeBindings use, so
            // this OR does not race with their reads and clears.
            synchronized(FragmentEmailVerificationBindingImpl.this) {
                mDirtyFlags |= 0x4L;
            }
            requestRebind();
        }
    };
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback8;

    /**
     * sourceId comes from the listener that fired. The clicked view is not used, and an id outside
     * 1 to 3 does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // sharedViewModel
                com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel sharedViewModel = mSharedViewModel;
                // sharedViewModel != null
                boolean sharedViewModelJavaLangObjectNull = false;



                sharedViewModelJavaLangObjectNull = (sharedViewModel) != (null);
                // A click with no shared view model set is ignored.
                if (sharedViewModelJavaLangObjectNull) {


                    sharedViewModel.goBack();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.peldenia.android_apps.keeper.deviceapproval.email.presentation.EmailVerificationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // verificationCode.getText()
                android.text.Editable verificationCodeGetText = null;
                // verificationCode.getText().toString()
                java.lang.String verificationCodeGetTextToString = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Both the view model and the field must be present; an empty field still reaches
                // verifyCode as an empty string.
                if (viewModelJavaLangObjectNull && verificationCode != null) {

                    verificationCodeGetText = verificationCode.getText();
                    if (verificationCodeGetText != null) {

                        verificationCodeGetTextToString = verificationCodeGetText.toString();

                        viewModel.verifyCode(verificationCodeGetTextToString);
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.peldenia.android_apps.keeper.deviceapproval.email.presentation.EmailVerificationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click with no view model set is ignored; otherwise the email is requested
                // again.
                if (viewModelJavaLangObjectNull) {




                    viewModel.resendEmail();
                }
                break;
            }
        }
    }
}
