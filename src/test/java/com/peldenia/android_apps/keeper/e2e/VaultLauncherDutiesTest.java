package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.view.autofill.AutofillManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.DetailActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchActivity;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.googleplay.GooglePlayActivity;
import com.peldenia.android_apps.keeper.common.billing.product.ProductDetailBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillPromptActivity;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.reference.activity.DetailActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.GooglePlayActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.common.shortcut.AddFilesOrPhotosShortcut;
import com.peldenia.android_apps.keeper.common.shortcut.CreateNewRecordShortcutAction;
import com.peldenia.android_apps.keeper.common.shortcut.SearchShortcutAction;
import com.peldenia.android_apps.keeper.common.shortcut.ShowFavoritesShortcutAction;
import com.peldenia.android_apps.keeper.compose.NavigationBarOptions;
import com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkActivity;
import com.peldenia.android_apps.keeper.layout.SearchBar;
import com.peldenia.android_apps.keeper.vault.VaultSharedViewModelFactory;

import java.lang.reflect.Proxy;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;

/** Jobs that the launcher (the vault screen) carries out for the rest of the app and for the system. */
public class VaultLauncherDutiesTest extends StandInScreenTest {
    /** Each method starts on a device without an account, as a new process would. */
    @After
    public void wipeDevice() throws Exception {
        freshInstall();
    }

    /** A new account with two records, Bank (a favorite) and Mail. */
    private static void registerWithAFavorite() throws Exception {
        registerThroughScreens();
        Record bank = saveLogin("Bank", "alice", "pa55-Bank", "", "");
        bank.setFavorite(true);
        assertTrue(new RecordDaoFacade().save(bank));
        saveLogin("Mail", "alice", "pa55-Mail", "", "");
    }

    /** The vault as the launcher's shortcut with this id starts it (the intent that the app gave the system). */
    private static VaultActivity startShortcut(Application app, String id) {
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if (id.equals(shortcut.getId())) {
                return Robolectric.buildActivity(VaultActivity.class, shortcut.getIntent()).setup().visible().get();
            }
        }
        throw new AssertionError("no shortcut " + id);
    }

    private static DetailLogicParams.NewRecordParams newRecordStarted(VaultActivity vault) throws InterruptedException {
        return (DetailLogicParams.NewRecordParams) awaitStarted(vault, DetailActivity.class.getName())
                .getParcelableExtra(DetailActivityReference.EXTRA_PARAMS);
    }

    /**
     * Job 1: the app's four shortcuts, as the system starts the vault with them: Favorites lists only the favorite,
     * Search puts the cursor in the search bar, New record and Add files or photos open the new-record screen (the
     * latter with its files sheet).
     */
    @Test
    public void shortcutsStartTheVaultOnWhatTheyName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerWithAFavorite();

        VaultBrowseScreenTest.awaitListed(startShortcut(app, ShowFavoritesShortcutAction.shortcutId), Set.of("Bank"));
        VaultActivity search = startShortcut(app, SearchShortcutAction.shortcutId);
        EditText field = ((SearchBar) search.findViewById(R.id.searchBar)).getSearchField();
        await(() -> field.hasFocus() ? true : null, () -> "the search bar has no cursor");
        assertFalse(newRecordStarted(startShortcut(app, CreateNewRecordShortcutAction.shortcutId)).getOpenBottomSheetOnStartup());
        assertTrue(newRecordStarted(startShortcut(app, AddFilesOrPhotosShortcut.shortcutId)).getOpenBottomSheetOnStartup());
    }

    /**
     * Jobs 20, 27, 37: the vault's bottom bar: Favorites lists only the favorite, My vault all again; BreachWatch opens
     * its screen, and the item picked in that screen's own bar (two-factor codes) is selected back in the vault.
     */
    @Test
    public void bottomBarFiltersTheVaultAndOpensBreachWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerWithAFavorite();
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        VaultBrowseScreenTest.awaitListed(vault, Set.of("Bank", "Mail"));

        tapBar(vault, app.getString(R.string.sidebar_shortcut_favorites));
        VaultBrowseScreenTest.awaitListed(vault, Set.of("Bank"));
        tapBar(vault, app.getString(R.string.my_vault));
        VaultBrowseScreenTest.awaitListed(vault, Set.of("Bank", "Mail"));

        tapBar(vault, app.getString(R.string.breachwatch));
        Intent started = awaitStarted(vault, BreachWatchActivity.class.getName());
        BreachWatchActivity breachWatch = Robolectric.buildActivity(BreachWatchActivity.class, started).setup().visible().get();
        tapBar(breachWatch, app.getString(R.string.two_factor));
        assertTrue(breachWatch.isFinishing());
        shadowOf(vault).receiveResult(started, shadowOf(breachWatch).getResultCode(), shadowOf(breachWatch).getResultIntent());
        VaultBrowseScreenTest.awaitListed(vault, Set.of());
        assertEquals(NavigationBarOptions.TWO_FACTOR_CODE,
                VaultSharedViewModelFactory.getVaultSharedViewModel(vault).getSelectedNavBarItem().getValue());
    }

    private static void tapBar(FragmentActivity activity, String item) throws InterruptedException {
        ComposeScreen.click(await(() -> ComposeScreen.clickable(activity, item), () -> "no " + item + ": " + ComposeScreen.texts(activity)));
    }

    /**
     * Jobs 55, 59: a purchase link, opened while logged in on a device with the Play Store, reaches the purchase screen
     * through the vault (its emergency check first, then the plan's offer); billing does not answer, so nothing is
     * bought.
     */
    @Test
    public void purchaseLinkOpensThePurchaseScreenUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.applicationInfo = new ApplicationInfo();
        playStore.applicationInfo.packageName = playStore.packageName;
        shadowOf(app.getPackageManager()).installPackage(playStore);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://securevault.example/vault/buy"));
        ParseDeepLinkActivity parse = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();
        Intent vaultLink = awaitStarted(parse, VaultActivityReference.ACTIVITY_CLASS.getName());
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultLink).setup().visible().get();

        // The plan's offer, whose purchase button opens the app store's purchase screen.
        tap(awaitFragment(vault, ProductDetailBottomSheetDialogFragment.Companion.getTAG()), R.id.productPositiveButton);
        assertFalse(vault.getIntent().hasExtra(VaultActivityReference.LAUNCH_PAYMENT));
        Intent purchase = awaitStarted(vault, GooglePlayActivityReference.ACTIVITY_CLASS.getName());
        GooglePlayActivity screen = Robolectric.buildActivity(GooglePlayActivity.class, purchase).setup().visible().get();
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null, () -> "no dialog; " + screens(screen));
        assertEquals(screen.getString(R.string.InAppPurchaseCancelled),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.isPurchaseSuccess());
    }

    /** Chrome's own provider of its third-party autofill setting, here off. */
    public static class ChromeAutofillModeProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"autofill_third_party_state"});
            cursor.addRow(new Object[] {0});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Job 41: on a device whose default browser is Chrome, with this app as the autofill service and Chrome's setting
     * to let it fill left off, the vault that the login opens opens the prompt to turn that setting on.
     */
    @Test
    public void vaultPromptsToLetTheAppFillInChrome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo chrome = new ResolveInfo();
        chrome.activityInfo = new ActivityInfo();
        chrome.activityInfo.packageName = "com.android.chrome";
        chrome.activityInfo.name = "com.google.android.apps.chrome.Main";
        chrome.isDefault = true;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), chrome);
        Intent settings = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).addCategory(Intent.CATEGORY_DEFAULT)
                .addCategory(Intent.CATEGORY_APP_BROWSER).addCategory(Intent.CATEGORY_PREFERENCE).setPackage("com.android.chrome");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, chrome);
        Robolectric.setupContentProvider(ChromeAutofillModeProvider.class, "com.android.chrome.AutofillThirdPartyModeContentProvider");
        // The system's autofill service answers that this app's service is the one enabled.
        @SuppressWarnings("unchecked")
        Class<? extends IInterface> service = (Class<? extends IInterface>) Class.forName("android.view.autofill.IAutoFillManager");
        ShadowServiceManager.addBinderService("autofill", service, (IInterface) Proxy.newProxyInstance(
                service.getClassLoader(), new Class<?>[] {service}, (proxy, method, args) -> {
                    if (method.getName().equals("isServiceEnabled")) {
                        args[2].getClass().getMethod("send", int.class, Bundle.class).invoke(args[2], 1, null);
                    }
                    return null;
                }));
        shadowOf(app.getSystemService(AutofillManager.class)).setAutofillSupported(true);
        registerThroughScreens();

        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        Intent prompt = awaitStarted(vault, ChromeThirdPartyAutofillPromptActivity.class.getName());
        assertFalse(Robolectric.buildActivity(ChromeThirdPartyAutofillPromptActivity.class, prompt).setup().visible().get()
                .isFinishing());
    }
}
