/*
 * Supplies the navigation drawer's rows, one per ROW constant in declaration order, and builds
 * each row view through a recycled ViewHolder. A click usually does not act at once: it stores a
 * pending Command with setCommand, for a caller to test with commandReady and take with
 * getCommand, which also clears it. The drawer is then closed unless the upgrades title was
 * clicked. Notification-dot flags live on the shared enum constants and are reloaded from Database
 * settings on every notifyDataSetChanged. The breach-watch, upgrade and referral rows are drawn by
 * helper row objects that share one AccountPlan.
 */
package com.peldenia.android_apps.keeper.common.drawer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.accountlocal.AccountType;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.analytics.AsyncAnalyticsProcessor;
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.dialogs.ReferralDialogs;
import com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.presentation.ProtectYourBusinessFragment;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.AccountActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.BreachWatchActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.DeletedRecordsActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.DetailActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.HelpActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.IdentityAndPaymentsActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.ImportPasswordsActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.InternetSyncActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.ProtectAFriendActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.SettingsActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.versioning.PaidFeatureDialogFragment;
import com.peldenia.android_apps.keeper.securityauditapi.SecurityAuditActivityReference;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DrawerListAdapter extends BaseAdapter {
	private static final String TAG = DrawerListAdapter.class.getSimpleName();
	private final AppCompatActivity mActivity;
	/**
	 * Heights in dp for the filler rows at the very top and bottom of the list; the top equals the
	 * bottom.
	 */
	public static final int BOTTOM_MARGIN_DIPS = 8;
	public static final int TOP_MARGIN_DIPS = BOTTOM_MARGIN_DIPS;
	public static final int SEPARATOR_BELOW_UPGRADE_DP = 16;
	/**
	 * Milliseconds goTo waits before finishing the current activity once the next one has been
	 * started.
	 */
	public static final int FINISH_ACTIVITY_DELAY = 1000;
	/**
	 * Action from the last click; each later click replaces it, and getCommand clears it when it
	 * is taken.
	 */
	private Command mCommandReady;

	private final DrawerUpgradeRow upgradeRow;
	private final DrawerBreachWatchRow breachWatchRow;
	private final DrawerReferralRow referralRow;

	/**
	 * The three row helpers share the one AccountPlan instance created here.
	 */
	DrawerListAdapter(AppCompatActivity activity) {
		AccountPlan accountPlan = new AccountPlan();

		upgradeRow = new DrawerUpgradeRow(accountPlan);
		breachWatchRow = new DrawerBreachWatchRow(accountPlan);
		referralRow = new DrawerReferralRow(accountPlan);

		mActivity = activity;
	}

	@Override
	public void notifyDataSetChanged() {
		// Dot flags are reloaded before the base class asks the list to redraw, so getView reads
		// the current settings.
		loadNotificationDotSettings();
		super.notifyDataSetChanged();
	}

	/**
	 * Only BREACH_WATCH has a dot switch here; any other row is ignored. The change reaches the
	 * screen only if breachWatchRow has already kept a holder.
	 */
	void showMenuDot(ROW row, Boolean show) {
		switch (row) {
			case BREACH_WATCH:
				breachWatchRow.showRiskDot(show);
				break;
		}
	}

	/**
	 * Only BREACH_WATCH has a setting key; every other row has a null key and gets its flag
	 * cleared. Because the flags live on enum constants, every adapter instance shares them.
	 */
	private void loadNotificationDotSettings() {
		for (ROW row : ROW.values()) {
			String setting = row.getNotificationDotSetting();
			if (StringUtil.isBlank(setting)) {
				row.setShowNotificationDot(false);
				continue;
			}
			row.setShowNotificationDot(Database.getBooleanSetting(setting));
		}
	}

	/**
	 * True if some row has its flag set and was selectable when it was last drawn; a row that has
	 * never been drawn counts as disabled, because enabled starts false.
	 */
	boolean hasNotifications() {
		for (ROW row : ROW.values()) {
			if (row.showNotificationDot())
				return true;
		}
		return false;
	}

	@Override
	public int getCount() {
		// Every constant is a row, including margins, separators and rows hidden as filler, so a
		// position equals the ROW ordinal.
		return ROW.values().length;
	}

    @Override
	public Object getItem(int position) {
		return ROW.values()[position];
	}

    @Override
	public long getItemId(int position) {
		return position;
	}

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ROW row = ROW.values()[position];
		ViewHolder holder;

		// A new view is inflated and tagged with its holder once; a recycled view gives back its
		// holder from the tag.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater()
					               .inflate(R.layout.drawer_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Selection must be set before setRowInfo, because setIcon and setText read it to choose
		// the tint and the text color.
		holder.setSelected(row.matchesClass(mActivity));
		// The icon is hidden first so that a recycled view shows no stale icon when the new row
		// sets none, as filler rows do.
		holder.clearIcon();
		setRowInfo(position, holder);

		// enable this row only if the user can select it
		row.setEnabled(holder.isUserSelectableRow());

		// The dot is changed only when it is visible; filler rows set it GONE, and a GONE dot is
		// left alone here.
		if (holder.notificationDot.getVisibility() == View.VISIBLE)
			holder.showNotificationDot(row.showNotificationDot());

		convertView.setOnClickListener(view -> {
			// Nothing is set up when the row's activity is already the current one or the online
			// check fails. setDefaultCommand runs before the switch so a row-specific case can
			// replace it.
			if (shouldSetCommand(position) && checkForOnlineOnly(row.isOnlineOnly())) {
				setDefaultCommand(row);
				// The family and storage purchases, the referral and the business video start at
				// once, while unlimited, logout and a paid trash launch only store a command.
				switch (row) {
					/* Keeper Unlimited */
					case GET_KEEPER_UNLIMITED :
						showKeeperUnlimited();
						break;
					case FAMILY_MEMBER :
						showFamilyPlanUpsellDialog();
						break;
					case SECURE_FILE_STORAGE :
						showStorageUpsellDialog();
						break;
					/* Referrals */
					case REFERRAL_V2:
						showReferral();
						break;
                    case PROTECT_YOUR_BUSINESS:
                        showProtectYourBusinessVideo();
                        break;
					/* Drawer */
					case TRASH:
						launchTrashActivity();
						break;
					case LOGOUT :
						runLogout();
						break;
					default:
						break;
				}
			}
			// the drawer stays open when the upgrades row is clicked
			if (row != ROW.UPGRADES)
				((BaseFragmentActivity) mActivity).closeNavigation();
		});
		return convertView;
	}

    private void showProtectYourBusinessVideo() {
        ProtectYourBusinessFragment.newInstance().show(mActivity.getSupportFragmentManager(), ProtectYourBusinessFragment.TAG);
    }

    private void showReferral() {
        // Like closeNavigation in getView, this cast expects the host to be a
        // BaseFragmentActivity; any other host throws ClassCastException.
        ReferralDialogs.showReferral((BaseFragmentActivity) mActivity);
    }

	/**
	 * The payment starts straight away on click rather than through a stored command.
	 */
	private void showFamilyPlanUpsellDialog() {
		PaymentHelper paymentHelper = new PaymentHelper(
				mActivity,
				6,
				AppInitiatedPurchase.Id.menu_family
		);
		paymentHelper.launchPayment();
	}

	private void showKeeperUnlimited() {
		// Deferred until the caller runs the command, which opens an analytics session for the
		// unlimited purchase id and then launches payment with that same id.
		setCommand(() -> {
			AppInitiatedPurchase.Id appInitiatedPurchaseId = AppInitiatedPurchase.Id.menu_unlimited;

			AppInitiatedPurchase.automateAnalyticsSession(
					mActivity,
					appInitiatedPurchaseId
			);

			PaymentHelper paymentHelper = new PaymentHelper(
					mActivity,
					2,
					appInitiatedPurchaseId
			);
			paymentHelper.launchPayment();
		});
	}

	private void showStorageUpsellDialog() {
		PaymentHelper paymentHelper = new PaymentHelper(
				mActivity,
				3,
				AppInitiatedPurchase.Id.menu_storage
		);
		paymentHelper.launchPayment();
	}

	private void launchTrashActivity() {
		// Paid plans, enterprise plans and enterprise accounts get a deferred launch of the
		// deleted-records screen. Everyone else sees the paid-feature upsell dialog right away,
		// and this click stores no command, since TRASH lists no activity class.
		if (isActivePaid() || AccountType.isEnterpriseAccount())
			setCommand(() -> DeletedRecordsActivityReference.launch(mActivity));
		else
			PaidFeatureDialogFragment.newInstance(
					R.drawable.recently_deleted_upsale,
					R.string.trash_bin_upsell,
					R.string.recently_deleted,
					R.string.emergency_check_turn_on_now,
					R.string.no_thanks,
					AppInitiatedPurchase.Id.trash_bin)
					.show(mActivity.getSupportFragmentManager(), PaidFeatureDialogFragment.TAG);
	}

	private void runLogout() {
		setCommand(this::logout);
	}

	private void setDefaultCommand (final ROW row) {
		// A row declared without classes receives an empty varargs array, not null, so the length
		// check is what skips TRASH, LOGOUT and the upgrade rows.
		if (row.selectedClass != null && row.selectedClass.length > 0)
			setCommand(() -> goTo(row));
	}

	private boolean isActivePaid () {
		return new AccountPlan().isActivePaid() || new AccountPlan().isEnterprise();
	}

	public void setCommand(Command command) {
		mCommandReady = command;
	}

	public boolean commandReady() {
		return (mCommandReady != null);
	}

	/**
	 * Hands over the pending command only once; a second call returns null until another click
	 * sets a new one.
	 */
	public Command getCommand() {
		Command currentCommand = mCommandReady;
		mCommandReady = null;
		return currentCommand;
	}

	private boolean shouldSetCommand (int position) {
		// False for the row of the current screen, so clicking it only closes the drawer.
		return !ROW.values()[position].matchesClass(mActivity);
	}

	/**
	 * Declares what this menu item will look like. This function is called by getView().
	 *
	 * @param rowPosition The position of the row being displayed.
	 * @param viewHolder The ViewHolder holding the layout controls of the row.
	 */
	private void setRowInfo(int rowPosition, DrawerListAdapter.ViewHolder viewHolder) {
		ROW row = ROW.values()[rowPosition];

		// Rows for the current activity get a plain gray background instead of the ripple;
		// UPGRADES gets neither of them here.
		if (row.matchesClass(mActivity))
			viewHolder.setBackground(R.color.selected_gray);
		else if (row != ROW.UPGRADES)
			viewHolder.setBackground(R.drawable.row_navigation_tab_ripple);

		// Each case either turns the row into a filler, which hides the title and icon so that
		// getView marks it not selectable, or sets an icon and title, which makes it selectable.
		switch (row) {
			case TOP_MARGIN:
				viewHolder.fillerNoDivider(TOP_MARGIN_DIPS);
				break;

            /* Drawer */
			case VAULT:
				viewHolder.setIcon(R.drawable.ic_lock_black_24dp);
				viewHolder.setText(R.string.Data_Vault);
				break;
			case IDENTITY_AND_PAYMENTS:
				viewHolder.setIcon(R.drawable.ic_payment_black_24dp);
				viewHolder.setText(R.string.identity_and_payments_title);
				break;
			case SECURITY_AUDIT:
				viewHolder.setIcon(R.drawable.ic_security_black_48dp);
				viewHolder.setText(R.string.sidebar_shortcut_security_audit);
				break;
			case BREACH_WATCH:
				this.breachWatchRow.breachWatchRow(viewHolder);
				break;
			case SYNC:
				viewHolder.setIcon(R.drawable.ic_sync_black_24dp);
				viewHolder.setText(R.string.Menu_sync);
				break;
			case SETTINGS:
				viewHolder.setIcon(R.drawable.ic_settings_black_24dp);
				viewHolder.setText(R.string.fastfill_action_settings);
				break;
			case ACCOUNT:
				viewHolder.setIcon(R.drawable.ic_account_box_black_24dp);
				viewHolder.setText(R.string.Account);
				break;
			case TRASH:
				viewHolder.setIcon(R.drawable.ic_delete_black_24dp);
				viewHolder.setText(R.string.deleted);
				break;
			case HELP:
				viewHolder.setIcon(R.drawable.ic_help_black_24dp);
				viewHolder.setText(R.string.Help);
				break;
			case IMPORT_PASSWORDS:
				viewHolder.setIcon(R.drawable.ic_move_to_inbox_black_24dp);
				viewHolder.setText(R.string.import_passwords);
				break;

            /* Upgrade */
			case SEPARATOR_ABOVE_UPGRADES:
				upgradeRow.separatorAboveUpgrades(viewHolder);
				break;
			case UPGRADES:
				upgradeRow.upgradeTitleRow(viewHolder);
				break;
			case GET_KEEPER_UNLIMITED :
				upgradeRow.getKeeperUnlimited(viewHolder);
				break;
			case FAMILY_MEMBER :
				upgradeRow.addFamilyMembers(viewHolder);
				break;
			case SECURE_FILE_STORAGE:
				upgradeRow.secureFileStorage(viewHolder);
				break;
			case PROTECT_YOUR_BUSINESS:
				upgradeRow.protectYourBusiness(viewHolder);
				break;
			case SEPARATOR_BELOW_UPGRADES:
				// Unlike the margin fillers, this filler shows the divider line.
				viewHolder.fillerWithDivider(SEPARATOR_BELOW_UPGRADE_DP);
				break;

						/* Referrals */

			case REFERRAL_V1:
				referralRow.referralV1(viewHolder);
				break;
			case REFERRAL_V2:
				referralRow.referralV2(viewHolder);
				break;

            /* Logout */
			case LOGOUT:
				viewHolder.setIcon(R.drawable.ic_vpn_key_black_36dp);
				viewHolder.setText(R.string.Logout);
				break;
			case BOTTOM_MARGIN:
				viewHolder.fillerNoDivider(BOTTOM_MARGIN_DIPS);
				break;
		}
	}

	private void goTo(ROW row) {
		// The first listed class is the target; VAULT lists the detail activity second only so
		// that the row also matches that screen.
		Class activityClass = row.selectedClass[0];
		Intent intent = new Intent(this.mActivity, activityClass);
		this.mActivity.startActivity(intent);
		// Unless the host is the vault activity, it is finished FINISH_ACTIVITY_DELAY (1000 ms)
		// after the new activity starts, and the vault itself stays running.
		if (!VaultActivityReference.ACTIVITY_CLASS.isInstance(this.mActivity)) {
			Handler handler = new Handler();
			handler.postDelayed(mActivity::finish, FINISH_ACTIVITY_DELAY);
		}
	}

	private boolean checkForOnlineOnly(boolean onlineOnly) {
		// Passes when the row needs no connection, or when the app is online and logged in;
		// otherwise it shows an alert and blocks the click. For example, SYNC fails in offline
		// mode, while HELP always passes.
		if ((!KeyManager.getInstance().isOfflineMode() && LoginStatus.INSTANCE.isLoggedIn()) || !onlineOnly)
			return true;
		else
			DialogUtils.showSimpleAlert(mActivity, null, mActivity.getString(R.string.Wi_FiOrDCRequired));

		return false;
	}

    // region Logout
	private void logout() {
		// The logging-out flag is set first; the drawer is closed here only while the user is
		// still logged in.
		LoginStatus.INSTANCE.setLoggingOut(true);
		if (LoginStatus.INSTANCE.isLoggedIn() && mActivity instanceof BaseFragmentActivity)
			((BaseFragmentActivity) mActivity).closeNavigation();

		// The analytics run on an IO thread, and the login screen opens on the main thread on
		// success or on error, so an analytics failure does not stop logout from reaching login.
		new AsyncAnalyticsProcessor(mActivity).getRunAnalyticsProcessorObservable().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						() -> LoginActivityReference.launch(mActivity),
						e -> LoginActivityReference.launch(mActivity)
				);
	}
	// endregion Logout

	public static class ViewHolder {

		/**
		 * Filled by ButterKnife.bind in the constructor from the drawer_list_item layout.
		 */
		@BindView(R.id.line) ImageView divider;
		@BindView(R.id.drawer_list_title) TextView title;
		@BindView(R.id.icon) ImageView rowIcon;
		@BindView(R.id.notification_dot) ImageView notificationDot;
		private final View row;
		/**
		 * Must be set before setIcon or setText, which both read it.
		 */
		private boolean selected;
		/**
		 * The theme's primary color is read only once per holder, in the constructor.
		 */
		private int selectedColor;
		/**
		 * The title's original color, captured before any tint, which unselected rows are reset
		 * to.
		 */
		private int defaultTextColor;

        public ViewHolder(View v) {
            row = v;
            ButterKnife.bind(this, v);
            selectedColor = ThemeUtil.getCurrentUserTheme(v.getContext()).getUserPrimaryColor(v.getContext());
            defaultTextColor = title.getCurrentTextColor();
            // The dot starts INVISIBLE, which keeps its space in the layout, unlike GONE.
            showNotificationDot(false);
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setBackground(int id) {
            row.setBackgroundResource(id);
        }

		public void fillerNoDivider(int heightInDp) {
			setAsFiller(heightInDp, false);
		}

		public void fillerWithDivider(int heightInDp) {
			setAsFiller(heightInDp, true);
		}

		/**
		 * Collapses the row to a fixed height with no background, title, icon or dot, and an
		 * optional divider. For example, TOP_MARGIN asks for 8 dp, which DisplayUtils.dipToPx
		 * converts to pixels for the screen.
		 */
		private void setAsFiller(int heightInDp, boolean showDividers) {
			row.getLayoutParams().height = DisplayUtils.dipToPx(row.getContext(), heightInDp);
			row.setBackgroundResource(0);
			title.setVisibility(View.GONE);
			clearIcon();
			divider.setVisibility(showDividers ? View.VISIBLE : View.GONE);
			notificationDot.setVisibility(View.GONE);
		}

		void clearIcon() {
			rowIcon.setVisibility(View.GONE);
		}

		public void setIcon(int id) {
			Drawable drawable = ActivityCompat.getDrawable(row.getContext(), id);
			// Only the icon of the selected row is tinted with the theme color; other icons keep
			// their own colors.
			if (drawable != null && selected)
				ResourceUtils.tintDrawable(drawable, selectedColor);
			rowIcon.setImageDrawable(drawable);
			rowIcon.setVisibility(View.VISIBLE);
		}

		public void showNotificationDot(boolean show) {
			notificationDot.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}

		public void setText(int id) {
			// Restores the normal 54 dp height and hides the divider, because a recycled view may
			// have been shrunk into a filler that showed one.
			row.getLayoutParams().height = DisplayUtils.dipToPx(row.getContext(), 54);
			title.setTextColor(selected ? selectedColor : defaultTextColor);
			title.setText(row.getContext().getString(id));
			title.setVisibility(View.VISIBLE);
			divider.setVisibility(View.GONE);
		}

		public void boldText() {
			title.setTypeface(title.getTypeface(), Typeface.BOLD);
		}

		boolean isUserSelectableRow() {
			// Both the title and the icon must be visible; every filler hides both of them.
			return title.getVisibility() == View.VISIBLE && rowIcon.getVisibility() == View.VISIBLE;
		}
	}

	/**
	 * Declaration order is the on-screen order. The first argument marks rows that need online
	 * login, and the classes mark the row as current, with the first class also serving as the
	 * goTo target.
	 */
	enum ROW {

        /* Drawer */

		TOP_MARGIN(false),
		VAULT(false, VaultActivityReference.ACTIVITY_CLASS, DetailActivityReference.ACTIVITY_CLASS),
		IDENTITY_AND_PAYMENTS(false, IdentityAndPaymentsActivityReference.ACTIVITY_CLASS),
		SECURITY_AUDIT(false, SecurityAuditActivityReference.ACTIVITY_CLASS),
		/**
		 * The only row with a dot setting key, which loadNotificationDotSettings reads from
		 * Database.
		 */
		BREACH_WATCH(true, "drawer_show_notification_dot_breach_watch", BreachWatchActivityReference.ACTIVITY_CLASS),
		SYNC(true, InternetSyncActivityReference.ACTIVITY_CLASS),
		SETTINGS(false, SettingsActivityReference.ACTIVITY_CLASS),
		ACCOUNT(true, AccountActivityReference.ACTIVITY_CLASS),
		TRASH(true),
		HELP(false, HelpActivityReference.ACTIVITY_CLASS),
		IMPORT_PASSWORDS(true, ImportPasswordsActivityReference.ACTIVITY_CLASS),

        /* Upgrade */

		SEPARATOR_ABOVE_UPGRADES(false),
		UPGRADES(true),
		GET_KEEPER_UNLIMITED(true),
		FAMILY_MEMBER(true),
		SECURE_FILE_STORAGE(true),
		PROTECT_YOUR_BUSINESS(true),
		SEPARATOR_BELOW_UPGRADES(false),

        /* Referrals */
		REFERRAL_V1(true, ProtectAFriendActivityReference.ACTIVITY_CLASS),
		REFERRAL_V2(true),

        /* Logout*/
		LOGOUT(false),
		BOTTOM_MARGIN(false),

        ;

		private Class[] selectedClass;
		private boolean onlineOnly;
		/**
		 * Mutable fields on enum constants are global to the process and shared by every adapter.
		 */
		private boolean showNotificationDot;
		private boolean enabled;
		private String notificationDotSetting;

		/**
		 * Delegates with a null dot setting key.
		 */
		ROW(boolean onlineOnly, Class... selectedClass) {
			this(onlineOnly, null, selectedClass);
		}

		ROW(boolean onlineOnly, String notificationDotSetting, Class... selectedClass) {
			this.selectedClass = selectedClass;
			this.onlineOnly = onlineOnly;
			this.notificationDotSetting = notificationDotSetting;
		}

		boolean matchesClass(Activity activity) {
			// An empty class list never matches, so rows without classes are never shown as
			// current.
			for (Class c : selectedClass) {
				if (c.isInstance(activity))
					return true;
			}
			return false;
		}

		boolean showNotificationDot() {
			// The dot shows only when the setting is on and the row was selectable the last time
			// getView drew it.
			return showNotificationDot && enabled;
		}

		void setShowNotificationDot(boolean showDot) {
			showNotificationDot = showDot;
		}

		void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		boolean isEnabled() {
			return this.enabled;
		}

		boolean isOnlineOnly() {
			return onlineOnly;
		}

		String getNotificationDotSetting() {
			return notificationDotSetting;
		}
	}

	/**
	 * Single-method action the adapter stores for its caller to run later.
	 */
	public interface Command {
		void execute();
	}

}
