package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;
import com.peldenia.android_apps.keeper.typer.AppValidator;
import com.peldenia.android_apps.keeper.typer.TyperActivity;
import com.peldenia.android_apps.keeper.typer.TyperDataModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TyperTest extends StandInScreenTest {
    private static final String TYPER = "com.siemens.typer.android";
    private static final String TYPER_ACTION = "typer.launch_typer_app.action";

    /**
     * Job 32: a record's field goes to the Typer app only when that app carries the signing certificate that the app
     * pins. An app under Typer's name that answers Typer's action but is signed with another certificate gets nothing:
     * tapping the login copies it, with no Typer choice offered and nothing sent to that app.
     */
    @Test
    public void anAppSignedWithAnotherCertificateGetsNoRecordField() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installTyperSignedWith(new Signature(new byte[] {0x30, 0x03, 0x02, 0x01, 0x07}));
        assertTrue(new AppValidator(app).doesActionResolveToPackageName(TYPER, TYPER_ACTION));
        registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");

        FragmentActivity detail = ComposeScreen.openRecord(record.getUid());
        Fragment screen = awaitFragment(detail, RecordFragment.TAG);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(screen.requireView(), "alice"),
                () -> "no login shown; screens: " + screens(detail)));

        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("alice", await(() -> clipboard.hasPrimaryClip()
                ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null, () -> "nothing copied"));
        assertNull(screen.getParentFragmentManager().findFragmentByTag(SimpleBottomSheetDialogFragment.TAG));
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null;
                started = shadowOf(app).getNextStartedActivity()) {
            assertTrue("sent to Typer: " + started, !TYPER.equals(started.getPackage()) && !TYPER_ACTION.equals(started.getAction()));
        }
    }

    /**
     * Job 32, the field picker: the Typer screen opened for a record lists the record's fields, and its Next action
     * turns on once one of them is checked.
     */
    @Test
    public void typerScreenListsTheRecordsFieldsAndEnablesNextOnceOneIsChecked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");

        TyperActivity typer = Robolectric.buildActivity(TyperActivity.class, new Intent(app, TyperActivity.class)
                .putExtra("SELECTED_PASSWORD_RECORD", record.getUid())).setup().visible().get();
        MenuItem next = ((Toolbar) typer.findViewById(R.id.typer_toolbar)).getMenu().findItem(R.id.action_next);
        assertFalse(next.isEnabled());
        ListView fields = typer.findViewById(R.id.listView);
        TyperDataModel login = (TyperDataModel) fields.getAdapter().getItem(0);
        assertEquals("alice", login.getName());
        assertTrue(fields.performItemClick(fields.getAdapter().getView(0, null, fields), 0, 0));
        assertTrue(login.getChecked());
        assertTrue(next.isEnabled());
    }

    /** An app installed under Typer's package name whose activity answers Typer's action with text. */
    private static void installTyperSignedWith(Signature signature) throws Exception {
        PackageInfo typer = new PackageInfo();
        typer.packageName = TYPER;
        typer.applicationInfo = new ApplicationInfo();
        typer.applicationInfo.packageName = TYPER;
        typer.signatures = new Signature[] {signature};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(typer);
        ComponentName activity = new ComponentName(TYPER, TYPER + ".TypeActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(TYPER_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }
}
