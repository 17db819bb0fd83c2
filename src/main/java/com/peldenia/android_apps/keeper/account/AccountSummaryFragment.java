/*
 * Builds the account summary screen. onViewCreated binds the views with ButterKnife, gets a
 * presenter from AccountPresenterFactoryProvider with this fragment as its view, and fills the
 * screen through the show and hide methods. Each onResume calls reloadView: from the second call
 * on it clears the rows added before, then binds the presenter again. onPause unbinds the
 * presenter and cancels any pending upsell timer. The account rows share the selected field: a tap
 * switches to that account by logging out and opening login, and a long press or the menu item
 * offers removal through the presenter.
 */
package com.peldenia.android_apps.keeper.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.UpSellDialogFragment;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.account.AccountSummaryContract;
import com.peldenia.android_apps.keeper.common.account.AccountSummaryPresenter;
import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.dialogs.DismissOnPauseAlertDialogBuilder;
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference;
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.util.extensions.ApiUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AccountSummaryFragment extends BaseFragment implements AccountSummaryContract.View {

    public static final String TAG = AccountSummaryFragment.class.getSimpleName();

    /**
     * Seconds between onViewCreated and the upsell dialog, fed to Observable.timer in showUpSell.
     */
    private static final int DELAY_IN_SECONDS = 2;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.accounts_list)
    ExpandingView accountsList;

    @BindView(R.id.account_type)
    ExpandingView accountType;

    @BindView(R.id.accounts_type_divider)
    View accountsTypeDivider;

    @BindView(R.id.recent_activity_container)
    LinearLayout recentActivityContainer;

    @BindView(R.id.secure_file_container)
    LinearLayout secureFileContainer;

    @BindView(R.id.secure_file_description)
    TextView secureFileDescription;

    @BindView(R.id.expiration_date_container)
    LinearLayout expirationDateContainer;

    @BindView(R.id.expiration_date_container_divider)
    View expirationDateContainerDivider;

    @BindView(R.id.expiration_date_description)
    TextView expirationDateDescription;

    @BindView(R.id.usage_container)
    RelativeLayout usageContainer;

    @BindView(R.id.usage_percent)
    TextView usagePercent;

    @BindView(R.id.usage_progress)
    ProgressBar usageProgress;

    @BindView(R.id.storage_expiration_container)
    LinearLayout storageExpirationContainer;

    @BindView(R.id.storage_upgrade_button)
    TextView storageUpgradeButton;

    @BindView(R.id.storage_renew_button)
    TextView storageRenewButton;

    /**
     * Created in onViewCreated, so every show method and click listener here needs onViewCreated
     * to have run first.
     */
    private AccountSummaryPresenter presenter;
    /**
     * False until the first reloadView finishes and never set back, so only the first load skips
     * clearing the rows.
     */
    private boolean resumed;
    /**
     * Name of the account row that is currently selected: null at first, set to "" by each
     * selectRow call and then to the chosen name. A blank value hides the remove-account menu item
     * and blocks the remove dialog.
     */
    private String selected;
    /**
     * Set once the renew row has been added to expirationDateContainer, so later
     * showExpirationInfo calls do not add a second renew row.
     */
    private boolean hasRenewButton;
    private Unbinder unbinder;
    /**
     * One-shot timer from showUpSell, kept so onPause can dispose it before the dialog appears.
     */
    private Disposable upSellSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.Account));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu run and the remove-account item
        // can be shown.
        setHasOptionsMenu(true);

        return inflater.inflate(R.layout.fragment_account_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupRecentActivityContainer, which uses the bound
        // recentActivityContainer.
        unbinder = ButterKnife.bind(this, view);
        presenter = AccountPresenterFactoryProvider.getPresenterFactory()
                                        .provideAccountSummaryPresenter(getActivity(), this);
        setupRecentActivityContainer();
        showUpSell();
    }

    private void setupRecentActivityContainer() {
        ThemeUtil.applyRippleBackground(getContext(), recentActivityContainer);
        recentActivityContainer.setOnClickListener(v -> getBaseFragmentActivity().showFragment(new RecentActivityFragment(), RecentActivityFragment.TAG));
    }

    private void showUpSell() {
        AccountPlan accountPlan = new AccountPlan();
        // Both checks must pass. With a blank "unlimited" or "family_plan" price no timer starts,
        // even if the plan offers the upgrade.
        if (accountPlan.showGetUnlimitedUpgrade() && shouldShowUpsell(accountPlan)) {
            // timer emits once after DELAY_IN_SECONDS. The dialog is built on the main thread, and
            // the empty error handler drops any error without showing anything.
            upSellSubscription = Observable.timer(DELAY_IN_SECONDS, TimeUnit.SECONDS)
                                           .observeOn(AndroidSchedulers.mainThread())
                                           .subscribe(ignored -> {
                UpSellDialogFragment.newInstance(accountPlan.getUnlimitedAndFamilyPlanPrice())
                        .show(requireActivity().getSupportFragmentManager(), UpSellDialogFragment.TAG);
            }, ignored -> {});
        }
    }

    /**
     * True only when both prices are non-blank. For example, a map holding "unlimited" but no
     * "family_plan" entry gives false.
     */
    private boolean shouldShowUpsell(AccountPlan accountPlan) {
        HashMap<String, String> priceMap = accountPlan.getUnlimitedAndFamilyPlanPrice();
        return !StringUtil.isBlank(priceMap.get("unlimited")) && !StringUtil.isBlank(priceMap.get("family_plan"));
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unbinding here pairs with the bind in reloadView on the next resume. Disposing the timer
        // stops the upsell dialog from opening after the screen is paused, and it is not scheduled
        // again on resume.
        presenter.unBind();
        unSubscribeUpsell();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which stay null until onViewCreated binds them again.
        unbinder.unbind();
    }

    private void unSubscribeUpsell() {
        if (upSellSubscription != null && !upSellSubscription.isDisposed()) {
            upSellSubscription.dispose();
        }
    }

    @Override
    public void reloadView() {
        // On the first call nothing has been added yet, so clearing is skipped.
        if (resumed) {
            accountType.clear();
            accountsList.clear();
            if (storageExpirationContainer != null) {
                // if there is already an expiration view, remove it
                View view = storageExpirationContainer.getChildAt(0);
                if (view != null) {
                    storageExpirationContainer.removeView(view);
                }
            }
        }

        // resumed is set only after bind, so the first load never clears the rows it is about to
        // add.
        presenter.bind();
        resumed = true;
    }

    @Override
    public void showAccounts(List<String> accountNames) {
        List<View> rows = new ArrayList<>();

        final int accountsCount = accountNames.size();
        View.OnClickListener onClickListener = null;
        View.OnLongClickListener onLongClickListener = null;

        if (accountNames.size() > 1) {
            // The lambdas capture rows while it is still being filled. They read it only on click,
            // when it holds every account row in accountNames order.
            onClickListener = v -> selectRow(accountsCount, accountNames, rows, v, true);
            onLongClickListener = v -> {
                selectRow(accountsCount, accountNames, rows, v, false);
                if (!StringUtil.isBlank(selected)) {
                    showRemoveAccountDialog();
                }

                return true;
            };
        }

        Drawable headerAccountDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_account_circle_black_24dp);
        ResourceUtils.tintDrawable(getContext(), headerAccountDrawable, R.attr.colorControlPrimary);
        View headerRow = buildDefaultRow(accountNames.get(0), headerAccountDrawable);
        headerRow.setTag(accountNames.get(0));
        ThemeUtil.applyRippleBackground(getContext(), headerRow);
        headerRow.setOnClickListener(onClickListener);
        headerRow.setOnLongClickListener(onLongClickListener);
        accountsList.setHeaderView(headerRow);

        for (int i = 1; i < accountsCount; i++) {
            // Every account row reuses and re-tints the same Drawable instance as the header.
            ResourceUtils.tintDrawable(getContext(), headerAccountDrawable, R.attr.colorControlPrimary);
            View accountRow = buildDefaultRow(accountNames.get(i), headerAccountDrawable);
            accountRow.setOnClickListener(onClickListener);
            accountRow.setOnLongClickListener(onLongClickListener);
            accountRow.setTag(accountNames.get(i));
            ThemeUtil.applyRippleBackground(getContext(), accountRow);
            rows.add(accountRow);
        }

        // The copy is taken before the header is inserted at index 0, so the expanded part
        // excludes the header. For names [a,b,c], rows becomes [a,b,c] and expandedViews becomes
        // [b,c,Add Account].
        List<View> expandedViews = new ArrayList<>(rows);
        rows.add(0, headerRow);

        Drawable addDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_add_black_24dp);
        ResourceUtils.tintDrawable(getContext(), addDrawable, R.attr.colorAccent);
        View addAccountRow = buildDefaultRow(getString(R.string.Add_Account), addDrawable);
        applySelectable(addAccountRow);
        // The add row is not in rows, so selectRow never selects it.
        addAccountRow.setOnClickListener(presenter::onAddAccountClick);
        expandedViews.add(addAccountRow);

        accountsList.addRows(expandedViews);
    }

    /**
     * Resets selected, then walks rows by index. The row whose tag matches the clicked view and
     * that is not already selected becomes selected; every other row, including an already
     * selected one that is tapped again, is deselected. For example, a long press on b after b was
     * selected leaves selected as "", so no dialog opens and the remove item hides.
     */
    private void selectRow(int accountsCount, List<String> accountNames, List<View> rows, View v, boolean switchAccount) {
        selected = "";
        for (int i = 0; i < accountsCount; i++) {
            String account = accountNames.get(i);
            View row = rows.get(i);
            if (v.getTag().equals(row.getTag()) && !row.isSelected()) {
                row.setSelected(true);
                selected = account;

                // A tap switches accounts at once and returns, skipping invalidation of the
                // remaining rows and of the options menu.
                if (switchAccount) {
                    switchAccount();
                    return;
                }
            } else {
                row.setSelected(false);
            }
            row.invalidate();
        }
        // Makes onPrepareOptionsMenu run again, so the remove item's visibility follows selected.
        requireActivity().invalidateOptionsMenu();
    }

    private void applySelectable(View target) {
        target.setBackground(ThemeUtil.getThemedDrawable(requireContext(), android.R.attr.selectableItemBackground));
    }

    @Override
    public void showProductType(String productName, AccountSummaryPresenter.ButtonType button, int usersCount, int capacity) {
        accountType.setVisibility(View.VISIBLE);
        accountsTypeDivider.setVisibility(View.VISIBLE);
        // The header row shows the product name under the account-type label.
        accountType.setHeaderView(buildSubHeaderRow(getString(R.string.account_type), productName));
        List<View> rows = new ArrayList<>();
        if (button == AccountSummaryPresenter.ButtonType.MANAGE_USERS) {
            // The string holds two "XXX" placeholders, replaced in order with available and then
            // capacity. For usersCount 2 and capacity 5, they become 3 and 5.
            String invites = getString(R.string.xxx_of_xxx_available);
            int available = capacity - usersCount;
            invites = invites.replaceFirst("XXX", String.valueOf(available)).replaceFirst("XXX", String.valueOf(capacity));
            rows.add(buildSubHeaderRow(getString(R.string.fp_invites), invites));
        }
        // NONE adds no button row. An UPGRADE or MANAGE_USERS row follows any invites row.
        if (button != AccountSummaryPresenter.ButtonType.NONE) {
            addButton(rows, button);
        }

        accountType.addRows(rows);
    }

    @Override
    public void hideProductType() {
        accountType.setVisibility(View.GONE);
        accountsTypeDivider.setVisibility(View.GONE);
    }

    @Override
    public void showExpirationInfo(String expirationString, boolean shouldRenew) {
        // A renew row is built on every call that asks for renewal, but it is attached only the
        // first time. Once attached it stays, even when later calls pass shouldRenew false.
        View renewButton = shouldRenew ? addRenewButton() : null;
        if (renewButton != null && !hasRenewButton) {
            expirationDateContainer.addView(renewButton);
            hasRenewButton = true;
        }
        expirationDateContainer.setVisibility(View.VISIBLE);
        expirationDateContainerDivider.setVisibility(View.VISIBLE);
        expirationDateDescription.setText(expirationString);
    }

    @Override
    public void hideExpirationInfo() {
        expirationDateContainer.setVisibility(View.GONE);
        expirationDateContainerDivider.setVisibility(View.GONE);
    }

    private void addButton(List<View> rows, AccountSummaryPresenter.ButtonType buttonType) {
        String buttonText = getString(buttonType.stringId);
        // The label is upper-cased with the default locale and coloured with the theme accent, so
        // it looks like a button.
        buttonText = buttonText.toUpperCase();
        View buyRow = buildDefaultRow(buttonText, null);
        int color = ThemeUtil.getThemeAttributeData(requireContext(), R.attr.colorAccent);
        TextView rowText = buyRow.findViewById(R.id.row_text);
        rowText.setTextColor(color);
        // Only UPGRADE and MANAGE_USERS get a click listener. Any other type gets a row that does
        // nothing when tapped.
        switch (buttonType) {
            case UPGRADE:
                buyRow.setOnClickListener(presenter::onUpgradeClick);
                break;
            case MANAGE_USERS:
                buyRow.setOnClickListener(presenter::onManageUsersClick);
                break;
        }
        rows.add(buyRow);
    }

    private View addRenewButton() {
        String buttonText = getString(R.string.renew);
        buttonText = buttonText.toUpperCase();
        // Padding is cleared because this row sits inside expirationDateContainer rather than in
        // an ExpandingView.
        View row = buildDefaultRow(buttonText, null, true);
        int color = ThemeUtil.getThemeAttributeData(requireContext(), R.attr.colorAccent);
        TextView rowText = row.findViewById(R.id.row_text);
        rowText.setTextColor(color);
        row.setOnClickListener(presenter::onRenewClick);

        return row;
    }

    @Override
    public void showSecureFile(String string, boolean renewable) {
        // A blank string leaves the container's text and visibility as they were.
        if (!StringUtil.isBlank(string)) {
            secureFileDescription.setText(string);
            secureFileContainer.setVisibility(View.VISIBLE);
        }
        // renewable alone decides whether the upgrade button shows. It is hidden otherwise, so a
        // later call can take it away again.
        if (renewable) {
            storageUpgradeButton.setText(getString(R.string.kfg_upgrade).toUpperCase());
            storageUpgradeButton.setVisibility(View.VISIBLE);
            storageUpgradeButton.setOnClickListener(presenter::onFileUpgradeClick);
        } else {
            storageUpgradeButton.setVisibility(View.GONE);
        }
    }

    private String getRemainingText(int remaining) {
        String remainingText;
        // The count 1 gets its own string. Any other value, 0 included, replaces every "XXX" in
        // the plural string: 3 gives the text with 3.
        if (remaining == 1) {
            remainingText = getString(R.string.files_one_free_upload_remaining);
        } else {
            remainingText = getString(R.string.files_num_free_uploads_remaining).replace("XXX", String.valueOf(remaining));
        }

        return remainingText;
    }

    @Override
    public void showRemaining(int uploadsRemaining) {
        String remaining = getRemainingText(uploadsRemaining);
        secureFileDescription.setText(remaining);
        secureFileContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStorageUsage(float usage) {
        // The cast drops the fraction, so 42.9 shows as "42%" and sets progress to 42.
        int usageInt = (int) usage;
        String usageString = usageInt + "%";
        usagePercent.setText(usageString);
        usageProgress.setProgress(usageInt);
        usageContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStorageRenewal(String expiresOn, boolean isPaid) {
        // Each call adds one more header. reloadView removes only child 0 before the presenter
        // fills the screen again.
        View header = buildSubHeaderRow(getString(R.string.files_receipt_file_storage_renewal_date), expiresOn);
        storageExpirationContainer.addView(header);

        // The renew button is shown only for paid storage. It is never hidden here, so once shown
        // it stays visible.
        if (isPaid) {
            storageRenewButton.setText(getString(R.string.renew).toUpperCase());
            storageRenewButton.setVisibility(View.VISIBLE);
            storageRenewButton.setOnClickListener(presenter::onFileRenewClick);
        }
    }

    private View buildDefaultRow(String text, Drawable drawable) {
        return buildDefaultRow(text, drawable, false);
    }

    private View buildDefaultRow(String text, Drawable drawable, boolean clearPadding) {
        // The row is inflated with no parent, so it gets explicit WRAP_CONTENT layout params. Its
        // icon stays at the layout's own visibility unless a drawable is given.
        RelativeLayout rowLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.account_name_header, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (clearPadding) {
            rowLayout.setPadding(0, 0, 0, 0);
        }
        rowLayout.setLayoutParams(layoutParams);
        TextView rowText = rowLayout.findViewById(R.id.row_text);
        rowText.setText(text);
        if (drawable != null) {
            ImageView rowIcon = rowLayout.findViewById(R.id.row_icon);
            rowIcon.setImageDrawable(drawable);
            rowIcon.setVisibility(View.VISIBLE);
        }

        return rowLayout;
    }

    private View buildSubHeaderRow(String typeText, String descriptionText) {
        // Passing null for the icon, button text and listener leaves only the header and subheader
        // texts.
        return buildSubHeaderRow(typeText, descriptionText, null, null, null);
    }

    private View buildSubHeaderRow(String typeText, String descriptionText, Drawable drawable, String buttonText,
                                   View.OnClickListener onClickListener) {
        RelativeLayout rowLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.account_type_header, null);
        TextView header = rowLayout.findViewById(R.id.header_text);
        header.setText(typeText);
        TextView subheader = rowLayout.findViewById(R.id.subheader_text);
        subheader.setText(descriptionText);
        // The one listener is attached to the icon only when a drawable is given, and to the
        // button only when buttonText is non-blank, so it may end up on both or on neither.
        if (drawable != null) {
            ImageView rowIcon = rowLayout.findViewById(R.id.row_icon);
            rowIcon.setImageDrawable(drawable);
            rowIcon.setVisibility(View.VISIBLE);
            if (onClickListener != null) {
                rowIcon.setOnClickListener(onClickListener);
            }
        }

        if (!StringUtil.isBlank(buttonText)) {
            TextView button = rowLayout.findViewById(R.id.row_button);
            button.setText(buttonText);
            button.setVisibility(View.VISIBLE);
            if (onClickListener != null) {
                button.setOnClickListener(onClickListener);
            }
        }

        return rowLayout;
    }

    @Override
    public void showErrorDialog(JSONObject json) {
        // setCancelable(false) means the dialog can only be dismissed with OK.
        new DismissOnPauseAlertDialogBuilder(getActivity())
            .setCancelable(false)
            .setMessage(ApiResponseMessageUtils.resultMessage(json))
            .setPositiveButton(getActivity().getString(R.string.OK), (dialog, which) -> {
                // A failed session or expired keep-alive logs out and finishes every activity. Any
                // other error only closes the current activity.
                if (ApiUtilsKt.sessionAuthFailed(json) || ApiUtilsKt.keepAliveExpired(json)) {
                    LoginStatus.INSTANCE.logout(requireContext());
                    Utils.finishAllWithoutExiting(requireContext());
                } else {
                    dialog.cancel();
                    getActivity().finish();
                }
            })
            .show();
    }

    @Override
    public void showUpgradeDialog() {
        DialogUtils.getAddAccountFreeTrialError(requireActivity(), R.string.multi_account_payment, R.string.Error, R.string.learnmo, AppInitiatedPurchase.Id.switch_account).show(requireActivity().getSupportFragmentManager(), "upgrade_account");
    }

    @Override
    public void goToManageUsers(int userCount) {
        Intent intent = new Intent(getActivity(), ManageUsersActivity.class);
        // The no-animation flag and the custom slide set by overridePendingTransition together
        // replace the default activity transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // ManageUsersActivity reads the user count from the "fp_user_count" extra.
        intent.putExtra("fp_user_count", userCount);
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_top);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.account, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem removeAccount = menu.findItem(R.id.remove_account_item);
        // selectRow calls invalidateOptionsMenu, which re-runs this method to follow the current
        // selection.
        removeAccount.setVisible(!StringUtil.isBlank(selected));

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // This item counts as handled and returns true even when nothing is selected and no
            // dialog opens.
            case R.id.remove_account_item:
                if (!StringUtil.isBlank(selected)) {
                    showRemoveAccountDialog();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private void showRemoveAccountDialog() {
        KeeperDialogFragment removeAccountDialog = new KeeperDialogFragment.Builder()
                .title(getString(R.string.remove_user))
                .message(getString(R.string.would_you_like_to_remove_user))
                .positiveButtonText(getString(R.string.Remove))
                .negativeButtonText(getString(R.string.Cancel))
                .onClickListener(new KeeperDialogFragment.KeeperDialogOnClickListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog) {
                        // Only the positive button acts. Cancel and the neutral button have empty
                        // handlers.
                        removeAccount(getContext());
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog) {}

                    @Override
                    public void onNeutralButtonClick(DialogInterface dialog) {}
                }).build();
        removeAccountDialog.show(requireActivity().getSupportFragmentManager(), "remove_account");
    }

    private void switchAccount() {
        // Selecting the account that is already stored under "email_address" changes nothing.
        String account = Database.getStringSetting("email_address");
        List<LocalAccountInfo> localAccounts = presenter.getLocalAccounts();
        if (account.equals(selected)) {
            return;
        }

        // The selected name is stored only when the presenter reports local accounts. The logout
        // and the launch of the login activity happen either way.
        if (!localAccounts.isEmpty()) {
            LoginStatus.INSTANCE.setAccountName(requireContext(), selected);
        }
        LoginStatus.INSTANCE.logout();
        LoginActivityReference.launch(getActivity());
    }

    private void removeAccount(Context context) {
        // Hands the presenter the name currently held in selected, which the long press or menu
        // item set before the dialog opened.
        presenter.processRemoveAccount(context, selected);
    }
}
