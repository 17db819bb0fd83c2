package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.getstartedapi.di.GetStartedActivityIntentApiProvider;
import com.peldenia.android_apps.keeper.getstartedimpl.GetStartedActivity;
import com.peldenia.android_apps.keeper.getstartedimpl.GetStartedViewModel;
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.CreateAccountTaskCardState;
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.GetStartedTaskCardState;
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.GetStartedTaskCardStatus;
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.TwoFactorTaskCardState;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GetStartedScreenTest extends StandInScreenTest {
    /**
     * Job 53: the checklist of a new account shows account creation done and two-factor setup still to do, the
     * latter known from the server's 2FA list (a card whose state the server can't tell is left out).
     */
    @Test
    public void checklistShowsTwoFactorStillToDoFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Intent intent = new GetStartedActivityIntentApiProvider(app).getGetStartedActivityIntentApi().createIntent(app);
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(GetStartedActivity.class, intent)
                .setup().visible().get();
        GetStartedViewModel model = new ViewModelProvider(screen).get(GetStartedViewModel.class);
        List<GetStartedTaskCardState> cards = await(() -> model.getUiState().getShowProgress()
                || model.getUiState().getTaskCardStates().isEmpty() ? null : model.getUiState().getTaskCardStates(),
                () -> "no checklist; screens: " + screens(screen));
        GetStartedTaskCardStatus account = null;
        GetStartedTaskCardStatus twoFactor = null;
        for (GetStartedTaskCardState card : cards) {
            if (card instanceof CreateAccountTaskCardState) {
                account = card.getStatus();
            } else if (card instanceof TwoFactorTaskCardState) {
                twoFactor = card.getStatus();
            }
        }
        assertEquals(cards.toString(), GetStartedTaskCardStatus.Completed.INSTANCE, account);
        assertTrue(cards.toString(), twoFactor instanceof GetStartedTaskCardStatus.Todo);
    }
}
