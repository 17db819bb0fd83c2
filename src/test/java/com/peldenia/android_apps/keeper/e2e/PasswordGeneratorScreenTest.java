package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams;
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorResult;
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorType;
import com.peldenia.android_apps.keeper.passwordgeneratorapi.intent.PasswordGeneratorActivityResultContract;
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R;
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorActivity;
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorViewModel;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PasswordGeneratorScreenTest extends StandInScreenTest {
    /**
     * Job 31: the generator, started through its result contract as a password field starts it, shows a fresh
     * password of the length on its slider, and "use" hands exactly that password back to the caller; the generator
     * opened next lists that password on its history screen.
     */
    @Test
    public void generatedPasswordIsHandedBackToTheFieldAndListedInTheHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        PasswordGeneratorActivityResultContract contract = new PasswordGeneratorActivityResultContract();
        Intent intent = contract.createIntent(app, new PasswordGeneratorParams(Collections.emptyList(), true,
                new PasswordGeneratorType.PasswordField(PasswordGeneratorType.PasswordFieldOptions.PasswordOnly)));
        PasswordGeneratorActivity activity = Robolectric.buildActivity(PasswordGeneratorActivity.class, intent)
                .setup().visible().get();
        PasswordGeneratorViewModel model = new ViewModelProvider(activity).get(PasswordGeneratorViewModel.class);
        String password = await(() -> model.getUiState$app().getPassword().isEmpty() ? null
                : model.getUiState$app().getPassword(), () -> "no password generated; screens: " + screens(activity));
        assertEquals(model.getUiState$app().getPasswordLengthSliderState(), password.length());

        model.onUseClicked$app();

        await(() -> activity.isFinishing() ? Boolean.TRUE : null,
                () -> "the generator did not finish: " + model.getUiState$app().getError());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PasswordGeneratorResult result = contract.parseResult(Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertTrue(String.valueOf(result), result instanceof PasswordGeneratorResult.PasswordResult);
        assertEquals(password, ((PasswordGeneratorResult.PasswordResult) result).getPassword());

        PasswordGeneratorActivity next = Robolectric.buildActivity(PasswordGeneratorActivity.class, intent)
                .setup().visible().get();
        String history = next.getString(R.string.History);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(next, history),
                () -> "no history button: " + ComposeScreen.texts(next)));
        await(() -> laidOutTexts(next).contains(password) ? Boolean.TRUE : null,
                () -> "the used password is not in the history: " + ComposeScreen.texts(next));
    }

    /**
     * The texts shown once Compose has laid out its pending changes. A change that can't resize the window (the
     * tablet layout's centre pane has a fixed size) is laid out in the next frame's draw, which Robolectric never
     * runs; the test does that pass, as Compose's own test rule does.
     */
    private static List<String> laidOutTexts(Activity activity) {
        layOut(activity.getWindow().getDecorView());
        return ComposeScreen.texts(activity);
    }

    private static void layOut(View view) {
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            layOut(((ViewGroup) view).getChildAt(i));
        }
    }
}
