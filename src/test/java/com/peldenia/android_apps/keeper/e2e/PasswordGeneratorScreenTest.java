package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams;
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorResult;
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorType;
import com.peldenia.android_apps.keeper.passwordgeneratorapi.intent.PasswordGeneratorActivityResultContract;
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorActivity;
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.PasswordGeneratorViewModel;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PasswordGeneratorScreenTest extends StandInScreenTest {
    /**
     * Job 31: the generator, started through its result contract as a password field starts it, shows a fresh
     * password of the length on its slider, and "use" hands exactly that password back to the caller.
     */
    @Test
    public void generatedPasswordIsHandedBackToTheField() throws Exception {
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
    }
}
