package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.registration.existinguser.password.presentation.ExistingUserAuthenticationFragment;
import com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameFragment;
import com.peldenia.android_apps.keeper.registration.newuser.password.presentation.PasswordFragment;
import com.peldenia.android_apps.keeper.registration.newuser.username.presentation.UsernameFragment;
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountFragment;
import com.peldenia.android_apps.keeper.registration.welcome.WelcomeFragment;
import com.peldenia.android_apps.keeper.VaultFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The first screens on a phone of 360 x 740 dp, reached by touch from the launcher: registration's welcome, its new
 * account screens, the vault, and the login screens after a fresh install. On each, every shown control and text has
 * a size, lies on the screen (after its scroll view brings it there) and a control is reached by a touch at its
 * middle. Each screen's picture and its views' places are written to target/screens/.
 */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenWalkTest extends StandInScreenTest {
    private static final File SCREENS = new File("target/screens");

    @Test
    public void firstScreensAreUsableOnAPhone() throws Exception {
        String email = "e2e-" + UUID.randomUUID() + "@example.com";
        FragmentActivity registration = openRegistration();
        touch(usable("welcome", awaitFragment(registration, WelcomeFragment.TAG), R.id.createAccountButton));
        Fragment username = awaitFragment(registration, UsernameFragment.TAG);
        type(username, R.id.username, email);
        touch(usable("new-account-email", username, R.id.nextButton));
        Fragment password = awaitFragment(registration, PasswordFragment.TAG);
        type(password, R.id.passwordEditText, MASTER_PASSWORD);
        type(password, R.id.confirmPasswordEditText, MASTER_PASSWORD);
        touch(usable("new-account-password", password, R.id.nextButton));
        Fragment verify = awaitFragment(registration, RegistrationVerifyAccountFragment.TAG);
        type(verify, R.id.verification_code_edit_text, mailbox(email));
        touch(usable("new-account-verify", verify, R.id.verifyButton));
        vaultIntent = assertVaultStarted(registration);

        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        usable("vault", awaitFragment(vault, VaultFragment.TAG).requireView().getRootView());
        Toolbar bar = vault.findViewById(R.id.appbar);
        touch(navigationButton(bar));
        DrawerLayout drawer = vault.findViewById(R.id.drawerLayout);
        await(() -> settled(drawer) && drawer.isDrawerOpen(GravityCompat.START) ? Boolean.TRUE : null,
                () -> "the drawer did not open");
        usable("vault-drawer", drawer.getChildAt(drawer.getChildCount() - 1));
        touch(drawer.getRootView(), drawer.getWidth() - 10, drawer.getHeight() / 2f);   // beside the drawer
        await(() -> settled(drawer) && !drawer.isDrawerOpen(GravityCompat.START) ? Boolean.TRUE : null,
                () -> "the drawer did not close");
        touch(vault.findViewById(R.id.fab));
        DialogFragment sheet = await(() -> (DialogFragment) vault.getSupportFragmentManager()
                .findFragmentByTag(SimpleBottomSheetDialogFragment.TAG), () -> "no sheet; screens: " + screens(vault));
        usable("vault-add", await(() -> sheet.getDialog() == null ? null : sheet.getDialog().getWindow().getDecorView()));

        freshInstall();
        FragmentActivity login = openRegistration();
        touch(usable("welcome-again", awaitFragment(login, WelcomeFragment.TAG), R.id.loginButton));
        Fragment existing = awaitFragment(login, ExistingUserUsernameFragment.TAG);
        type(existing, R.id.registration_email_address, email);
        touch(usable("login-email", existing, R.id.nextButton));
        Fragment authentication = awaitFragment(login, ExistingUserAuthenticationFragment.TAG);
        type(authentication, R.id.passwordEditText, MASTER_PASSWORD);
        touch(usable("login-password", authentication, R.id.loginButton));
        assertVaultStarted(login);
    }

    /**
     * Checks the window that shows this screen and answers its view with this id (the control to touch next); writes
     * the screen's picture and its views' places.
     */
    private static View usable(String name, Fragment screen, int next) throws Exception {
        usable(name, screen.requireView().getRootView());
        return screen.requireView().findViewById(next);
    }

    /** Checks this part of a window (all of it, or what lies on top, such as an open drawer). */
    private static void usable(String name, View part) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = part.getRootView();
        List<String> faults = new ArrayList<>();
        StringBuilder places = new StringBuilder();
        check(root, part, 0, faults, places);
        SCREENS.mkdirs();
        Files.write(new File(SCREENS, name + ".txt").toPath(), places.toString().getBytes(StandardCharsets.UTF_8));
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLACK);
        root.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(name + " (" + SCREENS + "/" + name + ".txt): " + String.join("; ", faults), faults.isEmpty());
    }

    private static void check(View root, View view, int depth, List<String> faults, StringBuilder places)
            throws InterruptedException {
        if (!view.isShown()) {
            return;
        }
        boolean control = view.isEnabled()
                && (view.hasOnClickListeners() || view instanceof EditText || view instanceof CompoundButton);
        boolean text = view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0;
        String name = name(view);
        if ((control || text) && !insideList(view)) {
            bringOnScreen(view);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth()
                    || at[1] + view.getHeight() > root.getHeight()) {
                faults.add(name + " off the screen at " + at[0] + "," + at[1]);
            } else if (control && !reachedByTouch(root, view, at)) {
                faults.add(name + " not reached by a touch");
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        places.append("  ".repeat(depth)).append(name).append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']')
                .append(view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "").append('\n');
        if (view instanceof ViewGroup && !(view instanceof ViewRootForTest)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), depth + 1, faults, places);
            }
        }
    }

    private static String name(View view) {
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException generated) {
            id = " #" + view.getId();
        }
        return view.getClass().getSimpleName() + id;
    }

    /** A row of a list is placed, shown and scrolled by its list. */
    private static boolean insideList(View view) {
        for (View up = (View) view.getParent(); up != null && up.getParent() instanceof View; up = (View) up.getParent()) {
            if (up instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    /** A view in a scroll view is brought on the screen as the user scrolls to it. */
    private static void bringOnScreen(View view) {
        for (View up = (View) view.getParent(); up != null && up.getParent() instanceof View; up = (View) up.getParent()) {
            if (up instanceof ScrollView || up instanceof NestedScrollView) {
                view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    /** A finger put down at the view's middle presses it (or a control inside it), and is lifted off again. */
    private static boolean reachedByTouch(View root, View view, int[] at) throws InterruptedException {
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 20));
        boolean pressed = pressed(view);
        MotionEvent cancel = MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0);
        root.dispatchTouchEvent(cancel);
        shadowOf(Looper.getMainLooper()).idle();
        return pressed || view.hasFocus();
    }

    private static boolean pressed(View view) {
        if (view.isPressed()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pressed(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The drawer's slide goes on as frames are drawn, which Robolectric never draws on its own. */
    private static boolean settled(DrawerLayout drawer) {
        drawer.computeScroll();
        return true;
    }

    /** The bar's navigation button (the drawer's menu). */
    private static View navigationButton(Toolbar bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button in the bar");
    }

    /** A tap by touch at the control's middle, as a finger gives it. */
    private static void touch(View control) throws InterruptedException {
        bringOnScreen(control);
        await(() -> control.isEnabled() ? Boolean.TRUE : null);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        touch(control.getRootView(), at[0] + control.getWidth() / 2f, at[1] + control.getHeight() / 2f);
    }

    private static void touch(View root, float x, float y) {
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
