package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.autofill.AutofillManager;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.filltourimpl.presentation.TourActivity;
import com.peldenia.android_apps.keeper.getstartedapi.di.GetStartedActivityIntentApiProvider;
import com.peldenia.android_apps.keeper.getstartedimpl.GetStartedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AutofillTourTest extends StandInScreenTest {
    /**
     * Job 41, the fill tour: on a device that supports autofill, where the app is not yet the autofill service, the
     * get-started checklist's autofill card opens the tour; past its welcome, the tour asks the system to make the app
     * the autofill service.
     */
    @Test
    public void checklistsAutofillCardOpensTheTourThatAsksForTheAutofillService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AutofillManager.class)).setAutofillSupported(true);
        Intent request = new Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE, Uri.parse("package:" + app.getPackageName()));
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.settings";
        picker.activityInfo.name = "AutofillPicker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(request, picker);
        registerThroughScreens();

        Intent intent = new GetStartedActivityIntentApiProvider(app).getGetStartedActivityIntentApi().createIntent(app);
        FragmentActivity checklist = Robolectric.buildActivity(GetStartedActivity.class, intent).setup().visible().get();
        // The autofill card, the first still to do, is the one open.
        String setUp = app.getString(R.string.set_up);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(checklist, setUp),
                () -> "no " + setUp + " button: " + ComposeScreen.texts(checklist)));
        FragmentActivity tour = Robolectric.buildActivity(TourActivity.class,
                CredentialManagerImportTest.startedForResult(checklist, TourActivity.class).intent).setup().visible().get();
        ComposeScreen.click(await(() -> ComposeScreen.clickable(tour, setUp),
                () -> "no welcome; tour finished " + tour.isFinishing() + ", shows " + ComposeScreen.texts(tour)));
        String open = app.getString(R.string.open_autofill_settings);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(tour, open),
                () -> "no " + open + " button: " + ComposeScreen.texts(tour)));

        Intent asked = await(() -> shadowOf(tour).getNextStartedActivity(), () -> "nothing started: " + ComposeScreen.texts(tour));
        assertEquals(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE, asked.getAction());
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
    }
}
