package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.view.ViewRootImpl;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.keeperfill.FastFillRecordManagement;
import com.peldenia.android_apps.keeper.keeperfill.MainService;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillFill;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillNewSite;
import com.peldenia.android_apps.keeper.keeperfill.layouts.KeeperFillLogin;
import com.peldenia.android_apps.keeper.options.SettingsActivity;
import com.peldenia.android_apps.keeper.options.SettingsFragment;
import com.peldenia.android_apps.keeper.options.SettingsViewModel;
import com.peldenia.android_apps.keeper.options.SettingsViewModelFactory;
import com.peldenia.android_apps.keeper.options.SettingsViewState;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

public class AccessibilityFillTest extends StandInScreenTest {
    static final String CHROME = "com.android.chrome";

    /**
     * Each method starts as a new process would, on a device without an account. The keyboard's state is process-wide
     * and its timers (such as the one-second flag of a picked record's refill) run out first, as they would on a device.
     */
    @After
    public void wipeDevice() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        freshInstall();
    }

    /**
     * Job 42: the accessibility service sees the login page of bank.example.com in a browser, its password field
     * focused; it finds the saved login for that site, and the app's keyboard fills the password into the field. Once
     * the user is logged out, the keyboard shown there again offers its login screen instead.
     */
    @Test
    public void loginPageInABrowserIsFilledFromTheMatchingRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        focusPasswordInBrowser(app, "bank.example.com");

        assertEquals("https://bank.example.com", MainService.getBrowserUrl());
        assertEquals("example.com", MainService.getDomainUrl());

        EditText field = switchToAppKeyboard(app);
        FastFillFill fill = await(() -> FastFillInputMethodService.getCurrentView() instanceof FastFillFill
                ? (FastFillFill) FastFillInputMethodService.getCurrentView() : null);
        assertEquals("alice", FastFillRecordManagement.getLogin(FastFillRecordManagement.getCurrentRecord()));
        fillPasswordConfirmed(fill);
        assertEquals("pa55-word", await(() -> field.getText().length() > 0 ? field.getText().toString() : null));

        LoginStatus.INSTANCE.logout(app);
        switchToAppKeyboard(app);
        await(() -> FastFillInputMethodService.getCurrentView() instanceof KeeperFillLogin ? Boolean.TRUE : null,
                () -> "the keyboard shows " + FastFillInputMethodService.getCurrentView());
    }

    /**
     * Job 42, the user name first: the user fills the user name, the page moves on to its e-mail field, and the keyboard
     * types nothing there (the password is for a password field only).
     */
    @Test
    public void filledUserNameLeavesTheNextEmailFieldWithoutThePassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        focusPasswordInBrowser(app, "bank.example.com");
        EditText field = switchToAppKeyboard(app);
        FastFillFill fill = await(() -> FastFillInputMethodService.getCurrentView() instanceof FastFillFill
                ? (FastFillFill) FastFillInputMethodService.getCurrentView() : null);
        fill.findViewById(R.id.fill_button_username).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("alice", await(() -> field.getText().length() > 0 ? field.getText().toString() : null));

        // the system starts input on the page's e-mail field
        EditText email = new EditText(app);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        EditorInfo editor = new EditorInfo();
        InputConnection connection = email.onCreateInputConnection(editor);
        Method startInput = InputMethodService.class.getDeclaredMethod("doStartInput", InputConnection.class,
                EditorInfo.class, boolean.class);
        startInput.setAccessible(true);
        startInput.invoke(FastFillInputMethodService.getContext(), connection, editor, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", email.getText().toString());
    }

    /**
     * Job 42, the keyboard's search: no record matches the login page of shop.example.org, so the keyboard offers an
     * existing record; the user searches "bank", picks the one record found, and the keyboard fills its password. On a
     * phone of the usual height (the search's list takes the room above the keyboard), filtering as a device does.
     */
    @Test
    @Config(qualifiers = "h800dp", shadows = AccessibilityFillTest.DeviceFilter.class)
    public void pageWithoutAMatchIsFilledFromTheRecordPickedInTheKeyboardsSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        saveLogin("Mail", "bob", "m41l-word", "https://mail.example.net", "");
        saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        focusPasswordInBrowser(app, "shop.example.org");

        EditText field = switchToAppKeyboard(app);
        FastFillNewSite newSite = await(() -> FastFillInputMethodService.getCurrentView() instanceof FastFillNewSite
                ? (FastFillNewSite) FastFillInputMethodService.getCurrentView() : null);
        newSite.findViewById(R.id.existing_record_button).performClick();
        Dialog searchDialog = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        // the system shows the search's window and gives it the focus, as it does for a window that the user types in
        ViewRootImpl searchWindow = searchDialog.getWindow().getDecorView().getViewRootImpl();
        ReflectionHelpers.callInstanceMethod(searchWindow, "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        ((ShadowViewRootImpl) Shadow.extract(searchWindow)).callWindowFocusChanged(true);
        AutoCompleteTextView search = searchDialog.findViewById(R.id.search_autocomplete);
        // typed on the keyboard's own keys, which write into the search field
        Method keys = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        keys.setAccessible(true);
        for (char key : "bank".toCharArray()) {
            ((KeyboardView.OnKeyboardActionListener) keys.invoke(newSite.getKeyboardView())).onKey(key, new int[] {key});
        }
        // the list that drops down below the search field holds the one record found; the user taps it
        ListPopupWindow list = ReflectionHelpers.getField(search, "mPopup");
        ListView found = await(() -> search.isPopupShowing() && list.getListView().getChildCount() == 1
                ? list.getListView() : null, () -> "found: " + search.getAdapter().getCount());
        found.performItemClick(found.getChildAt(0), 0, found.getItemIdAtPosition(0));
        FastFillFill fill = await(() -> FastFillInputMethodService.getCurrentView() instanceof FastFillFill
                ? (FastFillFill) FastFillInputMethodService.getCurrentView() : null);
        assertEquals("alice", FastFillRecordManagement.getLogin(FastFillRecordManagement.getCurrentRecord()));
        fillPasswordConfirmed(fill);
        assertEquals("pa55-word", await(() -> field.getText().length() > 0 ? field.getText().toString() : null));
    }

    /**
     * Job 42 on a device without autofill: with the app's keyboard turned on, the user turns KeeperFill on in the
     * settings (its accessibility step not skipped); the settings opened again still show it on.
     */
    @Test
    public void keeperFillTurnedOnWithTheKeyboardShowsOnInTheSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(
                new InputMethodInfo(app.getPackageName(), FastFillInputMethodService.class.getName(), "KeeperFill", null)));
        ResolveInfo accessibility = new ResolveInfo();
        accessibility.activityInfo = new ActivityInfo();
        accessibility.activityInfo.packageName = "com.android.settings";
        accessibility.activityInfo.name = "com.android.settings.AccessibilitySettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.settings.ACCESSIBILITY_SETTINGS"), accessibility);

        String keeperFill = app.getString(com.peldenia.android_apps.keeper.R.string.fastfill_options_title);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        ComposeScreen.click(await(() -> ComposeScreen.clickable(settings, keeperFill),
                () -> "no " + keeperFill + " switch: " + ComposeScreen.texts(settings)));
        settings.finish();

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        SettingsViewModel model = new ViewModelProvider(awaitFragment(again, SettingsFragment.TAG),
                new SettingsViewModelFactory(again)).get(SettingsViewModel.class);
        SettingsViewState loaded = await(() -> !model.getUiState().getLogoutTimerOptions().isEmpty()
                && !model.getUiState().getShowProgressBar() ? model.getUiState() : null,
                () -> "settings not loaded; screens: " + screens(again));
        assertTrue("KeeperFill shows off", loaded.getKeeperFillEnabled());
    }

    /**
     * The app's accessibility service, connected, sees a browser's login page on this site: address bar, user name,
     * password, the password field focused.
     */
    private static void focusPasswordInBrowser(Application app, String site) throws Exception {
        installBrowser(app);
        // The device's keyboard until the user picks the app's one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.android.inputmethod.latin/.LatinIME");

        MainService service = Robolectric.buildService(MainService.class).create().get();
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);

        // The browser's window as the accessibility framework hands it over: address bar, user name, password.
        AccessibilityNodeInfo window = node("android.widget.FrameLayout", null);
        AccessibilityNodeInfo address = node("android.widget.EditText", site);
        address.setViewIdResourceName(CHROME + ":id/url_bar");
        AccessibilityNodeInfo user = node("android.widget.EditText", "Email or username");
        AccessibilityNodeInfo password = node("android.widget.EditText", null);
        password.setPassword(true);
        password.setFocused(true);
        for (AccessibilityNodeInfo child : new AccessibilityNodeInfo[] {address, user, password}) {
            ((ShadowAccessibilityNodeInfo) Shadow.extract(window)).addChild(child);
        }
        AccessibilityEvent focused = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        focused.setPackageName(CHROME);
        ((ShadowAccessibilityRecord) Shadow.extract(focused)).setSourceNode(password);
        service.onAccessibilityEvent(focused);
    }

    /**
     * The user switches to the app's keyboard (turned on in the system's settings) on the browser's password field, the
     * field behind the focused node, which is returned: the system starts input on it and shows the keyboard's window.
     */
    private static EditText switchToAppKeyboard(Application app) throws Exception {
        // The device: autofill supported, the app's keyboard turned on in the system's settings.
        shadowOf(app.getSystemService(AutofillManager.class)).setAutofillSupported(true);
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(
                new InputMethodInfo(app.getPackageName(), FastFillInputMethodService.class.getName(), "KeeperFill", null)));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.AccessibilitySettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.settings.ACCESSIBILITY_SETTINGS"), settings);

        // The system starts input on the field and shows the keyboard's window on the token it hands over.
        EditText field = new EditText(app);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        FastFillInputMethodService keyboard = Robolectric.buildService(FastFillInputMethodService.class).create().get();
        EditorInfo editor = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(editor);
        Method startInput = InputMethodService.class.getDeclaredMethod("doStartInput", InputConnection.class,
                EditorInfo.class, boolean.class);
        startInput.setAccessible(true);
        startInput.invoke(keyboard, connection, editor, false);
        Method setToken = keyboard.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(keyboard.getWindow(), new Binder());
        keyboard.showWindow(true);
        return field;
    }

    /** The keyboard's password button; the record is not yet linked to the browser and the site: the user confirms. */
    private static void fillPasswordConfirmed(FastFillFill fill) {
        fill.findViewById(R.id.fill_button_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Filtering as a device runs it: on the filter's own thread, its results later on the main thread (Robolectric's
     * own shadow filters at once, within the keystroke or tap that asks for it).
     */
    @Implements(Filter.class)
    public static class DeviceFilter {
    }

    /** The browser, as the device has it installed: its label and signing certificate (self-signed, EC P-256). */
    static void installBrowser(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = CHROME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = CHROME;
        info.applicationInfo.nonLocalizedLabel = "Chrome";
        info.signatures = new Signature[] {new Signature(Base64.getDecoder().decode(
                "MIIBRzCB7qADAgECAgkAg/65svzlXPswCgYIKoZIzj0EAwIwFzEVMBMGA1UEAxMMRXhhbXBsZSBCYW5rMCAXDTI2MTIxNTEyNTA0MVoYDzIwNTEwODA2MTI1MDQxWjAXMRUwEwYDVQQDEwxFeGFtcGxlIEJhbmswWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAARbYuB+ZNeLy6bxDeXnRq+kvMKhR6EIr9X70wsAVax/ovKoObdtHbq0/XTeou88Eck58AAo4sAPqwHa7z9/NkuFoyEwHzAdBgNVHQ4EFgQUi5QFKNk55qIz1hsF5qQfANoQiLowCgYIKoZIzj0EAwIDSAAwRQIhAMntujRacMMCWwoUAOnyNfsNlW6e4DClzcCpJ7sk4iUkAiBb3bB8ZuZ6RCpjjtR6lRmegoGjyuwhXWq2JzO4GqHcFQ=="))};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static AccessibilityNodeInfo node(String className, String text) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName(CHROME);
        node.setClassName(className);
        node.setText(text);
        node.setEditable(className.endsWith("EditText"));
        node.setVisibleToUser(true);
        return node;
    }
}
