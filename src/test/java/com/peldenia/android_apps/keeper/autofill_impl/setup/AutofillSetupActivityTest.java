package com.peldenia.android_apps.keeper.autofill_impl.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.autofill.AutofillManager;
import android.widget.Button;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.reference.activity.AutofillSetupActivityReference;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AutofillSetupActivityTest {
    /**
     * Job 41: on a device where the app is not yet the autofill service, the setup screen explains it and its button
     * opens the system's request to make this app the autofill service.
     */
    @Test
    public void setupAsksTheSystemToMakeTheAppTheAutofillService() {
        android.app.Application app = deviceWithAutofillSettings();

        @SuppressWarnings("unchecked")
        Activity screen = Robolectric.buildActivity((Class<Activity>) AutofillSetupActivityReference.ACTIVITY_CLASS,
                AutofillSetupActivityReference.Companion.createIntent(app)).setup().get();
        TextView instructions = screen.findViewById(R.id.instructions);
        assertEquals(app.getString(R.string.autofill_setup_intro), instructions.getText().toString());
        ((Button) screen.findViewById(R.id.okButton)).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE, started.getAction());
        assertEquals("package:" + app.getPackageName(), started.getDataString());
        screen.finish();
    }

    /**
     * Job 41: a user who leaves the setup screen while the system's request is open, without enabling the service, is
     * not brought back to setup when its three-minute wait for the service runs out.
     */
    @Test
    public void setupClosedByTheUserDoesNotOpenAgainLater() {
        android.app.Application app = deviceWithAutofillSettings();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = Robolectric.buildActivity(
                    (Class<Activity>) AutofillSetupActivityReference.ACTIVITY_CLASS,
                    AutofillSetupActivityReference.Companion.createIntent(app)).setup();
            ((Button) controller.get().findViewById(R.id.okButton)).performClick();
            assertEquals(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE, shadowOf(app).getNextStartedActivity().getAction());
            controller.pause().stop().destroy();

            clock.advanceTimeBy(4, TimeUnit.MINUTES);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** A device that supports autofill and whose settings answer the request to choose the autofill service. */
    private static android.app.Application deviceWithAutofillSettings() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent request = new Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE, Uri.parse("package:" + app.getPackageName()));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "AutofillPicker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(request, settings);
        shadowOf(app.getSystemService(AutofillManager.class)).setAutofillSupported(true);
        return app;
    }
}
