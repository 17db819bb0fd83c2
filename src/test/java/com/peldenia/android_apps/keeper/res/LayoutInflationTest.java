package com.peldenia.android_apps.keeper.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.peldenia.android_apps.keeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The linked resources (tools/link-res.sh): layouts inflate under the app's Material theme with the views
 * that their binding classes look up, of the types they cast to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LayoutInflationTest {

    private View inflate(int layout) {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_Keeper_M3_UserTheme_Default);
        return LayoutInflater.from(context).inflate(layout, null);
    }

    @Test
    public void dataBindingLayoutHasTheBoundViewsInProcessedForm() {
        View root = inflate(R.layout.two_factor_duo);

        assertEquals("layout/two_factor_duo_0", root.getTag());
        assertTrue(root.findViewById(R.id.duo_passcode) instanceof EditText);
        assertTrue(root.findViewById(R.id.expirationTextView) instanceof AutoCompleteTextView);
        assertTrue(root.findViewById(R.id.expirationSpinner) instanceof TextInputLayout);
        assertTrue(root.findViewById(R.id.duo_submit) instanceof MaterialButton);
        assertTrue(root.findViewById(R.id.duo_cancel) instanceof MaterialButton);
    }

    @Test
    public void viewBindingLayoutNestsEachTextInputEditTextInItsLayout() {
        View root = inflate(R.layout.address_edit);

        TextInputLayout titleLayout = root.findViewById(R.id.address_title_input_layout);
        assertSame(root.findViewById(R.id.address_title), titleLayout.getEditText());
        TextInputLayout cityLayout = root.findViewById(R.id.city_input_layout);
        assertSame(root.findViewById(R.id.city), cityLayout.getEditText());
    }
}
