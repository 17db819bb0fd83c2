package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.keeperfill.FastFillRecordManagement;
import com.peldenia.android_apps.keeper.keeperfill.MainService;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.layouts.FastFillFill;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Base64;
import java.util.List;

public class AccessibilityFillTest extends StandInScreenTest {
    static final String CHROME = "com.android.chrome";

    /**
     * Job 42: the accessibility service sees the login page of bank.example.com in a browser, its password field
     * focused; it finds the saved login for that site, and the app's keyboard fills the password into the field.
     */
    @Test
    public void loginPageInABrowserIsFilledFromTheMatchingRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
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
        AccessibilityNodeInfo address = node("android.widget.EditText", "bank.example.com");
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

        assertEquals("https://bank.example.com", MainService.getBrowserUrl());
        assertEquals("example.com", MainService.getDomainUrl());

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

        // The user switches to the app's keyboard on the browser's password field (the field behind the focused node);
        // the system starts input on it and shows the keyboard's window on the token it hands over.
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
        FastFillFill fill = await(() -> FastFillInputMethodService.getCurrentView() instanceof FastFillFill
                ? (FastFillFill) FastFillInputMethodService.getCurrentView() : null);
        assertEquals("alice", FastFillRecordManagement.getLogin(FastFillRecordManagement.getCurrentRecord()));
        fill.findViewById(R.id.fill_button_password).performClick();
        // The record is not yet linked to the browser and the site: the user confirms the fill.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("pa55-word", await(() -> field.getText().length() > 0 ? field.getText().toString() : null));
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
