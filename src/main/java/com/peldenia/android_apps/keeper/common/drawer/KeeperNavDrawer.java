/*
 * Runs the navigation drawer of its host activity. It finds the drawer, list and toolbar in the
 * activity's already-inflated layout, and adds a list header showing the profile picture, email
 * and name. It then wires an ActionBarDrawerToggle whose callbacks pass events to an optional
 * KeeperDrawerListener, run a row's pending command after closing, and ask for contacts access and
 * show a BreachWatch tooltip after opening. The toolbar icon morphs between menu and back arrow
 * because a ValueAnimator feeds slide offsets into the toggle. Profile updates arrive from the
 * host's profileSubject, so the host must be a BaseFragmentActivity.
 */
package com.peldenia.android_apps.keeper.common.drawer;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.AccountActivityReference;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.layout.RoundImage;
import com.peldenia.android_apps.keeper.layout.view.KeeperTapTarget;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.peldenia.android_apps.keeper.utilsui.ViewUtils;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;

/**
 * This class manages the Common Nav Drawer such as menu items,
 * profile picture, name, email and menu icon.
 */

public class KeeperNavDrawer {
    /**
     * Slide offsets passed to the toggle's arrow drawable: the open value draws the back arrow and
     * the closed value draws the menu icon.
     */
    private final float NAV_DRAWER_OPEN = 1.0f;
    private final float NAV_DRAWER_CLOSED = 0.0f;
    /**
     * Milliseconds that animateToNavBackArrowWithDelay waits before starting the back-arrow
     * animation.
     */
    private static final int BACK_ARROW_ANIMATION_DELAY = 500;
    private static final String TAG = "KeeperNavDrawer";
    private DrawerLayout drawerLayout;
    private DrawerListAdapter drawerListAdapter;
    private ListView drawerList;
    private KeeperDrawerArrowDrawable keeperDrawerArrowDrawable;
    private ActionBarDrawerToggle drawerToggle;
    private TextView userName, userEmail, addPhotoText;
    /**
     * drawerInMotion is true while the drawer is dragging or settling, which makes isOpen report
     * false. backArrowShowing hides the menu notification dot.
     */
    private boolean showNavMenuIcon, drawerInMotion, backArrowShowing;
    private AppCompatActivity appCompatActivity;
    private ImageView personPlaceholder;
    private RoundImage roundImage;
    private AccountPlan accountPlan = new AccountPlan();
    private KeeperTapTarget tapTarget;
    /**
     * Becomes true once a profile other than FullProfile.EMPTY has been applied. While it is
     * false, each drawer open reads the name and email again.
     */
    private boolean accountInfoIsSet = false;
    private FullProfile fullProfile = FullProfile.EMPTY;
    private KeeperDrawerListener keeperDrawerListener;
    /**
     * Set to true when the user confirms the rationale dialog. It is cleared only through
     * setRequestingPermission.
     */
    private boolean requestingPermission = false;
    public static final int REQUEST_READ_CONTACTS = 0;
    /**
     * Static, so every drawer instance in the process shares it. Once set,
     * requestReadContactsPermission returns at once from then on.
     */
    private static boolean readContactsRationaleShown = false;
    /**
     * setUserAccountInfo reads index 0 as the display name and index 1 as the source of that name.
     */
    private final static String[] projection = new String[]{ContactsContract.Profile.DISPLAY_NAME,
            ContactsContract.Contacts.DISPLAY_NAME_SOURCE};
    private ImageView drawerProfilePicture;
    private View.OnClickListener mOnClickListener = v -> goToUserAccount();

    /**
     * The arrow drawable must exist before init, because init installs it on the toggle. init must
     * come before observeFullProfile, because profile emissions write into the header views that
     * init finds.
     */
    public KeeperNavDrawer(AppCompatActivity appCompatActivity, boolean showNavBackArrow) {
        this.appCompatActivity = appCompatActivity;
        showNavMenuIcon = !showNavBackArrow;
        keeperDrawerArrowDrawable = new KeeperDrawerArrowDrawable(this.appCompatActivity);
        init();
        observeFullProfile();
        if (showNavBackArrow) {
            showNavBackArrow(true);
        }
    }

    /**
     * Casts the host to BaseFragmentActivity, which throws ClassCastException for any other
     * activity. Each emitted profile updates the picture first and then the name and email. Errors
     * are swallowed by the empty handler.
     */
    private void observeFullProfile() {
        ((BaseFragmentActivity) appCompatActivity).profileSubject
                .subscribe(
                        profile -> {
                            setDrawerProfilePicture(profile);
                            setUserAccountInfo();
                        },
                        panic -> { }
                );
    }

    public void showNavMenuIcon() {
        // Acts only when the drawer was built for the menu icon and the indicator is currently
        // off, that is, after setNavBackArrow installed the arrow. It turns the indicator on again
        // before animating the offset from 1 to 0.
        if (showNavMenuIcon && !drawerToggle.isDrawerIndicatorEnabled()) {
            if (appCompatActivity.getSupportActionBar() != null) {
                appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            backArrowShowing = false;
            updateNotificationDot();
            drawerToggle.setDrawerIndicatorEnabled(true);
            animateToNavMenuIcon();
        }
    }

    public void showNavBackArrow() {
        showNavBackArrow(false);
    }

    public void showNavBackArrow(boolean delay) {
        // A disabled indicator means the back arrow is already installed, so repeated calls do not
        // animate again.
        if (!drawerToggle.isDrawerIndicatorEnabled()) {
            return;
        }
        backArrowShowing = true;
        updateNotificationDot();
        if (delay) {
            animateToNavBackArrowWithDelay();
        } else {
            animateToNavBackArrow();
        }
    }

    private void dismissTapTarget() {
        if (tapTarget != null && tapTarget.isShowing()) {
            tapTarget.dismiss();
        }
    }

    public void animateToNavBackArrowWithDelay() {
        // The no-argument Handler posts to the calling thread's Looper, so this must be called on
        // a thread that has one, normally the main thread.
        new Handler().postDelayed(this::animateToNavBackArrow, BACK_ARROW_ANIMATION_DELAY);
    }

    /**
     * Last step of the back-arrow transition. With the indicator off, the toggle shows the
     * home-as-up drawable, and navigation clicks call onBackPressed instead of toggling the
     * drawer.
     */
    public void setNavBackArrow() {
        backArrowShowing = true;
        if (appCompatActivity.getSupportActionBar() != null) {
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.arrow_back);
        drawerToggle.setToolbarNavigationClickListener(v -> appCompatActivity.onBackPressed());
    }

    public boolean isDrawerIndicatorEnabled() {
        return drawerToggle.isDrawerIndicatorEnabled();
    }

    private void animateToNavBackArrow() {
        // Morphs the icon from 0 to 1 first and installs the static back arrow only when the
        // animation ends.
        animateDrawerToggle(NAV_DRAWER_CLOSED, NAV_DRAWER_OPEN, new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) { }
            @Override public void onAnimationCancel(Animator animation) { }
            @Override public void onAnimationRepeat(Animator animation) { }
            @Override public void onAnimationEnd(Animator animation) { setNavBackArrow(); }

        });
    }

    private void animateToNavMenuIcon() {
        animateDrawerToggle(NAV_DRAWER_OPEN, NAV_DRAWER_CLOSED, null);
    }

    /**
     * The drawer itself never moves: the toggle's onDrawerSlide is called with the animated values
     * so that only the arrow drawable morphs. The overridden onDrawerSlide also passes these
     * offsets to keeperDrawerListener. Runs for 300 ms with deceleration.
     */
    private void animateDrawerToggle(float start, float end, Animator.AnimatorListener animatorListener) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(animator1 -> {
            float angle = (float) animator1.getAnimatedValue();
            drawerToggle.onDrawerSlide(drawerLayout, angle);
        });

        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
    }

    public void setDrawerListener(KeeperDrawerListener listener) {
        keeperDrawerListener = listener;
    }

    public void setDrawerEnabled(boolean enabled) {
        // LOCKED_CLOSED closes the drawer and stops the user from opening it by swiping.
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void openDrawer() {
        // Scrolls the list back to its first position, the header.
        drawerList.setSelection(0);
        requestReadContactsPermission();
        drawerLayout.openDrawer(GravityCompat.START);
        if (!accountInfoIsSet) {
            setUserAccountInfo();
        }
    }

    public boolean isOpen() {
        // Reports open only when the drawer has settled; during a drag or settle it returns false
        // even when partly visible.
        return drawerLayout.isDrawerOpen(GravityCompat.START) && !drawerInMotion;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public void syncState() {
        drawerToggle.syncState();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item);
    }

    public void closeDrawers() {
        drawerLayout.closeDrawers();
    }

    private void init() {
        // Needs drawer_layout, left_drawer and appbar in the activity's current layout; if any is
        // missing, findViewById returns null and the calls on it fail.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        drawerLayout.setStatusBarBackgroundColor(ActivityCompat.getColor(appCompatActivity, R.color.black));
        drawerList = (ListView) findViewById(R.id.left_drawer);
        // The header is inflated without a parent and then added to the list. Its gradient
        // background is set only after layout, because the gradient needs the measured width and
        // height.
        View listHeader = getLayoutInflater().inflate(R.layout.drawer_list_header, null);
        personPlaceholder = listHeader.findViewById(R.id.person_placeholder);
        addPhotoText = listHeader.findViewById(R.id.txtAddPhoto);
        ResourceUtils.tintDrawable(appCompatActivity, personPlaceholder);
        ResourceUtils.tintColorIconText(appCompatActivity, addPhotoText);
        ViewUtils.executeOnLayout(listHeader,
                () -> listHeader.setBackground(ThemeUtil.getCurrentUserTheme(appCompatActivity).getGradientBackground(appCompatActivity, listHeader.getWidth(), listHeader.getHeight())));
        drawerList.addHeaderView(listHeader);
        userName = listHeader.findViewById(R.id.drawer_list_user_name);
        userEmail = listHeader.findViewById(R.id.drawer_list_user_email);
        drawerProfilePicture = listHeader.findViewById(R.id.drawer_list_profile_pic);
        listHeader.setOnClickListener(mOnClickListener);
        drawerListAdapter = new DrawerListAdapter(appCompatActivity);
        drawerList.setAdapter(drawerListAdapter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.appbar);

        drawerToggle = new ActionBarDrawerToggle(appCompatActivity, drawerLayout, toolbar, 0, 0) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                if (keeperDrawerListener != null) {
                    keeperDrawerListener.onDrawerSlide(drawerView, slideOffset);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                dismissTapTarget();
                if (keeperDrawerListener != null) {
                    keeperDrawerListener.onDrawerClosed(drawerView);
                }
                // A command chosen from a row waits until the drawer has fully closed, and runs
                // only if the adapter reports it ready.
                if (drawerListAdapter.commandReady()) {
                    drawerListAdapter.getCommand().execute();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                requestReadContactsPermission();
                if (!accountInfoIsSet) {
                    setUserAccountInfo();
                }
                if (keeperDrawerListener != null) {
                    keeperDrawerListener.onDrawerOpened(drawerView);
                }
                checkToShowBreachWatchTapTarget();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Every state other than idle, both dragging and settling, counts as in motion.
                drawerInMotion = newState != DrawerLayout.STATE_IDLE;
                if (keeperDrawerListener != null) {
                    keeperDrawerListener.onDrawerOpening(newState);
                }
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.setDrawerArrowDrawable(keeperDrawerArrowDrawable);
        drawerToggle.syncState();
        // accountInfoIsSet is still false when the constructor runs this, so the email and default
        // name are always filled in at construction.
        if (!accountInfoIsSet) {
            setUserAccountInfo();
        }
    }

    /**
     * Call after the adapter's data changes. It refreshes the rows, may write the BreachWatch dot
     * flags, and then recomputes both dots from those settings.
     */
    public void notifyDataSetChanged() {
        drawerListAdapter.notifyDataSetChanged();
        checkIsBreachWatchNewFeature();
        updateNotificationDot();
    }

    private void updateNotificationDot() {
        // The menu-icon dot shows only when the adapter has notifications and the back arrow is
        // not showing; with the arrow showing, it is hidden in every case.
        keeperDrawerArrowDrawable.setShowNotificationDot(!backArrowShowing && drawerListAdapter.hasNotifications());
        updateItemNotificationDot();
    }

    private void updateItemNotificationDot() {
       // A persisted flag, written by checkIsBreachWatchNewFeature.
       Boolean shouldShow = Database.getBooleanSetting("drawer_show_notification_dot_breach_watch");
       drawerListAdapter.showMenuDot(DrawerListAdapter.ROW.BREACH_WATCH, shouldShow);
    }

    private void goToUserAccount() {
        // Offline or logged out: shows an alert and closes the drawer. Already inside the account
        // activity: just closes. Otherwise: starts the account activity with NEW_TASK.
        if ((KeyManager.getInstance().isOfflineMode()) || !LoginStatus.INSTANCE.isLoggedIn()) {
            DialogUtils.showSimpleAlert(appCompatActivity, null, appCompatActivity.getString(R.string.Wi_FiOrDCRequired));
            closeDrawers();
        } else {
            if (AccountActivityReference.ACTIVITY_CLASS.isInstance(appCompatActivity)) {
                closeDrawers();
            } else {
                Intent accountActivityIntent = new Intent(appCompatActivity, AccountActivityReference.ACTIVITY_CLASS);
                accountActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appCompatActivity.startActivity(accountActivityIntent);
            }
        }
    }

    private View findViewById(int id) {
        return appCompatActivity.findViewById(id);
    }

    private Resources getResources() {
        return appCompatActivity.getResources();
    }

    private LayoutInflater getLayoutInflater() {
        return appCompatActivity.getLayoutInflater();
    }

    public void setUserAccountInfo() {
        // The name starts as the default from a string resource. It is replaced by the device
        // profile's display name only when contacts permission is granted and that name comes from
        // a nickname or a structured name.
        userEmail.setText(Database.getStringSetting("email_address"));
        String userName = getDefaultNameString();
        Cursor c = null;
        if (getContactsPermission() == PackageManager.PERMISSION_GRANTED) {
            try {
                ContentResolver cr = getContentResolver();
                c = cr.query(ContactsContract.Profile.CONTENT_URI, projection, null, null, null);
                // Only the first profile row is read. The finally block closes the cursor even if
                // a read throws.
                if (c != null && c.moveToNext()) {
                    int displaySourceIndex = c.getColumnIndex(projection[1]);
                    int displayNameIndex = c.getColumnIndex(projection[0]);
                    // getColumnIndex returns -1 for an absent column, so both indexes are checked
                    // before reading.
                    if ((displaySourceIndex != -1) && displaySourceIsUseable(c.getInt(displaySourceIndex))) {
                        if (displayNameIndex != -1) {
                            userName = c.getString(displayNameIndex);
                        }
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        this.userName.setText(userName);
    }

    private String getDefaultNameString() {
        // Keeps the text before the first colon; a string with no colon is returned whole. For
        // example, "Keeper:x" gives "Keeper".
        String userEmail = appCompatActivity.getString(R.string.notification_keeper_account);
        String[] split = userEmail.split(":");
        return split[0];
    }

    public FullProfile getDrawerFullProfile() {
        return fullProfile;
    }

    /**
     * Shows the placeholder again and, since the profile is EMPTY, resets accountInfoIsSet so the
     * next open reads the info again.
     */
    public void clearProfile() {
        fullProfile = FullProfile.EMPTY;
        setDrawerProfilePicture(fullProfile);
    }

    private void setDrawerProfilePicture(FullProfile fullProfile) {
        this.fullProfile = fullProfile;
        Bitmap picture = fullProfile.picture().imageBitmap();

        // With a bitmap: a round image replaces the placeholder and the add-photo prompt. Without
        // one: the plain circle shows, with the placeholder and prompt visible.
        if (picture != null) {
            roundImage = new RoundImage(picture);
            drawerProfilePicture.setImageDrawable(roundImage);
            personPlaceholder.setVisibility(View.GONE);
            addPhotoText.setVisibility(View.GONE);
        } else {
            drawerProfilePicture.setImageResource(R.drawable.nav_drawer_circle);
            personPlaceholder.setVisibility(View.VISIBLE);
            addPhotoText.setVisibility(View.VISIBLE);
        }
        setAccountInfoIsSet();
    }

    private void setAccountInfoIsSet() {
        // A reference comparison, so only the EMPTY instance itself counts as unset.
        accountInfoIsSet = fullProfile != FullProfile.EMPTY;
    }

    private int getContactsPermission() {
        return ActivityCompat.checkSelfPermission(appCompatActivity, Manifest.permission.READ_CONTACTS);
    }

    private ContentResolver getContentResolver() {
        return appCompatActivity.getContentResolver();
    }

    public void requestReadContactsPermission() {
        // Runs its check at most once per process. The rationale dialog appears only when the
        // system says a rationale should be shown. The flag is set whether or not the dialog
        // appeared, so this method never requests the permission directly.
        if (readContactsRationaleShown) { return; }

        if (ActivityCompat.shouldShowRequestPermissionRationale(appCompatActivity, Manifest.permission.READ_CONTACTS)) {
            displayPermissionsRationaleDialog();
        }
        readContactsRationaleShown = true;
    }

    private void displayPermissionsRationaleDialog() {
        // The dialog cannot be cancelled, so OK is its only way out. OK marks requestingPermission
        // and asks for READ_CONTACTS with REQUEST_READ_CONTACTS; the result is delivered to the
        // activity's permission callback.
        KeeperDialogFragment keeperDialogFragment = new KeeperDialogFragment.Builder()
                .message(getResources().getString(R.string.permission_contacts_sharing))
                .positiveButtonText(appCompatActivity.getString(R.string.OK))
                .cancelable(false)
                .setEventReceiver(new SimpleDialogEventReceiver() {
                    @Override
                    public void onPositiveButtonClick() {
                    requestingPermission = true;
                    ActivityCompat.requestPermissions(appCompatActivity,
                            new String[]{Manifest.permission.READ_CONTACTS},
                            REQUEST_READ_CONTACTS);
                    }})
                .build();
        keeperDialogFragment.show(appCompatActivity.getSupportFragmentManager(), "contacts_permission_dialog");
    }

    public boolean isRequestingPermission() {
        return requestingPermission;
    }

    public void setRequestingPermission(boolean requestingPermission) {
        this.requestingPermission = requestingPermission;
    }

    private void checkToShowBreachWatchTapTarget() {
        boolean tooltipShown = Database.getBooleanSetting("breach_watch_drawer_tooltip_shown");
        // If the user has already scanned, or the plan does not allow BreachWatch, the tooltip is
        // marked shown without being displayed, so it is never offered. Because of
        // short-circuiting, the scan check runs only when the tooltip has not been shown.
        if ((!tooltipShown && isBreachWatchOnboarded()) || !accountPlan.isBreachWatchAllowed()) {
            setBreachWatchTooltipShown();
            return;
        }

        if (!tooltipShown) {
            String title = appCompatActivity.getString(R.string.breachwatch_callout_title);
            String message = appCompatActivity.getString(R.string.breachwatch_callout_message);
            // The flag is written whether or not the user completed the tap target.
            showTapTargetForRow(DrawerListAdapter.ROW.BREACH_WATCH, title, message, (completed) -> {
                setBreachWatchTooltipShown();
            });
        }
    }

    private boolean isBreachWatchOnboarded() {
        // Builds a new loader on each call and returns the scanned flag of its cached account.
        BreachWatchAccountLoader accountLoader = new BreachWatchAccountLoader(
                new Settings(Database.getDB(), EncrypterFactory.INSTANCE),
                new AccountSummaryModel(new API(appCompatActivity, API.ProgressType.NONE)));
        return accountLoader.getCachedBreachWatchAccount().getScanned();
    }

    private void setBreachWatchTooltipShown() {
        Database.setBooleanSetting("breach_watch_drawer_tooltip_shown", true);
    }

    private void showTapTargetForRow(DrawerListAdapter.ROW row, String title, String message, KeeperTapTarget.Listener listener) {
        // A disabled row gets no tooltip and the listener is never called, so the tooltip flag
        // stays unset and the tooltip is tried again on the next open.
        if (!row.isEnabled()) { return; }
        int pos = row.ordinal();
        // Scrolls to four positions before the row's ordinal, for example ordinal 6 gives
        // setSelection(2). This offset is fixed and does not depend on the real header count.
        int headers = 4;
        drawerList.setSelection(pos - headers);
        // The child is looked up 200 ms later, not straight after setSelection. The adapter
        // position becomes a visible-child index as ordinal plus header count minus first visible
        // position, for example 6 + 1 − 2 = 5. If that child is off screen, nothing shows and the
        // listener is not called.
        new Handler().postDelayed(() -> {
            View rowView = drawerList.getChildAt(pos + drawerList.getHeaderViewsCount() - drawerList.getFirstVisiblePosition());
            if (rowView == null) { return; }
            View icon = rowView.findViewById(R.id.icon);
            tapTarget = new KeeperTapTarget(appCompatActivity, icon, title, message);
            // Completing the tap target also clicks the row, just as the user would.
            tapTarget.show(completed -> {
                if (completed) {
                    rowView.performClick();
                }
                if (listener != null) {
                    listener.onTargetCompleted(completed);
                }
            });
        }, 200);
    }

    /**
     * The dot flag is considered only when an account summary is cached, the emergency check is
     * downloaded, BreachWatch is allowed and it has not been opened. A user who has already
     * scanned gets breach_watch_opened set, which ends all later checks; otherwise the dot flag is
     * turned on once.
     */
    private void checkIsBreachWatchNewFeature() {
        if (!haveAccountSummary()) { return; }
        if (!haveAccountEmergencyCheck() || !accountPlan.isBreachWatchAllowed()) { return; }
        if (Database.getBooleanSetting("breach_watch_opened")) { return; }
        boolean shouldShowNotificationDot = Database.getBooleanSetting("drawer_show_notification_dot_breach_watch");
        if (isBreachWatchOnboarded()) {
            Database.setBooleanSetting("breach_watch_opened", true);
        } else if (!shouldShowNotificationDot) {
            Database.setBooleanSetting("drawer_show_notification_dot_breach_watch", true);
        }
    }

    private boolean haveAccountSummary() {
        return DataCache.Instance.get(DataCache.Key.AccountSummary).isPresent();
    }

    private boolean haveAccountEmergencyCheck() {
        return accountPlan.emergencyCheck().isDownloaded();
    }

    /**
     * Names that come from other sources, such as an email address or phone number, leave the
     * default name in place.
     */
    private boolean displaySourceIsUseable(int displaySource) {
        return ((displaySource == ContactsContract.DisplayNameSources.NICKNAME) ||
                (displaySource == ContactsContract.DisplayNameSources.STRUCTURED_NAME));
    }

    /**
     * Mirrors the toggle's callbacks. onDrawerOpening receives every state change, not only
     * openings, and onDrawerSlide also receives the synthetic offsets from the icon animation.
     */
    public interface KeeperDrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerClosed(View drawerView);

        void onDrawerOpened(View drawerView);

        void onDrawerOpening(int newState);
    }
}
