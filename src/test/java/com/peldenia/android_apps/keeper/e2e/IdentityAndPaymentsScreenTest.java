package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.tabs.TabLayout;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;

import com.peldenia.android_apps.keeper.common.reference.activity.IdentityAndPaymentsActivityReference;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Phone;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsActivity;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsFragment;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsSharedViewModel;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.Tab;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.card.PaymentCardFragment;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.PersonalInfoEditFragment;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.address.AddressFragment;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone.SelectorCountryCode;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class IdentityAndPaymentsScreenTest extends StandInScreenTest {
    private static final String NAME = "Ada Lovelace";

    /**
     * Job 54: personal info saved on the identity and payments screen is sent to the server (update_profile, which
     * answers its revision) and comes back from it on sync once the device's own copy is gone; the screen opened
     * next shows it.
     */
    @Test
    public void savedPersonalInfoReachesTheServerAndComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        IdentityAndPaymentsActivity screen = open();
        FullProfile loaded = shown(screen);
        screen.onSaveContactInfo(new FullProfile(loaded.profile(), NAME, loaded.picture()));

        SettingsInterface settings = new SettingsProvider(app).getSettings();
        await(() -> settings.getString("full_profile_string", "").contains(NAME) ? Boolean.TRUE : null,
                () -> "the profile was not saved: " + screens(screen));
        settings.clear("full_profile_string");
        sync(app);
        await(() -> settings.getString("full_profile_string", "").contains(NAME) ? Boolean.TRUE : null,
                () -> "the profile did not come back on sync");

        IdentityAndPaymentsActivity next = open();
        FullProfile reloaded = await(() -> NAME.equals(shown(next).fullName()) ? shown(next) : null,
                () -> "the screen shows " + shown(next));
        assertTrue("no server revision: " + reloaded, reloaded.profile().revision() > 0);
    }

    /**
     * Job 54, payment cards: on the payment cards tab, two cards added one after the other (its add button, the card's
     * fields, save) are both kept in the profile and listed on the tab.
     */
    @Test
    public void twoPaymentCardsAddedOnTheTabAreBothSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        IdentityAndPaymentsActivity screen = open();
        TabLayout tabs = awaitFragment(screen, IdentityAndPaymentsFragment.Companion.getTAG()).requireView()
                .findViewById(R.id.tabLayout);
        tabs.getTabAt(Tab.PAYMENT_CARDS.ordinal()).select();

        addCard(screen, "Visa", "4111111111111111");
        addCard(screen, "Mastercard", "5555555555554444");

        SettingsInterface settings = new SettingsProvider(app).getSettings();
        await(() -> settings.getString("full_profile_string", "").contains("4111111111111111")
                && settings.getString("full_profile_string", "").contains("5555555555554444") ? Boolean.TRUE : null,
                () -> "not both saved: " + shown(screen).profile().paymentCards());
        await(() -> {
            RecyclerView list = screen.findViewById(R.id.payment_cards_container);
            return list != null && list.isShown() && list.getAdapter().getItemCount() == 2 ? Boolean.TRUE : null;
        }, () -> "not both listed; screens: " + screens(screen));
        // The card made the default becomes fast fill's card, kept in settings by its uid.
        RecyclerView list = screen.findViewById(R.id.payment_cards_container);
        list.getChildAt(1).findViewById(R.id.default_switch).performClick();
        String kept = settings.getString("payment_card_row_id", "");
        assertTrue("kept: '" + kept + "'",
                shown(screen).profile().paymentCards().stream().anyMatch(c -> kept.equals(c.uid())));
    }

    /**
     * Job 54, phones: a phone added on the edit screen after another country than the device's was picked (GB, +44, on
     * a US device, +1) is saved with every digit typed, also when its local number begins with the other code's.
     */
    @Test
    public void aPhoneSavedUnderAnotherCountryKeepsItsDigits() throws Exception {
        registerThroughScreens();
        IdentityAndPaymentsActivity screen = open();
        shadowOf(screen).clickMenuItem(R.id.edit);
        Fragment edit = awaitFragment(screen, PersonalInfoEditFragment.TAG);
        type(edit, R.id.name, NAME);
        tap(edit, R.id.addPhone);
        View row = await(() -> {
            RecyclerView phones = edit.requireView().findViewById(R.id.phonesContainer);
            return phones.getChildCount() == 1 ? phones.getChildAt(0) : null;
        }, () -> "no phone row; screens: " + screens(screen));
        ((SelectorCountryCode) row.findViewById(R.id.phoneCountryCodeMenu)).selectCountryCode("GB");
        ((TextView) row.findViewById(R.id.phoneNumber)).setText("121 496 0000");
        shadowOf(screen).clickMenuItem(R.id.btn_save);

        Phone saved = await(() -> shown(screen).profile().phoneNumbers().isEmpty() ? null
                : shown(screen).profile().phoneNumbers().get(0), () -> "no phone saved; screens: " + screens(screen));
        assertEquals("44", saved.countryCode());
        assertEquals("1214960000", saved.phoneNumber());
    }

    /**
     * Job 54, addresses: a saved address with its country (GB), opened from the personal info tab, edited (its suite)
     * and saved without the country picked again keeps its country code.
     */
    @Test
    public void anEditedAddressKeepsItsCountryCode() throws Exception {
        registerThroughScreens();
        IdentityAndPaymentsActivity screen = open();
        Address address = Address.builder().uid("home-address").title("Home")
                .streetAddress(new ArrayList<>(Collections.singletonList("1 High Street"))).city("London")
                .country("United Kingdom").countryCode("GB").build();
        screen.onSaveAddress(address, null);
        await(() -> shown(screen).profile().addresses().contains(address) ? Boolean.TRUE : null,
                () -> "the address was not saved: " + shown(screen).profile().addresses());

        screen.onAddressClick(address);
        Fragment edit = awaitFragment(screen, AddressFragment.TAG);
        shadowOf(screen).clickMenuItem(R.id.btn_edit);
        type(edit, R.id.apt_suite, "Flat 2");
        shadowOf(screen).clickMenuItem(R.id.btn_save);

        Address saved = await(() -> shown(screen).profile().addresses().stream()
                .filter(a -> "Flat 2".equals(a.suite())).findFirst().orElse(null),
                () -> "the edit was not saved: " + shown(screen).profile().addresses());
        assertEquals("GB", saved.countryCode());
    }

    /**
     * The screen opened from the drawer on a new account (no address yet) shows Edit in its toolbar, as its
     * word, and its first-run tip over it; nothing reaches the main thread uncaught (a device would close the app).
     */
    @Test
    public void drawerOpensTheScreenWithItsTipOnEdit() throws Exception {
        registerThroughScreens();
        List<Throwable> uncaught = new ArrayList<>();
        Thread main = Looper.getMainLooper().getThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
            tapDrawerRow(vault, R.string.identity_and_payments_title);
            IdentityAndPaymentsActivity screen = Robolectric.buildActivity(IdentityAndPaymentsActivity.class,
                    awaitStarted(vault, IdentityAndPaymentsActivity.class.getName())).setup().visible().get();

            await(() -> tip(screen) != null || !uncaught.isEmpty() ? Boolean.TRUE : null,
                    () -> "no tip shown; screens: " + screens(screen));
            assertEquals("uncaught on the main thread", new ArrayList<>(), uncaught);
            View edit = screen.findViewById(R.id.edit);
            assertTrue("Edit is not in the toolbar", edit instanceof TextView && edit.isShown());
            assertEquals("Edit", ((TextView) edit).getText().toString());
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
    }

    /** A card added from the payment cards tab: its add button, the card's fields typed in, save. */
    private static void addCard(IdentityAndPaymentsActivity screen, String title, String number) throws Exception {
        View add = await(() -> {
            View button = screen.findViewById(R.id.add_payment_card);
            return button != null && button.isShown() ? button : null;
        }, () -> "no add card button; screens: " + screens(screen));
        assertTrue(add.performClick());
        Fragment card = awaitFragment(screen, PaymentCardFragment.TAG);
        type(card, R.id.title, title);
        type(card, R.id.card_number, number);
        type(card, R.id.expiration, "12/30");
        type(card, R.id.cvv, "123");
        type(card, R.id.name_on_card, NAME);
        // The card's screen takes its save item and still answers false, as it leaves the item to the activity too.
        shadowOf(screen).clickMenuItem(R.id.btn_save);
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(PaymentCardFragment.TAG) == null ? Boolean.TRUE : null,
                () -> title + " not saved; screens: " + screens(screen));
    }

    /** The screen as the navigation drawer's entry starts it. */
    private static IdentityAndPaymentsActivity open() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IdentityAndPaymentsActivityReference.launch(host, false);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(IdentityAndPaymentsActivityReference.ACTIVITY_CLASS.getName(), started.getComponent().getClassName());
        IdentityAndPaymentsActivity screen = Robolectric.buildActivity(IdentityAndPaymentsActivity.class, started)
                .setup().visible().get();
        awaitFragment(screen, IdentityAndPaymentsFragment.Companion.getTAG());
        return screen;
    }

    /** The first-run tip shown over the screen (the tip's view that its window's decor view holds), or null. */
    private static TapTargetView tip(IdentityAndPaymentsActivity screen) {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView && ((TapTargetView) decor.getChildAt(i)).isVisible()) {
                return (TapTargetView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /** The profile that the screen loaded and shows. */
    private static FullProfile shown(IdentityAndPaymentsActivity screen) {
        return new ViewModelProvider(screen).get(IdentityAndPaymentsSharedViewModel.class).getFullProfile();
    }
}
