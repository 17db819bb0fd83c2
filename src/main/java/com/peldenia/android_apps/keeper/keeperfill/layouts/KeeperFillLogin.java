/*
 * Keyboard view shown when the user must log in. The login button starts the fill login activity
 * through the input method service, with an after-login intent that targets
 * FastFillInputMethodService. When the main app is already in the foreground, inflation instead
 * activates fast fill and switches back to the previous input method without binding the views.
 * The toolbar offers only the close action, and loadView hands off to onLoginComplete once keys
 * exist.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper;
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.keeperfill.MainService;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.R2;
import com.peldenia.android_apps.keeper.keeperfill.login.KeeperFillAfterLoginIntentParams;

public class KeeperFillLogin extends FastFillBaseView {

    private static final String TAG = KeeperFillLogin.class.getSimpleName();

    @BindView(R2.id.login_button) Button loginButton;
    /**
     * Menu item ids that get toolbar tinting; only the close action.
     */
    private final int[] ids = new int[]{R.id.action_close};

    public KeeperFillLogin(Context context) {
        super(context);
    }

    public KeeperFillLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @OnClick(R2.id.login_button)
    public void launchLogin(){
        FastFillInputMethodService context = getInputMethodServiceContext();
        // Without the service context nothing is launched.
        if (context == null) return;
        context.launchLogin(createFillLoginActivityIntent(context));
    }

    private Intent createFillLoginActivityIntent(Context context) {
        // The after-login intent, filled in by KeeperFillAfterLoginIntentParams, is wrapped inside
        // the login intent.
        Intent afterIntent = createAfterLoginIntent(context);
        Intent loginIntent = FillLoginActivityReference.createKeeperFillIntent(context, afterIntent);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // NEW_TASK is needed to start an activity from a non-activity context; MULTIPLE_TASK and
        // EXCLUDE_FROM_RECENTS keep the login in its own task, out of the recents list.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return loginIntent;
    }

    private Intent createAfterLoginIntent(Context context) {
        Intent intent = new Intent(context, FastFillInputMethodService.class);
        KeeperFillAfterLoginIntentParams params = new KeeperFillAfterLoginIntentParams();
        params.putInIntent(intent);
        return intent;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // On this branch ButterKnife.bind is not called, so loginButton is set only by an earlier
        // binding; the null check covers that.
        if(MainService.isKeeperInForeground()){
            InstallationHelper.activateFastFill(getInputMethodServiceContext(), true);
            MainService.changeToPreviousInputMethod();
            if(loginButton != null){
                loginButton.setVisibility(View.GONE);
            }
        } else{
            // Binding fills loginButton and wires its click to launchLogin, and the view is then
            // registered as the service's current view.
            ButterKnife.bind(this, this);
            FastFillInputMethodService.setCurrentView(this);
        }
    }

    @Override
    public void onProfileLoaded(FullProfile profile) {

    }

    @Override
    public void showNetworkErrorMessage() {

    }

    @Override
    protected void prepareToolbar(boolean isAuthorized){
        // The toolbar is always set up as not authorized, whatever isAuthorized says.
        super.prepareToolbar(false, false);
        applyToolbarTinting(toolbar, ids);
        setupMenuItemListener();
    }

    private void setupMenuItemListener() {
        if (toolbar == null) return;
        toolbar.inflateMenu(R.menu.fast_fill_base_menu);
        updateToolbarItemsVisibility();
        // Every item click is reported as handled; only the close action does anything.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_close) {
                closeFastFill();
            }
            return true;
        });
    }

    private void updateToolbarItemsVisibility() {
        if (toolbar != null) {
            toolbar.findViewById(R.id.action_close).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadView() {
        // Without keys the login view stays in place.
        if(!KeyManager.getInstance().haveKeys()){
            return;
        }

        // Keys exist, so the service is told that login has finished.
        getInputMethodServiceContext().onLoginComplete();
    }
}
