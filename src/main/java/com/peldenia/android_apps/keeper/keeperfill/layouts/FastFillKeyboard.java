/*
 * Keyboard layout with no content of its own. Once inflated, it prepares the keyboard, sets the
 * current view to null and at once shows the custom keyboard with no target field. Hiding that
 * keyboard closes fast fill entirely, and the profile, load and network-error callbacks do
 * nothing.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.content.Context;
import android.util.AttributeSet;

import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;

public class FastFillKeyboard extends FastFillBaseView {

    private static final String TAG = FastFillKeyboard.class.getSimpleName();

    public FastFillKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        prepareLayout();
    }

    private void prepareLayout()
    {
        prepareKeyboard(true);
        prepareForMasterPassword();
        showCustomKeyboard();
    }

    private void prepareForMasterPassword() {
        setCurrentView(null);
    }

    private final void showCustomKeyboard() {
        showCustomKeyboard(null);
    }

    @Override
    public void hideCustomKeyboard(){
        closeFastFill();
    }

    @Override
    public void onProfileLoaded(FullProfile profile) {
    }

    @Override
    public void loadView() {

    }

    @Override
    public void showNetworkErrorMessage() {
    }
}
