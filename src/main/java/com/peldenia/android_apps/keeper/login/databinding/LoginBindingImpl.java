/*
 * Keeps the login screen's views in step with a LoginViewModel using a bitmask of dirty flags: 0x1
 * marks a new model, 0x2 a change to the password text and 0x4 a full refresh. Setters and the
 * password text listener set bits under a lock and call requestRebind. executeBindings later takes
 * and clears the mask, reads the model and applies only the parts whose bits are set. Two
 * OnClickListener instances, built with this object and the numbers 1 and 2, lead clicks to
 * _internalCallbackOnClick, which calls the model. With no model set, the text views receive null,
 * the message is hidden and submit is disabled.
 */
package com.peldenia.android_apps.keeper.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.login.BR;
import com.peldenia.android_apps.keeper.login.R;

public class LoginBindingImpl extends LoginBinding implements com.peldenia.android_apps.keeper.login.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so there is nothing to describe here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.accountLabel, 8);
        sViewsWithIds.put(R.id.account, 9);
        sViewsWithIds.put(R.id.carrotDown, 10);
        sViewsWithIds.put(R.id.availableOfflineIcon, 11);
        sViewsWithIds.put(R.id.passwordLabel, 12);
        sViewsWithIds.put(R.id.password, 13);
        sViewsWithIds.put(R.id.availableOffline, 14);
        sViewsWithIds.put(R.id.biometricLogin, 15);
        sViewsWithIds.put(R.id.needHelp, 16);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 17 is the highest slot, 16, plus one. Adding a slot to the map means
        // raising this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is the view at a fixed slot cast to its type; for example slot 9 becomes
        // account and slot 13 becomes password. The argument order follows LoginBinding's
        // constructor parameters, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // The six views in slots 0 to 5 have their tags reset to null once mapped; views found by
        // id are left as they are.
        this.copyright.setTag(null);
        this.dontHaveAnAccount.setTag(null);
        this.enterpriseSsoLogin.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.submit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.peldenia.android_apps.keeper.login.generated.callback.OnClickListener(this, 2);
        // The numbers 1 and 2 are the sourceId values that _internalCallbackOnClick switches on.
        // Listener 1 leads to addNewAccount and listener 2 to addExistingUserSso.
        mCallback1 = new com.peldenia.android_apps.keeper.login.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting mask with 0x4 and schedules the first bind, which runs
        // every block of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR. Since 0x4 & 0x5 and 0x4 & 0x7 are both
                // non-zero, the 0x4 bit alone triggers every branch of executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings clears the mask, including 0x2
            // from a password edit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the login view model id is accepted. For any other variable id nothing changes and
        // false is returned.
        boolean variableSet = true;
        if (BR.loginViewModel == variableId) {
            setLoginViewModel((com.peldenia.android_apps.keeper.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoginViewModel(@Nullable com.peldenia.android_apps.keeper.login.LoginViewModel LoginViewModel) {
        // The field is written before the flag is set, so a bind triggered by the flag reads the
        // new model.
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // Bit 0x1 refreshes the text views and the message visibility (through mask 0x5) and
            // the submit state (through 0x7). It does not touch the listeners or the text watcher,
            // which are set only under 0x4.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loginViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and no field change
        // ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means a change arriving during a bind sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginViewModelCopyright = null;
        int loginViewModelShowLoginMessageViewGONEViewVISIBLE = 0;
        android.text.Editable passwordTextJavaLangObjectNull = null;
        boolean loginViewModelEnableSubmitPasswordTextJavaLangObjectNullViewBUTTONENABLEDViewBUTTONDISABLED = false;
        java.lang.String loginViewModelLoginMessage1 = null;
        // The model is read once into a local, so one pass works with a single model even if the
        // setter runs meanwhile.
        com.peldenia.android_apps.keeper.login.LoginViewModel loginViewModel = mLoginViewModel;
        android.text.Spanned loginViewModelDontHaveAnAccountText1 = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if ((dirtyFlags & 0x5L) != 0) {
                        boolean loginViewModelShowLoginMessage = false;
                        // With a null model the locals keep their defaults. Texts stay null,
                        // showLoginMessage stays false and so maps to View.GONE, and submit stays
                        // disabled.
                        if (loginViewModel != null) {
                            // read loginViewModel.copyright
                            loginViewModelCopyright = loginViewModel.getCopyright();
                            // read loginViewModel.showLoginMessage()
                            loginViewModelShowLoginMessage = loginViewModel.showLoginMessage();
                            // read loginViewModel.dontHaveAnAccountText
                            loginViewModelDontHaveAnAccountText1 = loginViewModel.getDontHaveAnAccountText();
                            // read loginViewModel.loginMessage
                            loginViewModelLoginMessage1 = loginViewModel.getLoginMessage();
                        }


                        if ((dirtyFlags & 0x5L) != 0) {
                            if(loginViewModelShowLoginMessage) {
                                    dirtyFlags |= 0x10L;
                            }
                            else {
                                    dirtyFlags |= 0x8L;
                            }
                        }
                        // read loginViewModel.showLoginMessage() ? View.VISIBLE : View.GONE
                        loginViewModelShowLoginMessageViewGONEViewVISIBLE = ((loginViewModelShowLoginMessage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // read password.getText()
                passwordTextJavaLangObjectNull = password.getText();
                // This is recomputed for any of the three bits. After a password edit the mask is
                // 0x2, and 0x2 & 0x7 = 2, so enableSubmit sees the current Editable. The text
                // blocks, which need 0x1 or 0x4, are skipped.
                if (loginViewModel != null) {
                    // read loginViewModel.enableSubmit(password.getText())
                    loginViewModelEnableSubmitPasswordTextJavaLangObjectNullViewBUTTONENABLEDViewBUTTONDISABLED = loginViewModel.enableSubmit(passwordTextJavaLangObjectNull);
                }
        }
        // Text and visibility are applied only for a new model or a full refresh. Model values
        // that change later are not shown until setLoginViewModel or invalidateAll runs again.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyright, loginViewModelCopyright);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dontHaveAnAccount, loginViewModelDontHaveAnAccountText1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, loginViewModelLoginMessage1);
            this.message.setVisibility(loginViewModelShowLoginMessageViewGONEViewVISIBLE);
        }
        // Listeners and the password watcher are set once per full refresh. The watcher's
        // after-change hook is passwordandroidTextAttrChanged, which feeds each edit back in as
        // bit 0x2.
        if ((dirtyFlags & 0x4L) != 0) {
            this.dontHaveAnAccount.setOnClickListener(mCallback1);
            this.enterpriseSsoLogin.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // This block runs for every bit, so the submit button follows each password edit.
            this.submit.setEnabled(loginViewModelEnableSubmitPasswordTextJavaLangObjectNullViewBUTTONENABLEDViewBUTTONDISABLED);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each OnClickListener; any other value does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.peldenia.android_apps.keeper.login.LoginViewModel loginViewModel = mLoginViewModel;
                boolean loginViewModelJavaLangObjectNull = false;



                // A click while no model is set is dropped without effect.
                loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
                if (loginViewModelJavaLangObjectNull) {



                    loginViewModel.addNewAccount();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.peldenia.android_apps.keeper.login.LoginViewModel loginViewModel = mLoginViewModel;
                boolean loginViewModelJavaLangObjectNull = false;



                loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
                if (loginViewModelJavaLangObjectNull) {



                    loginViewModel.addExistingUserSso();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener passwordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Marks only 0x2, so a password edit re-evaluates enableSubmit without resetting the texts
        // or reattaching the listeners.
        @Override
        public void onChange() {
            synchronized(LoginBindingImpl.this) {
                mDirtyFlags |= 0x2L;
            }
            requestRebind();
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
