/*
 * Runs the import-passwords onboarding flow as three screens shown one after another inside this
 * single activity. It starts on the interstitial fragment and moves to the import fragment,
 * carrying the setup link, when next is clicked. It moves to the completed fragment once the
 * import fragment reports an import. Done or close on the later screens finishes the activity. The
 * activity is the listener for all three fragments, which cast their context to their own Listener
 * interface when attached, so it must keep implementing all three.
 */
package com.peldenia.android_apps.keeper.onboarding;

import android.os.Bundle;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;

import androidx.core.view.GravityCompat;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig;
import com.peldenia.android_apps.keeper.utilsui.theme.Theme;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion;

import java.util.ArrayList;

public class ImportPasswordsActivity extends BaseFragmentActivity implements ImportPasswordsInterstitialFragment.Listener, ImportPasswordsFragment.Listener, ImportPasswordsCompletedFragment.Listener {
    private static final String TAG = "ImportPasswordsActivity";

    @Override
    public ActivityConfig createActivityConfig() {
        // Fixes this screen to ThemeMode.NIGHT with ThemeVersion.M2; the two boolean flags are
        // passed to ActivityConfig as they stand.
        return new ActivityConfig(false, true, ThemeMode.NIGHT, ThemeVersion.M2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this call comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_layout_no_appbar);

        View baseView = findViewById(R.id.base_view_group);
        // The gradient background set here lies behind all three fragments, because each of them
        // is shown inside this same view group.
        baseView.setBackground(Theme.Default.getGradientBackgroundForWindow(this));

        // The flow always begins with the interstitial screen, whose next click leads to
        // onNextClicked.
        FragmentManagerHelper.showFragment(ImportPasswordsActivity.this, ImportPasswordsInterstitialFragment.newInstance(), ImportPasswordsInterstitialFragment.TAG);
    }

    @Override
    public void onDoneClicked() {
        finish();
    }

    @Override
    public void onNextClicked() {
        // The setup link passed on comes from HostProvider.get().veltaLix();
        // ImportPasswordsFragment shows only its host followed by /setup.
        ImportPasswordsFragment fragment = ImportPasswordsFragment.newInstance(HostProvider.get().veltaLix());
        Transition transition = TransitionInflater.from(this).inflateTransition(android.R.transition.move);

        ArrayList<View> elements = new ArrayList<>();
        // The laptop image of the screen now showing is the shared element, so the move transition
        // set below as the new fragment's shared-element enter transition carries it into its
        // place on the next screen.
        elements.add(findViewById(R.id.img_laptop));

        fragment.setSharedElementEnterTransition(transition);
        // The exit slide runs toward the start edge, which getAbsoluteGravity turns into left or
        // right for the current layout direction.
        fragment.setExitTransition(new Slide(getAbsoluteGravity(GravityCompat.START)));

        FragmentManagerHelper.showFragment(ImportPasswordsActivity.this, fragment, ImportPasswordsFragment.TAG, elements);
    }

    @Override
    public void onCloseClicked() {
        finish();
    }

    @Override
    public void onImportDetected() {
        // The flag is saved before the completion screen appears, so it stays stored even if the
        // user then leaves by done or close.
        new Settings(Database.getDB(getApplicationContext()), EncrypterFactory.INSTANCE).save("import_passwords_dialog_shown", true);

        ImportPasswordsCompletedFragment fragment = ImportPasswordsCompletedFragment.newInstance();
        // The completion screen slides in from the end edge, the opposite side to the start-edge
        // slide set in onNextClicked.
        fragment.setEnterTransition(new Slide(getAbsoluteGravity(GravityCompat.END)));

        FragmentManagerHelper.showFragment(ImportPasswordsActivity.this, fragment, ImportPasswordsCompletedFragment.TAG);
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * Turns relative START or END into an absolute side for the layout direction in the current
     * configuration; for example START becomes LEFT in a left-to-right layout and RIGHT in a
     * right-to-left one.
     */
    private int getAbsoluteGravity(int gravity) {
        return GravityCompat.getAbsoluteGravity(gravity, getResources().getConfiguration().getLayoutDirection());
    }
}
