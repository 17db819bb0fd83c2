package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.DetailActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.VaultFragment;
import com.peldenia.android_apps.keeper.VaultViewModel;
import com.peldenia.android_apps.keeper.VaultViewModelFactory;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.vault.FolderParams;
import com.peldenia.android_apps.keeper.common.vault.ViewOption;
import com.peldenia.android_apps.keeper.dialogs.SelectionBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain;
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow;
import com.peldenia.android_apps.keeper.layout.SearchBar;
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragment;
import com.peldenia.android_apps.keeper.vault.VaultActivityViewEvent;
import com.peldenia.android_apps.keeper.vault.VaultActivityViewModel;
import com.peldenia.android_apps.keeper.vault.VaultSharedViewModelFactory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class VaultBrowseScreenTest extends StandInScreenTest {
    /**
     * A new account, paid for (the stand-in's own test call: folders are a paid feature), logged in on a fresh install
     * so that the app learns of the plan.
     */
    static String registerPaid() throws Exception {
        String email = registerThroughScreens();
        assertEquals(200, ((HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/standin/plan?username="
                + URLEncoder.encode(email, "UTF-8") + "&plan=paid").openConnection()).getResponseCode());
        logInOnFreshInstall(email);
        sync(RuntimeEnvironment.getApplication());   // queued behind the login's own sync
        return email;
    }

    /** The vault list on top, once it shows the given titles. */
    static VaultViewModel awaitListed(VaultActivity vault, Set<String> titles) throws InterruptedException {
        Fragment fragment = awaitFragment(vault, VaultFragment.TAG);
        VaultViewModel model = new ViewModelProvider(fragment, new VaultViewModelFactory(vault)).get(VaultViewModel.class);
        await(() -> titles.equals(shown(model)) ? true : null, () -> "listed: " + shown(model) + ", not " + titles
                + "; screens: " + screens(vault));
        return model;
    }

    /** A folder made at the vault's root by the vault's own create-folder action (folder_add). */
    static String createFolder(VaultActivity vault, String name) throws InterruptedException {
        VaultActivityViewModel activityModel = new ViewModelProvider(vault, new VaultViewModelFactory(vault))
                .get(VaultActivityViewModel.class);
        Object[] created = {null};
        activityModel.viewEvent().observeForever(e -> created[0] = e.peek());
        activityModel.createFolder(name, FolderParams.RootFolderParams.INSTANCE);
        return await(() -> created[0] instanceof VaultActivityViewEvent.FolderCreated
                ? ((VaultActivityViewEvent.FolderCreated) created[0]).getUid() : null,
                () -> "no folder created: " + created[0]);
    }

    /** Taps a folder of the list on top and answers the folder's own list, once it shows. */
    static VaultViewModel open(VaultActivity vault, VaultViewModel list, String title) throws InterruptedException {
        ((VaultFragment) awaitFragment(vault, VaultFragment.TAG)).onNodeClick(row(list, title), 0, false);
        return await(() -> {
            Fragment top = vault.getSupportFragmentManager().findFragmentByTag(VaultFragment.TAG);
            VaultViewModel model = top == null || !top.isResumed() ? null
                    : new ViewModelProvider(top, new VaultViewModelFactory(vault)).get(VaultViewModel.class);
            return model != null && model.inFolder() ? model : null;
        }, () -> title + " did not open; screens: " + screens(vault));
    }

    static Set<String> shown(VaultViewModel model) {
        List<VaultRow> rows = model.getComposeFilter().getDisplayedNodes().getValue();
        Set<String> titles = new TreeSet<>();
        for (VaultRow row : rows == null ? List.<VaultRow>of() : rows) {
            if (row instanceof VaultRow.NodeRow) {
                titles.add(((VaultRow.NodeRow) row).getVaultNode().getTitle());
            }
        }
        return titles;
    }

    static VaultRow row(VaultViewModel model, String title) {
        for (VaultRow row : model.getComposeFilter().getDisplayedNodes().getValue()) {
            if (row instanceof VaultRow.NodeRow && title.equals(((VaultRow.NodeRow) row).getVaultNode().getTitle())) {
                return row;
            }
        }
        throw new AssertionError(title + " not listed");
    }

    /**
     * Job 20: the vault lists the records and the folder that it holds after the sync, a search typed into its search
     * bar narrows the list, and
     * a tapped folder opens in a list of its own.
     */
    @Test
    public void vaultListsRecordsAndFoldersSearchNarrowsAndAFolderOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerPaid();
        saveLogin("Bank", "alice", "pa55-Bank", "", "");
        saveLogin("Mail", "alice", "pa55-Mail", "", "");
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        createFolder(vault, "Work");
        sync(app);
        VaultSharedViewModelFactory.getVaultSharedViewModel(vault).reloadVault();

        VaultViewModel root = awaitListed(vault, Set.of("Bank", "Mail", "Work"));
        EditText search = ((SearchBar) vault.findViewById(R.id.searchBar)).getSearchField();
        assertTrue(search.isShown());
        search.setText("Mai");
        await(() -> Set.of("Mail").equals(shown(root)) ? true : null, () -> "after the search: " + shown(root));
        search.setText("");
        awaitListed(vault, Set.of("Bank", "Mail", "Work"));

        assertTrue(shown(open(vault, root, "Work")).isEmpty());
    }

    /**
     * Jobs 20, 27: the vault's Filter opens its view options sheet, whose Favorites row leaves only the favorite listed.
     */
    @Test
    public void theFilterSheetsFavoritesListsOnlyTheFavorite() throws Exception {
        registerThroughScreens();
        Record bank = saveLogin("Bank", "alice", "pa55-Bank", "", "");
        bank.setFavorite(true);
        assertTrue(new RecordDaoFacade().save(bank));
        saveLogin("Mail", "alice", "pa55-Mail", "", "");
        ActivityController<VaultActivity> controller =
                Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible();
        VaultActivity vault = controller.get();
        awaitListed(vault, Set.of("Bank", "Mail"));

        assertTrue(shadowOf(vault).clickMenuItem(R.id.filter));
        String favorites = vault.getString(ViewOption.Filter.FAVORITE.getTitleRes());
        View row = await(() -> {
            Fragment sheet = vault.getSupportFragmentManager().findFragmentByTag(SelectionBottomSheetDialogFragment.TAG);
            RecyclerView list = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.recycler_view);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.title);
                if (title != null && favorites.contentEquals(title.getText()) && list.getChildAt(i).hasOnClickListeners()) {
                    return list.getChildAt(i);
                }
            }
            return null;
        }, () -> "no " + favorites + " row; screens: " + screens(vault));
        assertTrue(row.performClick());
        awaitListed(vault, Set.of("Bank"));
        // The sheet, opened again, survives the vault's recreation, as on a rotation.
        assertTrue(shadowOf(vault).clickMenuItem(R.id.filter));
        awaitFragment(vault, SelectionBottomSheetDialogFragment.TAG);
        awaitFragment(controller.recreate().get(), SelectionBottomSheetDialogFragment.TAG);
    }

    /**
     * A typed record (record types are on after registration) tapped in the vault on a phone opens the detail screen
     * (DetailActivity), whose record type screen shows its title and login.
     */
    @Test
    public void aTypedRecordTappedInTheVaultOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        AutofillRecordAssociationTest.saveAutofillLogin(app, "Mail", "bob", "s3cret-Pass!",
                new AuthenticationDomain("https://mail.example.com"));
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        VaultViewModel root = awaitListed(vault, Set.of("Mail"));

        ((VaultFragment) awaitFragment(vault, VaultFragment.TAG)).onNodeClick(row(root, "Mail"), 0, false);
        Intent started = awaitStarted(vault, DetailActivity.class.getName());
        Fragment screen = awaitFragment(Robolectric.buildActivity(activityClass(started), started).setup().visible()
                .get(), RecordTypeFragment.TAG);
        await(() -> ComposeScreen.withText(screen.requireView(), "Mail"), () -> "no title shown");
        await(() -> ComposeScreen.withText(screen.requireView(), "bob"), () -> "no login shown");
    }
}
