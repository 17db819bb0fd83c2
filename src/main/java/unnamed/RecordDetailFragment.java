/*
 * Shows one stored record in detail and lets the user act on it: copy, open, dial or mail its
 * values, reveal or mask the password, open attached files, mark it as a favorite, delete it, and
 * share it through a floating button sheet. The record is looked up by the uid in the fragment
 * arguments in onCreate and again on every resume. bindRecord and refreshViews then fill the
 * views, rebuild the custom field and file rows, and start favicon loading for link values. Edit,
 * share link, delete and favorite changes leave through the RecordDetailListener given by
 * setListener or taken from the host in onAttach. An onboarding tooltip on the login field appears
 * only in the onboarding flow, and a one-time share tooltip on the floating button appears only
 * outside it. Password masking follows the "hide_passwords" setting and the single passwordVisible
 * flag, which the main toggle and every custom field toggle flip together.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.Fab;
import com.peldenia.android_apps.keeper.FabSheetDataAdapter;
import com.peldenia.android_apps.keeper.KeeperToolTip;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.peldenia.android_apps.keeper.browser.WebActivity;
import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.fields.NameAndTextFieldView;
import com.peldenia.android_apps.keeper.files.RecordFileProvider;
import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderPicker;
import com.peldenia.android_apps.keeper.view.AssociatedUsersLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordDetailFragment extends ToolbarFragment implements DownloadListener {
    public static final String TAG = "vr";
    private static final String TOOLTIP_SHOWN_PREF_KEY = "tooltip_shared_record_show";
    private static final String ONBOARDING_FLOW_KEY = "onboarding_flow";
    private static final String RECORD_UID_KEY = "record_uid";
    /**
     * Accepts only non-empty values that pass the http URL check. loadLinkPreviews uses it to pick
     * which link values get a favicon request, and its result loop must skip exactly the same
     * values so results line up.
     */
    private final Predicate2<String> fieldValidator = s -> StringUtils.isNotEmpty(s) && UrlValidator.isHttpUrl(s);
    /**
     * Stores the inverse of the checkbox state, so ticking the box in the form-fill setup dialog
     * turns the launch alert off for later link opens.
     */
    private final CompoundButton.OnCheckedChangeListener fastfillAlertListener = (button, z) ->
            FastFillUtils.setBoolean("fastfillLaunchRecordAlert_shouldShow", !z);
    /**
     * Routes a tap by what the text looks like, in a fixed order. A URL opens the link, an email
     * offers mail or copy, and a phone number offers call, SMS or copy only when the device has
     * both a dialer and an SMS app. Anything else is copied. A URL tapped in the login value also
     * ends the onboarding step: the tooltip is marked dismissed and acknowledged and the
     * onboarding event is completed.
     */
    private final View.OnClickListener textClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView view1 = (TextView) view;
            String text = view1.getText().toString();
            if (UrlValidator.isUrl(text)) {
                openLink(text);
                if (view.getId() ==R.id.loginValue) {
                    tooltipDismissed = true;
                    tooltipAcknowledged = true;
                    if (analyticsLogger != null) {
                        analyticsLogger.complete();
                    }
                }
            } else if (UrlValidator.isEmail(text)) {
                showEmailOptions(view1, text);
            } else if (UrlValidator.isPhone(text) && hasTelephony) {
                showPhoneOptions(view1, text);
            } else {
                copyToClipboard(view1);
            }
        }
    };
    /**
     * Long-pressing the login value always shows the open-in-app, open-in-browser and copy menu,
     * whatever the text looks like. Returning true consumes the long press, so the click listener
     * does not also fire.
     */
    private final View.OnLongClickListener textLongClickListener = view -> {
        TextView view1 = (TextView) view;
        showLinkOptions(view1, view1.getText().toString());
        return true;
    };
    /**
     * Users without view permission get a toast and nothing is copied. Otherwise the real password
     * is copied even while the view shows bullets. Passing passwordVisible keeps the password
     * itself out of the confirmation toast while it is masked.
     */
    private final View.OnClickListener passwordClickListener = view -> {
        if (!this.record.getPermissions().canViewPassword()) {
            Toast.makeText(getContext(), R.string.missing_password, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        copyText(this.record.getPassword(), this.passwordVisible);
    };
    /**
     * Used for the login and notes values, which are always copied and never opened.
     */
    private final View.OnClickListener copyClickListener = view -> copyToClipboard((TextView) view);
    private ImageView typeIcon;
    private ImageView favoriteIcon;
    private ImageView shareIcon;
    private ImageView editIcon;
    private ImageView deleteIcon;
    private TextView nameView;
    private TextView titleView;
    private TextView urlView;
    private TextView passwordView;
    private TextView notesView;
    private TextView loginView;
    private Fab fab;
    private FloatingButtonBehavior fabSheetHelper;
    /**
     * Onboarding tooltip anchored under the login value; showTooltipDelayed replaces it with a new
     * instance each time it fires.
     */
    private KeeperToolTip tooltip;
    /**
     * Read from and written to DatabaseManager under TOOLTIP_SHOWN_PREF_KEY, so once the share
     * tooltip has been answered it is skipped on later opens as well.
     */
    private boolean tooltipShown;
    /**
     * Shared by the main password view and every custom field eye icon. It starts true and
     * updatePasswordVisibility forces it to false when "hide_passwords" is on.
     */
    private boolean passwordVisible = true;
    private LinearLayout customFieldsLayout;
    private CustomFieldConverter customFieldFactory;
    private LinearLayout filesLayout;
    private AssociatedUsersLayout associatedUsersLayout;
    private Record record;
    private LayoutInflater layoutInflater;
    private RecordDetailListener listener;
    /**
     * Copied from the arguments in onCreate; it switches between the onboarding tooltip and the
     * share tooltip.
     */
    private boolean onboardingFlow;
    /**
     * Created only in the onboarding flow. It starts when the first onboarding tooltip appears,
     * completes when the user taps a URL in the login value, and is cancelled on back press if
     * that never happened.
     */
    private AnalyticsEvent2 analyticsLogger;
    /**
     * Set when the user taps the onboarding tooltip or opens the login link; shouldShowTooltip
     * then stops showing it again.
     */
    private boolean tooltipDismissed;
    /**
     * Set only by opening the login link; consumesBackPress reads it to decide whether to cancel
     * analyticsLogger.
     */
    private boolean tooltipAcknowledged;
    /**
     * Computed once in onCreateView; phone options and phone number formatting are used only when
     * it is true.
     */
    private boolean hasTelephony;
    private View urlDivider;
    private ImageView passwordToggle;
    private ProgressBar strengthBar;
    /**
     * Share tooltip on the floating button, separate from the onboarding tooltip kept in the
     * tooltip field.
     */
    private TooltipHelper tooltipHelper;

    /**
     * Packs the uid and the onboarding flag into the arguments bundle, so onCreate and onResume
     * can read them back after the fragment is re-created.
     */
    static RecordDetailFragment newInstance(String recordUid, boolean onboardingFlow) {
        Bundle arguments = new Bundle();
        RecordDetailFragment fragment = new RecordDetailFragment();
        arguments.putString(RECORD_UID_KEY, recordUid);
        arguments.putBoolean(ONBOARDING_FLOW_KEY, onboardingFlow);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * onAttach replaces this value when the host context implements RecordDetailListener, so a
     * listener set before attaching to such a host is overwritten.
     */
    public void setListener(RecordDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RecordDetailListener) {
            listener = (RecordDetailListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.applyTheme(getActivity());
        setMenuResource(R.menu.fragment_record_detail);
        AnalyticsTracker.trackScreen(getActivity(), "Record Detail");
        if (getArguments() != null) {
            String recordUid = getArguments().getString(RECORD_UID_KEY);
            // First lookup of the record; onResume repeats it, so this copy is replaced before the
            // views are filled.
            record = RecordRepository2.getRecord(recordUid);
            onboardingFlow = getArguments().getBoolean(ONBOARDING_FLOW_KEY);
            // Every opening of the record is passed to the audit log together with its uid.
            AuditLogger.logOpenRecord(getActivity(), recordUid);
        }
        // Read before the onboarding check so showTooltipTutorial already knows whether the share
        // tooltip was answered earlier.
        tooltipShown = DatabaseManager.getBoolean(TOOLTIP_SHOWN_PREF_KEY);
        // In onboarding, a dialog opens first and its dismissal triggers the onboarding tooltip.
        // shouldShowTooltip holds the tooltip back while that dialog can still be found under its
        // tag.
        if (onboardingFlow) {
            analyticsLogger = new AnalyticsEvent2(getActivity(), Analytics.AnalyticsEventType.tour_fill_password);
            new MessageDialogFragment.Builder()
                    .setLayoutId(R.layout.dialog_onboarding_fill)
                    .setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_Dialog)
                    .setDismissListener((DialogInterface.OnDismissListener) di -> showTooltipDelayed())
                    .build().show(getFragmentManager(), MessageDialogFragment.TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is refreshed unless the session is logged in; the views then keep what they
        // showed before.
        if (SessionManager.INSTANCE.isLoggedIn()) {
            // Fetched again on every resume so changes saved elsewhere, such as on the edit
            // screen, are shown. A null result means the record no longer exists.
            record = RecordRepository2.getRecord(getArguments().getString(RECORD_UID_KEY));
            if (record == null) {
                // With side navigation only this screen steps back inside the host; otherwise the
                // whole activity closes.
                if (getBaseActivity().hasSideNavHelper()) {
                    getBaseActivity().navigateBack();
                } else {
                    getActivity().finish();
                }
            } else {
                // The record must be bound before the tooltips, because shouldShowTooltip reads
                // the record link. Both tooltip paths are tried, and each returns early when the
                // flow is not its own.
                bindRecord();
                showTooltip();
                showTooltipDelayed();
                loadAssociatedUsers();
            }
        }
    }

    /**
     * Fills the fixed views and then delegates to refreshViews, which writes the same text fields
     * again and also sets section visibility, custom fields, favicons and files. The text left on
     * screen is what refreshViews writes. As the calls pair them, urlView holds the record's login
     * and loginView holds its link.
     */
    private void bindRecord() {
        setToolbarTitle(record.getTitle());
        updateFavoriteIcon();
        updatePasswordVisibility();
        nameView.setText(record.getName());
        titleView.setText(record.getTitle());
        notesView.setText(record.getNotes());
        setFieldText(urlView, record.getLogin());
        setPasswordText(passwordView, record.getPassword());
        // maskPassword clears passwordView and refreshes the eye icon; refreshViews below writes
        // the password or the bullets back.
        maskPassword(passwordToggle);
        setFieldText(loginView, record.getLink());
        refreshViews();
    }

    /**
     * The heart icon follows the watch favorite flag, which toggleFavorite changes. The toolbar
     * menu icon in updateMenuIcons follows a separate isFavorite flag.
     */
    private void updateFavoriteIcon() {
        if (record.isWatchFavorite()) {
            favoriteIcon.setImageDrawable(DrawableUtils.getTintedDrawable(getActivity(), R
                    .drawable.ic_favorite_on));
        } else {
            favoriteIcon.setImageDrawable(DrawableUtils.getTintedDrawable(getActivity(), R
                    .drawable.ic_favorite_off));
        }
    }

    /**
     * Handles three cases. Without view permission, fixed bullets are shown, the toggle and
     * strength bar are hidden and both dividers are shown. With "hide_passwords" on, the password
     * starts masked and the toggle is shown. Otherwise the toggle is hidden. The setting branch
     * only ever sets passwordVisible to false, so a reveal made with the toggle is undone on the
     * next resume.
     */
    private void updatePasswordVisibility() {
        View view = getView();
        if (view == null) {
            return;
        }
        View divider1 = getView().findViewById(R.id.passwordDivider);
        View divider2 = getView().findViewById(R.id.passwordDivider2);
        if (!record.getPermissions().canViewPassword()) {
            passwordToggle.setVisibility(View.GONE);
            strengthBar.setVisibility(View.GONE);
            passwordView.setText("\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022");
            divider2.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
        } else if (DatabaseManager.getBoolean("hide_passwords")) {
            passwordVisible = false;
            passwordToggle.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.GONE);
        } else {
            passwordToggle.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showTooltip();
        showTooltipDelayed();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideTooltipIfShowing();
        dismissTooltip();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu_share item calls toggleFavorite, menu_edit hands the record to the listener,
        // and menu_delete runs the delete checks. Edit needs a listener to be set.
        switch (item.getItemId()) {
            case R.id.menu_share:
                toggleFavorite();
                return true;
            case R.id.menu_edit:
                listener.onEditRequested(record);
                return true;
            case R.id.menu_delete:
                onDeleteClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        layoutInflater = inflater;
        View colorPrimary = layoutInflater.inflate(R.layout.fragment_record_detail, container, false);
        customFieldFactory = new CustomFieldConverter(getActivity());
        // Both checks must pass, and the result is kept for the whole life of this view.
        hasTelephony = hasDialer() && hasSmsApp();
        customFieldsLayout = colorPrimary.findViewById(R.id.customFieldsLayout);
        filesLayout = colorPrimary.findViewById(R.id.filesLayout);
        associatedUsersLayout = colorPrimary.findViewById(R.id.associatedUsersLayout);
        // When a user is removed from the associated users list, a sync starts and the activity
        // result carries the removed value with the REMOVE_RECORD_FROM_SF code, so the caller of
        // this activity can update its list.
        associatedUsersLayout.setAssociatedUsersListener(removed -> {
            getBaseActivity().startSync();
            Intent removeIntent = new Intent();
            removeIntent.putExtra("record_to_remove", removed);
            getActivity().setResult(ResultCode.REMOVE_RECORD_FROM_SF.getCode(), removeIntent);
        });
        typeIcon = colorPrimary.findViewById(R.id.infoIcon64);
        favoriteIcon = colorPrimary.findViewById(R.id.favoriteButton);
        shareIcon = colorPrimary.findViewById(R.id.passwordIcon);
        editIcon = colorPrimary.findViewById(R.id.loginIcon);
        deleteIcon = colorPrimary.findViewById(R.id.urlIcon);
        nameView = colorPrimary.findViewById(R.id.nameValue);
        initFab(colorPrimary);
        titleView = colorPrimary.findViewById(R.id.titleValue);
        urlView = colorPrimary.findViewById(R.id.urlValue);
        passwordView = colorPrimary.findViewById(R.id.passwordValue);
        // The password is shown in a monospace font loaded from the app assets.
        Typeface mono = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OxygenMono-Regular.otf");
        passwordView.setTypeface(mono);
        loginView = colorPrimary.findViewById(R.id.loginValue);
        notesView = colorPrimary.findViewById(R.id.notesValue);
        urlDivider = colorPrimary.findViewById(2131362631);
        passwordToggle = colorPrimary.findViewById(R.id.confirmPasswordToggle);
        strengthBar = colorPrimary.findViewById(R.id.passwordStrengthBar);
        // The toggle acts only while "hide_passwords" is on. It flips the shared flag and updates
        // the icon through maskPassword, then writes the password or the bullets back. The order
        // matters: maskPassword clears the text, so setPasswordText must run after it.
        passwordToggle.setOnClickListener(clickedView -> {
            if (DatabaseManager.getBoolean("hide_passwords")) {
                passwordVisible = !passwordVisible;
                maskPassword(passwordToggle);
                setPasswordText(passwordView, record.getPassword());
            }
        });
        notesView.setVerticalScrollBarEnabled(true);
        // Name, title and link views route taps by content through textClickListener. The password
        // goes through the permission check, and the login and notes values are always copied.
        nameView.setOnClickListener(textClickListener);
        titleView.setOnClickListener(textClickListener);
        urlView.setOnClickListener(copyClickListener);
        passwordView.setOnClickListener(passwordClickListener);
        notesView.setOnClickListener(copyClickListener);
        loginView.setOnClickListener(textClickListener);
        loginView.setOnLongClickListener(textLongClickListener);
        // Tinting runs once the fab and all icon views have been looked up, since updateIcons
        // touches each of them.
        updateIcons();
        return colorPrimary;
    }

    private void showTooltipDelayed() {
        // Waits 500 ms on a Handler bound to the calling thread's looper, then checks
        // shouldShowTooltip again, since the dialog or the dismiss flag may have changed in the
        // meantime.
        new Handler().postDelayed(() -> {
            if (!shouldShowTooltip()) {
                return;
            }
            // tooltip is null only before the first tooltip of this fragment instance is built, so
            // the onboarding event starts once even though later resumes and configuration changes
            // rebuild the tooltip.
            if (tooltip == null && analyticsLogger != null) {
                analyticsLogger.start();
            }
            // The previous tooltip is closed before a new one is built, so repeated calls leave a
            // single tooltip on screen.
            dismissTooltip();
            tooltip = new KeeperToolTip.Builder(getBaseActivity())
                    .useUpArrow()
                    .setLeftMargin(DisplayUtils.dpToPx(getContext(), 80))
                    .setColor(ContextColors.getColor(getContext(), ThemeUtil.resolveAttrResourceId(getContext(), R.attr.colorAccent)))
                    .setOnClickListener(view -> {
                        // Tapping the tooltip sets tooltipDismissed, which makes shouldShowTooltip
                        // return false from then on.
                        tooltipDismissed = true;
                        dismissTooltip();
                    }).setMessage(getString(R.string.replace_item_tooltip)).build();
            tooltip.getTooltipView().show(loginView, 0, 0);
        }, 500);
    }

    private void dismissTooltip() {
        if (tooltip == null || tooltip.getTooltipView() == null) {
            return;
        }
        tooltip.getTooltipView().dismiss();
    }

    private boolean shouldShowTooltip() {
        // Returns false while the fragment has no fragment manager, for example when the delayed
        // check fires after it has been detached.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return false;
        }
        boolean dialogDisplayed = getFragmentManager().findFragmentByTag(MessageDialogFragment.TAG) != null;
        // The tooltip is anchored to loginView, which shows the record link, so it is skipped when
        // the link is empty.
        boolean loginExists = StringUtils.isNotEmpty(record.getLink());
        return onboardingFlow && !tooltipDismissed && loginExists && !dialogDisplayed;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fab is laid out again and made visible only after the view has been posted, that is
        // after its first layout pass.
        fab.post(() -> {
            fab.requestLayout();
            fab.setVisibility(View.VISIBLE);
        });
    }

    private void initFab(View view) {
        View sheet = view.findViewById(R.id.fabSheet);
        View scrim = view.findViewById(R.id.recordDetailScrim);
        fab = view.findViewById(R.id.recordDetailFab);
        // Ties the fab, the sheet, the scrim and its two zero arguments together; the sheet items,
        // the fab click and the back handling all use this one helper.
        fabSheetHelper = new FloatingButtonBehavior<>(fab, sheet, scrim, 0, 0);

        Drawable picture = ColorResolver.getDrawable(getResources(), R.drawable.ic_fab_constant, getActivity().getTheme());
        fab.setImageDrawable(picture);
        fab.setOnClickListener(clickedView -> {
            // The click may arrive after the fragment has been detached, when there is no activity
            // to show prompts in.
            if (fab == null || getActivity() == null) {
                return;
            }
            // The checks run in a fixed order: the create lockout shows the premium prompt, an
            // active sharing restriction shows an error toast, and only then is the record's own
            // share right consulted.
            if (RecordEditController.isCreateLockedOut()) {
                RecordEditController.showPremiumPrompt(getActivity(), AuthEvents.AuthFailure.share);
                return;
            }
            if (!canShareRecord()) {
                Toast.makeText(getActivity(), getString(R.string.share_error), Toast.LENGTH_LONG)
                        .show();
                return;
            }
            // When the record already allows sharing, the sheet opens at once. Otherwise
            // permissions are fetched and canShare is checked again in the callback, which shows
            // the unshare message with the returned uid if sharing is still not allowed.
            if (record.canShare()) {
                fabSheetHelper.show();
            } else {
                new RecordSharer(getActivity())
                        .withRecord(record)
                        .fetchPermissions((context, isLinked, uid) -> {
                            if (record.canShare()) {
                                fabSheetHelper.show();
                            } else {
                                RecordSharer.showUnshareMessage(context, uid);
                            }
                        });
            }

        });
        setupFabSheet(view.findViewById(R.id.fabSheetRecycler));
    }

    private void setupFabSheet(RecyclerView list) {
        // Builds three fixed entries: send link goes to the listener, move record opens the shared
        // folder screen with only this record's uid, and add to folder opens the picker as a child
        // fragment. The adapter also receives fabSheetHelper.
        List<FabSheetDataAdapter.SheetItem> items = new ArrayList<>();
        items.add(new FabSheetDataAdapter.SheetItem(R.string.send_link,
                R.drawable.ic_paperplane_outline, view14 -> onShareClicked()));
        items.add(new FabSheetDataAdapter.SheetItem(R.string.move_record, R.drawable
                .ic_move_folder, view13 ->
                AppHelper.openSharedFolderWithMembers(getBaseActivity(),
                        "", false, Collections.singletonList(record.getUid()), "")));
        items.add(new FabSheetDataAdapter.SheetItem(R.string.add_to_folder, R.drawable
                .unarchive_24dp, view12 -> {
            SharedFolderPicker picker = SharedFolderPicker.newInstance(Collections.singletonList(record.getUid
                    ()));
            picker.show(getChildFragmentManager(), SharedFolderPicker.TAG);
        }));
        // The sheet's item count never changes after this point, which allows the fixed-size
        // setting.
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new FabSheetDataAdapter(getActivity(), fabSheetHelper, items));
    }

    private FabSheetInterface getFabSheet() {
        // Exposes the same helper through FabSheetInterface, which consumesBackPress uses to
        // collapse an open sheet.
        return fabSheetHelper;
    }

    private void updateIcons() {
        DrawableUtils.tintFab(fab);
        DrawableUtils.tintIcon(getActivity(), typeIcon);
        DrawableUtils.tintIcon(getActivity(), favoriteIcon);
        DrawableUtils.tintIcon(getActivity(), shareIcon);
        DrawableUtils.tintIcon(getActivity(), editIcon);
        DrawableUtils.tintIcon(getActivity(), deleteIcon);
    }

    /**
     * Clears the password text and refreshes the eye icon. Callers that want the password shown
     * must call setPasswordText afterwards.
     */
    private void maskPassword(ImageView toggle) {
        setPasswordText(passwordView, "");
        updateVisibilityIcon(toggle);
    }

    private void updateVisibilityIcon(ImageView toggle) {
        // The icon reflects the shared passwordVisible flag, so the main toggle and every custom
        // field icon show the same state whenever they are refreshed.
        PasswordVisibilityHelper.VisibilityMode mode = passwordVisible
                ? PasswordVisibilityHelper.VisibilityMode.Visible
                : PasswordVisibilityHelper.VisibilityMode.Masked;
        Drawable visibilityIcon = DrawableUtils.getVisibilityDrawable(getActivity(), mode, android.R.attr.textColorPrimary);
        toggle.setImageDrawable(visibilityIcon);
    }

    private void setFieldText(TextView view, String value) {
        if (value != null && (UrlValidator.isEmail(value)
                || UrlValidator.isUrl(value)
                || UrlValidator.isPhone(value))) {
            view.setText(value);
        } else {
            view.setText(value);
        }
    }

    private void loadLinkPreviews() {
        // Slot 0 holds the record link in URL form, and slot i holds custom field i-1 in URL form
        // when its text is a URL, or "" otherwise. Each field is converted from JSON again only to
        // read its text. Example: with a link U1, a field 0 that is not a URL and a field 1 that
        // holds U2, values is {U1, "", U2}.
        JSONArray customArray = record.getCustomFields();
        String[] values = new String[customArray.length() + 1];
        values[0] = StringUtils.toUrl(record.getLink());
        for (int i = 1; i < customArray.length() + 1; i++) {
            JSONObject object = customArray.optJSONObject(i - 1);
            NameAndTextFieldView field = (NameAndTextFieldView) customFieldFactory.fromJson(object, false);
            if (UrlValidator.isUrl(field.textView.getText().toString())) {
                values[i] = StringUtils.toUrl(field.textView.getText().toString());
            } else {
                values[i] = "";
            }
        }
        // Pending record changes are written to the repository before loading starts.
        if (record.needsUpdate()) {
            RecordRepository2.updateRecord(record);
        }
        FaviconLoader loader = null;
        try {
            // The loader gets a cipher built from the current password string and an HTTP
            // requester. It must be closed on every path: after the list is emitted, on error, and
            // in the catch below when building the chain fails.
            loader = new FaviconLoader(getContext(), new AesCipherV1(EncryptionManager.instance
                    .getPasswordString()), new HttpRequester(getContext()));
            final FaviconLoader activeLoader = loader;
            Function2<String, OptionalValue<Bitmap>> mapper = createBitmapLoader(loader);
            // The icons are loaded on the IO scheduler and delivered on the main scheduler. toList
            // gathers every result into a single emission, so the views are updated in one pass.
            Observable.from(values)
                    .filter(fieldValidator)
                    .map(mapper)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .toList()
                    .filter((Predicate2<List<OptionalValue<Bitmap>>>) resultMap -> {
                        // Every icon has been loaded once the list is emitted, so the loader is
                        // released here.
                        activeLoader.close();
                        // With no http values the list is empty and the subscriber is not called,
                        // so dismissTooltipIfNeeded is not called either.
                        return resultMap != null && !resultMap.isEmpty();
                    })
                    .subscribe(resultMap -> {
                        // Results follow the order of the values that passed fieldValidator.
                        int resultIndex = 0;
                        // Walks values in order and skips the same entries fieldValidator
                        // rejected, taking the next result for each one it keeps. With {U1, "",
                        // U2}, result 0 goes to loginView, slot 1 is skipped, and result 1 goes to
                        // the view tagged "tv1". The loop stops early if the results run out.
                        for (int i = 0; i < values.length && resultIndex < resultMap.size(); i++) {
                            if (!StringUtils.isNotEmpty(values[i]) || !UrlValidator.isHttpUrl(values[i])) {
                                continue;
                            }
                            OptionalValue<Bitmap> result = resultMap.get(resultIndex++);
                            TextView view = loginView;
                            if (i > 0) {
                                // addCustomField tags each field text view with "tv" plus its
                                // array position, which is why slot i maps to tag i-1.
                                view = customFieldsLayout.findViewWithTag("tv" + Integer.toString(i - 1));
                            }
                            // Missing views and empty results are skipped, leaving whatever icon
                            // the view already had.
                            if (view != null && !result.isEmpty()) {
                                setIconDrawable(view, result.get());
                            }
                        }
                        dismissTooltipIfNeeded();
                    }, e -> {
                        // On error no icon is set; the loader is closed and the share tooltip
                        // check still runs.
                        activeLoader.close();
                        dismissTooltipIfNeeded();
                    });
        } catch (RuntimeException e) {
            // Covers failures thrown while the chain is built, before any subscription could close
            // the loader; the exception is rethrown after cleanup.
            if (loader != null) {
                loader.close();
            }
            throw e;
        }
    }

    private Function2<String, OptionalValue<Bitmap>> createBitmapLoader(FaviconLoader faviconLoader) {
        // Wraps every load result, including a null bitmap, in its own OptionalValue, so the list
        // holds one entry per requested value; the index walk in loadLinkPreviews relies on this.
        return s -> new OptionalValue<>(faviconLoader.loadIcon(s));
    }

    private void setIconDrawable(TextView view, Bitmap bmp) {
        // Results can arrive after the fragment has been detached, and getResources would then
        // throw, so the call returns early.
        if (!isAdded()) {
            return;
        }
        // A URL text with a bitmap gets the favicon; any other case gets the generic link icon.
        // Both are sized to editTextDrawableSize and placed at the start, while the existing top,
        // end and bottom drawables at indices 1 to 3 are kept.
        if (UrlValidator.isUrl(view.getText().toString()) && bmp != null) {
            Drawable favicon = new BitmapDrawable(getResources(), bmp);
            view.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen
                    .editTextPadding));
            int size = getResources().getDimensionPixelSize(R.dimen.editTextDrawableSize);
            favicon.setBounds(0, 0, size, size);
            Drawable[] drawables = view.getCompoundDrawables();
            view.setCompoundDrawables(favicon, drawables[1], drawables[2], drawables[3]);
        } else {
            Drawable linkIcon = ColorResolver.getDrawable(getResources(), R.drawable.ic_link_black_24dp,
                    getActivity().getTheme());
            if (linkIcon != null) {
                int size = getResources().getDimensionPixelSize(R.dimen.editTextDrawableSize);
                linkIcon.setBounds(0, 0, size, size);
            }
            Drawable[] drawables = view.getCompoundDrawables();
            view.setCompoundDrawables(linkIcon, drawables[1], drawables[2], drawables[3]);
        }
    }

    private void setPasswordText(TextView view, String value) {
        // Shows the real value only when visible and permitted; otherwise it shows a fixed run of
        // 13 bullets whatever the real length, so the display never reveals the password length.
        if (passwordVisible && record.getPermissions().canViewPassword()) {
            view.setText(value);
        } else {
            view.setText("\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022");
        }
    }

    private void refreshViews() {
        if (record != null) {
            nameView.setText(record.getName());
            titleView.setText(record.getTitle());
            setFieldText(urlView, record.getLogin());
            setPasswordText(passwordView, record.getPassword());
            notesView.setText(record.getNotes());
            // The strength bar's maximum is the highest level ordinal and its progress is the
            // ordinal of the evaluated level. For example, a level with ordinal 2 on a scale whose
            // maxOrdinal is 4 fills half the bar, tinted with the analyzer's color for that level.
            PasswordStrengthAnalyzer analyzer = new PasswordStrengthAnalyzer();
            strengthBar.setMax(PasswordStrength.Level.maxOrdinal());
            PasswordStrength.Level strength = analyzer.evaluate(record.getPassword());
            strengthBar.setProgress(strength.ordinal());
            int colorFilter = analyzer.getColor(strength, getActivity());
            strengthBar.getProgressDrawable().setColorFilter(colorFilter, PorterDuff.Mode.SRC_IN);
            setFieldText(loginView, record.getLink());
            // Each optional section hides its parent row when the matching record value is empty,
            // so empty fields take no space.
            if (TextUtils.isEmpty(record.getName())) {
                ((View) nameView.getParent()).setVisibility(View.GONE);
            } else {
                ((View) nameView.getParent()).setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(record.getTitle())) {
                ((View) titleView.getParent()).setVisibility(View.GONE);
            } else {
                ((View) titleView.getParent()).setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(record.getLink())) {
                ((View) loginView.getParent()).setVisibility(View.GONE);
            } else {
                ((View) loginView.getParent()).setVisibility(View.VISIBLE);
            }
            // The login view and its divider are hidden on their own here; the row that holds them
            // together with the password is handled further down.
            if (TextUtils.isEmpty(record.getLogin())) {
                urlView.setVisibility(View.GONE);
                urlDivider.setVisibility(View.GONE);
            } else {
                urlView.setVisibility(View.VISIBLE);
                urlDivider.setVisibility(View.VISIBLE);
            }
            // With no password the toggle is hidden only when "hide_passwords" is on, because in
            // the other case updatePasswordVisibility has already hidden it.
            if (TextUtils.isEmpty(record.getPassword())) {
                passwordView.setVisibility(View.GONE);
                if (DatabaseManager.getBoolean("hide_passwords")) {
                    passwordToggle.setVisibility(View.GONE);
                }
                strengthBar.setVisibility(View.GONE);
            } else {
                passwordView.setVisibility(View.VISIBLE);
                // Without view permission the strength bar is hidden even though bullets are
                // shown, so it never hints at the real password's strength.
                if (!record.getPermissions().canViewPassword()) {
                    passwordToggle.setVisibility(View.GONE);
                    strengthBar.setVisibility(View.GONE);
                } else {
                    if (DatabaseManager.getBoolean("hide_passwords")) {
                        passwordToggle.setVisibility(View.VISIBLE);
                    }
                    strengthBar.setVisibility(View.VISIBLE);
                }
            }
            // urlView's parent also holds the password row, so the whole block is hidden only when
            // both the login and the password are empty.
            if (TextUtils.isEmpty(record.getPassword()) && TextUtils.isEmpty(record.getLogin())) {
                ((View) urlView.getParent()).setVisibility(View.GONE);
            } else {
                ((View) urlView.getParent()).setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(record.getNotes())) {
                ((View) notesView.getParent()).setVisibility(View.GONE);
            } else {
                ((View) notesView.getParent()).setVisibility(View.VISIBLE);
            }
            // Custom fields must be built before loadLinkPreviews, which finds their views by the
            // "tv" tags set in addCustomField. Files come last and rebuild their own layout.
            addCustomFields(record.getCustomFields());
            loadLinkPreviews();
            addFileRows(record.getFiles());
        } else {
            // Without a record every text is cleared and the fab is hidden, so no share action can
            // start.
            nameView.setVisibility(View.GONE);
            nameView.setText("");
            titleView.setText("");
            urlView.setText("");
            setPasswordText(passwordView, "");
            notesView.setText("");
            loginView.setText("");
            fab.setVisibility(View.GONE);
        }
    }

    private void addCustomFields(JSONArray customArray) {
        // Rebuilds the rows from scratch on each refresh. Null entries are skipped but the index
        // still advances, so tags and positions keep matching the array positions that
        // loadLinkPreviews uses.
        customFieldsLayout.removeAllViews();
        int length = customArray.length();
        int index = 0;
        while (index < length) {
            JSONObject object = customArray.optJSONObject(index);
            if (object != null) {
                CustomField field = customFieldFactory.fromJson(object, false);
                addCustomField(field, index);
            }
            index++;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void addCustomField(CustomField field, int index) {
        NameAndTextFieldView view = (NameAndTextFieldView) field;
        customFieldsLayout.addView(view, index);
        String value = view.textView.getText().toString();
        // Only values that look like a phone number and not like a URL or email are reformatted,
        // and only when telephony is available. From Lollipop on, the number is formatted for the
        // network country and the raw value is kept if formatting returns null.
        if (UrlValidator.isPhone(value)
                && hasTelephony
                && !UrlValidator.isUrl(value)
                && !UrlValidator.isEmail(value)) {
            if (AppHelper.isLollipopOrLater()) {
                TelephonyManager manager = (TelephonyManager) getActivity().getSystemService
                        (Context.TELEPHONY_SERVICE);
                String formatted = PhoneNumberUtils.formatNumber(value, manager.getNetworkCountryIso());
                if (formatted != null) {
                    value = formatted;
                }
            } else {
                value = PhoneNumberUtils.formatNumber(value);
            }
        }
        // The helper sets up masking for this field first, and the eye icon is then drawn from the
        // shared passwordVisible flag.
        PasswordVisibilityHelper.applyCustomFieldVisibility(view, view.textView, view
                .trailingIcon);
        updateVisibilityIcon(view.trailingIcon);
        // Flips the same passwordVisible flag as the main password toggle, so the two stay in
        // step. The flag changes only while "hide_passwords" is on.
        view.trailingIcon.setOnClickListener(clickedView -> {
            if (DatabaseManager.getBoolean("hide_passwords")) {
                passwordVisible = !passwordVisible;
                PasswordVisibilityHelper.syncVisibilityIcon(view.textView, view.trailingIcon);
                updateVisibilityIcon(view.trailingIcon);
            }
        });
        // The value may be the reformatted phone number rather than the stored text.
        setFieldText(view.textView, value);
        view.textView.setTag("tv" + Integer.toString(index));
        view.textView.setOnClickListener(textClickListener);
        DrawableUtils.tintIcon(getActivity(), view.labelIcon);
        // Only the first row keeps its label icon; later rows make it INVISIBLE, which still keeps
        // its space in the layout.
        if (customFieldsLayout.getChildCount() > 1) {
            view.labelIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void addFileRows(JSONArray filesArray) {
        // Old rows are always removed, so a null file array leaves the section empty.
        filesLayout.removeAllViews();
        if (filesArray != null) {
            int length = filesArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = filesArray.optJSONObject(i);
                addFileRow(object);
            }
        }
    }

    private void addFileRow(JSONObject file) {
        // Inflated with no parent; the layout parameters are given when the row is added at the
        // end.
        View row = layoutInflater.inflate(R.layout.row_file, null);
        ImageView imageFileView = row.findViewById(R.id.imageDocumentWithRequiredUpgrade);
        imageFileView.setImageDrawable(DrawableUtils.getTintedDrawable(getActivity(), R.drawable.secure_image_24dp));
        ImageView canDownloadView = row.findViewById(R.id.canDownloadDocument);
        DrawableUtils.tintIcon(getActivity(), canDownloadView);
        // The file JSON is set as the tag on the row, the title and the download icon, so the
        // shared click listener can read it from whichever view was tapped and ignores views
        // without it.
        row.setTag(file);
        // The thumbnail loads asynchronously into imageFileView and also receives the download
        // icon view.
        new ThumbnailLoader(getActivity(), file, imageFileView, record.getUid(), canDownloadView).execute();
        View.OnClickListener clickListener = clickedView -> {
            if (clickedView.getTag() != null && clickedView.getTag() instanceof JSONObject) {
                downloadFile((JSONObject) clickedView.getTag(), record.getUid());
            }
        };
        row.setOnClickListener(clickListener);
        TextView titleColorPrimary = row.findViewById(R.id.fileTitle);
        titleColorPrimary.setTag(file);
        titleColorPrimary.setText(file.optString(Record.FileKey.title.name()));
        titleColorPrimary.setOnClickListener(clickListener);
        // The download icon is shown only for files that are not yet downloaded; refreshViews
        // rebuilds the rows, so it disappears after a download.
        if (!RecordFileDownloader.isDownloaded(getActivity(), file.optString(Record.FileKey.id.name()))) {
            ImageView downloadFile = row.findViewById(2131362193);
            downloadFile.setVisibility(View.VISIBLE);
            DrawableUtils.tintIcon(getActivity(), downloadFile);
            downloadFile.setTag(file);
            downloadFile.setOnClickListener(clickListener);
        }
        TextView fileSize = row.findViewById(R.id.fileSize);
        long size = file.optLong(Record.FileKey.size.name());
        // The raw byte count from the file JSON is formatted as a human-readable size for the
        // current locale.
        fileSize.setText(Formatter.formatFileSize(getActivity(), size));
        filesLayout.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void onDeleteClicked() {
        if (record == null) {
            return;
        }
        // The lockout check comes first, so locked-out users see the premium prompt instead of any
        // delete dialog.
        if (RecordEditController.isCreateLockedOut()) {
            RecordEditController.showPremiumPrompt(getActivity(), AuthEvents.AuthFailure.delete);
            return;
        }
        // An owner of a shared record, or of one in a shared folder, gets the shared-delete
        // confirmation. A non-owner of a record in a shared folder gets an error. Every other case
        // gets the plain confirmation, which is handed this fragment.
        if (record.isOwner() && (record.isInSharedFolder() || record.isShared())) {
            ConfirmDialogs.confirmDeleteSharedRecord(((BaseFragmentActivity) getActivity()),
                    this, record);
        } else if (record.isInSharedFolder()) {
            ConfirmDialogs.showDeleteSharedFolderRecordError(((BaseFragmentActivity) getActivity
                    ()), record);
        } else {
            ConfirmDialogs.confirmDelete(((BaseFragmentActivity) getActivity()), this);
        }
    }

    public void updateTitle() {
        if (record == null) {
            return;
        }
        // Deletes the record by uid through the repository. On success the listener is told the
        // uid; on failure an error dialog is shown and the screen stays as it is.
        if (RecordRepository2.deleteRecord(record.getUid())) {
            listener.onRecordDeleted(record.getUid());
        } else {
            ConfirmDialogs.showDeleteError(((BaseFragmentActivity) getActivity()));
        }
    }

    private void openLink(String str) {
        // Without a connection an alert is shown instead and the web screen is not opened.
        if (new NetworkChecker(getContext()).isConnected()) {
            openWebActivity(record.getUid(), str);
        } else {
            KeeperAlertDialogBuilder builder = new KeeperAlertDialogBuilder(getActivity());
            builder.setMessage(getString(R.string.toast_url_no_internet));
            builder.setPositiveButton(getString(R.string.ok), (di, i) -> {
                di.cancel();
            });
            builder.show();
        }
    }

    private void openWebActivity(String recordUid, String customUrl) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("com.peldenia.android_apps.keeper.DETAIL_RECORD_UID", recordUid);
        intent.putExtra(ONBOARDING_FLOW_KEY, onboardingFlow);
        if (customUrl != null) {
            intent.putExtra("com.peldenia.android_apps.keeper.CUSTOM_LINK", customUrl);
        }
        // Started from the activity, so the result goes to the activity's onActivityResult with
        // DETAIL_ACTIVITY_REQUEST, not to this fragment. The onboarding flag goes along, and the
        // custom link only when it is not null.
        getActivity().startActivityForResult(intent, RequestCode.DETAIL_ACTIVITY_REQUEST.getCode());
    }

    private void dialPhone(String phone) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        // The handler check uses the dial intent before the number is set; the "tel:" data is
        // added only when it passes.
        if (AppHelper.canHandleIntent(getContext(), dialIntent)) {
            dialIntent.setData(Uri.parse("tel:" + phone));
            getActivity().startActivity(dialIntent);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_telephony), Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void sendSms(String phone) {
        // The "smsto:" scheme opens a message to the number; a toast is shown when no app can
        // handle it.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + phone));
        if (AppHelper.canHandleIntent(getContext(), smsIntent)) {
            getActivity().startActivity(smsIntent);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_telephony), Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void sendEmail(String email) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        getActivity().startActivity(emailIntent);
    }

    private void copyToClipboard(TextView textView) {
        // Empty text copies nothing and shows no toast. Otherwise the clip has no label, the toast
        // previews the text abbreviated to 30, and ClipboardClearer starts its clear timer.
        if (!TextUtils.isEmpty(textView.getText().toString())) {
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService
                    (Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, textView.getText()));
                ClipboardClearer clipboardClearer = new ClipboardClearer();
                clipboardClearer.showToast(getString(R.string.toast_clipboard_text_copied) + "\n" +
                        StringUtils.abbreviate(textView.getText().toString(), 30));
                clipboardClearer.startClearTimer();
            }
        }
    }

    /**
     * Like copyToClipboard but for a raw string. When toastPreviewText is false only the
     * confirmation is shown, which keeps a masked password out of the toast.
     */
    private void copyText(String text, boolean toastPreviewText) {
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService
                    (Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
                ClipboardClearer clipboardClearer = new ClipboardClearer();
                if (toastPreviewText) {
                    clipboardClearer.showToast(getString(R.string
                            .toast_clipboard_text_copied) +
                            "\n" + StringUtils.abbreviate(text, 30));
                } else {
                    clipboardClearer.showToast(getString(R.string
                            .toast_clipboard_text_copied));
                }
                clipboardClearer.startClearTimer();
            }
        }
    }

    private void showPhoneOptions(TextView textView, String text) {
        final CharSequence[] phOptions = getPhoneOptions();
        KeeperAlertDialogBuilder builder = new KeeperAlertDialogBuilder
                (getActivity());
        // Matches the chosen item by its label rather than its position, so the list can change
        // without breaking the mapping; each label is compared on its own.
        builder.setItems(phOptions, (di, i) -> {
            if (getString(R.string.call).contentEquals(phOptions[i])) {
                dialPhone(text);
            }
            if (getString(R.string.send_sms).contentEquals(phOptions[i])) {
                sendSms(text);
            }
            if (getString(R.string.copy).contentEquals(phOptions[i])) {
                copyToClipboard(textView);
            }
        });
        // The dialog cannot be cancelled, so the user must pick one of the items.
        builder.createNonCancelable().show();
    }

    private CharSequence[] getPhoneOptions() {
        List<CharSequence> options = new ArrayList<>();
        options.add(getString(R.string.call));
        options.add(getString(R.string.send_sms));
        options.add(getString(R.string.copy));
        return options.toArray(new CharSequence[options.size()]);
    }

    private void showLinkOptions(TextView textView, String text) {
        List<CharSequence> options = new ArrayList<>();
        // The converted URL is used for the app check and for the browser option; the open-in-app
        // option passes the raw text, which openUrlInApp converts again.
        String urlToCopy = StringUtils.toUrl(text);
        Intent openUrlIntent = new Intent(Intent.
                ACTION_VIEW, Uri.parse(urlToCopy));
        // The open-in-app entry is added only when some activity can view the URL, so positions
        // shift; the click handler therefore matches labels instead of indexes.
        if (getActivity().getPackageManager().queryIntentActivities(openUrlIntent, 0).size() >
                0) {
            options.add(getString(R.string.open_app));
        }
        options.add(getString(R.string.open_browser));
        options.add(getString(R.string.copy));
        final CharSequence[] linkOptions = options.toArray(new CharSequence[options.size()]);
        KeeperAlertDialogBuilder builder = new KeeperAlertDialogBuilder
                (getActivity());
        builder.setItems(linkOptions, (di, i) -> {
            if (getString(R.string.open_app).contentEquals(linkOptions[i])) {
                openUrlInApp(text);
            } else if (getString(R.string.open_browser).contentEquals(linkOptions[i])) {
                openLink(urlToCopy);
            } else if (getString(R.string.copy).contentEquals(linkOptions[i])) {
                copyToClipboard(textView);
            }
        });
        builder.createNonCancelable().show();
    }

    private void openUrlInApp(String str) {
        String url = StringUtils.toUrl(str);
        Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        int queryBuilder = getActivity().getPackageManager().queryIntentActivities(urlIntent, 0).size();
        // When no activity can handle the URL the call does nothing and shows no message.
        if (queryBuilder < 1) {
            return;
        }
        // While form fill is supported, not set up and its launch alert is still on, the setup
        // dialog is shown instead and the URL is not opened on that tap.
        if (shouldShowFastfillAlert()) {
            DialogHelper.showFormFillSetupDialog(getActivity(), fastfillAlertListener);
        } else {
            getActivity().startActivity(urlIntent);
        }
    }

    private boolean shouldShowFastfillAlert() {
        return FastFillUtils.isSupported(getActivity())
                && !FastFillUtils.isSetUp()
                && FastFillUtils.getBoolean("fastfillLaunchRecordAlert_shouldShow");
    }

    private void showEmailOptions(TextView textView, String email) {
        // The two entries are fixed, so positions 0 and 1 map straight to sending mail and
        // copying.
        final CharSequence[] contactOptions = {getString(R.string.send_email), getString
                (R.string.copy)};
        KeeperAlertDialogBuilder builder = new KeeperAlertDialogBuilder
                (getActivity());
        builder.setItems(contactOptions, (di, i) -> {
            if (i == 0) {
                sendEmail(email);
            } else if (1 == i) {
                copyToClipboard(textView);
            }
        });
        builder.createNonCancelable().show();
    }

    public Record getHelper() {
        // Returns the record currently shown, which is null until onCreate has loaded it from the
        // arguments.
        return record;
    }

    private void downloadFile(JSONObject file, String fileUid) {
        // When downloads are not allowed, the prompt depends on the account: a base-plan payment
        // prompt, a file-plan payment prompt, a contact-your-admin dialog for enterprise accounts,
        // or the remaining payment prompt. Each payment path logs the upgrade prompt first, and
        // nothing is downloaded.
        if (!EmergencyCheckHolder.emergencyCheck.canDownloadFiles()) {
            AuthEvents.AuthFailure failureType = AuthEvents.AuthFailure.open_file;
            if (EmergencyCheckHolder.emergencyCheck
                    .shouldPromptForBasePlanPayment()) {
                AuthEvents.logUpgradePrompt(getActivity(), failureType);
                PaymentLauncher.launchPayment(getActivity(), 1, failureType);
            } else if (EmergencyCheckHolder.emergencyCheck
                    .isFilePlanActive()) {
                AuthEvents.logUpgradePrompt(getActivity(), failureType);
                PaymentLauncher.launchPayment(getActivity(), 3, failureType);
            } else if (AccountType.isEnterprise()) {
                new MessageDialogFragment.Builder()
                        .setTitle(getActivity().getString(R.string.upgrade_lite_title))
                        .setMessage(getActivity().getString(R.string.contact_admin_for_file_support))
                        .setPositiveButton(getActivity().getString(R.string.ok))
                        .setIcon(0)
                        .setButtonListener(new MessageDialogFragment.ButtonListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }

                            @Override
                            public void onNeutral(DialogInterface dialog) {

                            }
                        })
                        .build().show(getActivity().getSupportFragmentManager(), TAG);
            } else {
                AuthEvents.logUpgradePrompt(getActivity(), failureType);
                PaymentLauncher.launchPayment(getActivity(), 5, failureType);
            }
            return;
        }
        // This fragment is passed as the DownloadListener, so the result comes back through
        // onFileDownloaded.
        RecordFileDownloader downloader = new RecordFileDownloader(getActivity(), this,
                file.optString(Record.FileKey.id.name()),
                fileUid, file.optString
                (Record.FileKey.name.name()));
        downloader.startDownload();
    }

    @Override
    public void onFileDownloaded(boolean status, Uri contentUri, String fileName, String mimeType) {
        // Results are dropped when the fragment has no activity, the window lacks focus or the
        // download failed.
        if (getActivity() == null || !getActivity().hasWindowFocus() || !status) {
            return;
        }

        // The provider's item uri is the content uri with the file name appended.
        Uri uri = Uri.withAppendedPath(contentUri, fileName);
        // Viewing needs its own entitlement even after a download succeeds; without it an upgrade
        // prompt is logged, a payment screen opens, and the file is not opened.
        if (!EmergencyCheckHolder.emergencyCheck.canViewFiles()) {
            AuthEvents.AuthFailure failureType = AuthEvents.AuthFailure.open_file;
            AuthEvents.logUpgradePrompt(getActivity(), failureType);
            if (EmergencyCheckHolder.emergencyCheck.shouldPromptForBasePlanPayment()) {
                PaymentLauncher.launchPayment(getActivity(), 1, failureType);
            } else if (EmergencyCheckHolder.emergencyCheck.isFilePlanActive()) {
                PaymentLauncher.launchPayment(getActivity(), 3, failureType);
            } else {
                PaymentLauncher.launchPayment(getActivity(), 5, failureType);
            }
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.file_loading));
        // Refreshing rebuilds the file rows, so the download icon of the file just fetched is
        // re-checked.
        refreshViews();
        new AsyncTask<Void, Void, Uri>() {
            @Override
            protected void onPreExecute() {
                progressDialog.show();
            }

            @Override
            protected Uri doInBackground(Void... params) {
                // Asks the provider for its decrypted uri columns off the main thread and uses the
                // first column of the first row; no row or an empty value gives null. The cursor
                // is always closed.
                Cursor query = null;
                try {
                    query = getActivity().getContentResolver()
                            .query(uri, RecordFileProvider.decryptedUriColumns, null, null, null);
                    if (query == null || !query.moveToFirst()) {
                        return null;
                    }
                    String fileUriStr = query.getString(0);
                    if (TextUtils.isEmpty(fileUriStr)) {
                        return null;
                    }
                    return Uri.withAppendedPath(Uri.parse(fileUriStr), fileName);
                } finally {
                    if (query != null) {
                        query.close();
                    }
                }
            }

            @Override
            protected void onPostExecute(Uri fileUri) {
                openResolvedUri(fileUri);
            }

            protected void openResolvedUri(Uri fileUri) {
                // The progress dialog closes first on every path. A null uri shows the error
                // toast, and an intent with no matching app shows the no-app toast.
                progressDialog.dismiss();
                if (fileUri == null) {
                    showFileErrorToast();
                    return;
                }
                String mimeTypeOrDefault = FilePathResolver.getMimeTypeOrDefault(getActivity().getContentResolver(), fileUri, mimeType);
                // Read permission is granted on the uri so the viewing app can open it, and the
                // mime type falls back to the one from the download.
                Intent fileIntent = new Intent(Intent.ACTION_VIEW)
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .setDataAndType(fileUri, mimeTypeOrDefault);
                int listSize = getActivity().getPackageManager()
                        .queryIntentActivities(fileIntent, 0).size();
                if (listSize > 0) {
                    startActivity(fileIntent);
                } else {
                    showNoAppToast();
                }
            }
        }.execute();
    }

    private void showNoAppToast() {
        Toast.makeText(getActivity(),
                R.string.toast_ensure_there_is_does_not_a_app_that_can_display_file,
                Toast.LENGTH_LONG)
                .show();
    }

    private void showFileErrorToast() {
        Toast.makeText(getActivity(), R.string.toast_error_opening_file, Toast.LENGTH_LONG)
                .show();
    }

    private boolean hasDialer() {
        // Both this check and hasSmsApp need the telephony feature and a resolving activity;
        // onCreateView combines them into hasTelephony.
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        return getActivity().getPackageManager().queryIntentActivities(dialIntent, 0).size() >
                0;
    }

    private boolean hasSmsApp() {
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
        int querySize = getActivity().getPackageManager().queryIntentActivities(smsIntent, 0).size();
        if (querySize > 0) {
            return true;
        }
        return false;
    }

    private boolean canShareRecord() {
        // Sharing is blocked only when the restrictSharingAll restriction is set.
        return !RestrictionSettings.getBoolean(RestrictionKey.restrictSharingAll);
    }

    private void onShareClicked() {
        // The fab sheet's send link entry hands only the uid to the listener.
        listener.onLinkRequested(record.getUid());
    }

    private void dismissTooltipIfNeeded() {
        // Only before Lollipop, and only while the share tooltip is showing, it is rebuilt at once
        // with no delay after the favicons have been applied.
        if (!AppHelper.isLollipopOrLater() && tooltipHelper != null
                && tooltipHelper.isShowing()) {
            showTooltipTutorial(false);
        }
    }

    private void showTooltip() {
        showTooltipTutorial(true);
    }

    private void showTooltipTutorial(boolean delayed) {
        // Never shown once answered, and never in the onboarding flow. Any current share tooltip
        // is closed before a new one is built.
        if (tooltipShown || onboardingFlow) {
            return;
        }
        hideTooltipIfShowing();
        tooltipHelper = new TooltipHelper(getActivity(), fab,
                R.string.share_tooltip, R.string.got_it);
        // A positive answer clicks the fab, opening the share flow. Either answer marks the
        // tooltip as shown for good. A delayed call waits 300 ms and an immediate one 0.
        tooltipHelper.show(show -> {
            if (show) {
                fab.performClick();
            }
            markTooltipShown();
        }, delayed ? 300 : 0);
    }

    private void hideTooltipIfShowing() {
        if (tooltipHelper != null) {
            tooltipHelper.dismiss();
        }
    }

    private void markTooltipShown() {
        tooltipShown = true;
        // Persisted as well as cached, so later fragment instances read it in onCreate.
        DatabaseManager.setBoolean(TOOLTIP_SHOWN_PREF_KEY, true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        updateMenuIcons(menu);
        // Makes the overflow menu show its item icons.
        if (menu != null && menu.getClass().getSimpleName().equals("MenuBuilder")) {
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible",
                        Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
                // The detach title for non-owners is set inside the try, so it is skipped if the
                // reflective call fails, and the failure is ignored.
                if (record != null && !record.isOwner()) {
                    menu.findItem(R.id.menu_delete).setTitle(R.string.detach);
                }
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            }
        }
    }

    private void toggleFavorite() {
        // Only active subscriptions outside a free trial can change the watch favorite; everyone
        // else gets the upgrade dialog.
        if (EmergencyCheckHolder.emergencyCheck.isSubscriptionActive()
                && !EmergencyCheckHolder.emergencyCheck.isFreeTrial()) {
            boolean isFavorite = record.isWatchFavorite();
            record.setWatchFavorite(!isFavorite);
            // The stored copy's revision is copied onto the in-memory record before saving, so the
            // save carries the latest revision.
            Record updatedRecord = RecordRepository2.getRecord(record.getUid());
            if (updatedRecord != null) {
                record.setRevision(updatedRecord.getRevision());
            }
            RecordRepository2.saveRecord(record, RecordRepository2.SaveAction.DoNotSave,
                    RecordRepository2.ModifiedState.Modified,
                    RecordRepository2.SaveTarget.DoNotSave, RecordRepository2.ForceFlag.DoNotForce);
            Toast.makeText(getActivity(),
                    getString(record.isWatchFavorite() ? R.string.added_to_favorites :
                            R.string.removed_from_favorites), Toast.LENGTH_SHORT)
                    .show();
            // The options menu is refreshed and the listener gets the updated record so the host
            // can reflect the change.
            refreshOptionsMenu();
            listener.onRecordUpdated(record);
        } else {
            final AuthEvents.AuthFailure failureType = AuthEvents.AuthFailure.watch_favorite;
            // The purchase event starts when the dialog opens; it completes when the user confirms
            // and a payment screen opens, and it is cancelled when the dialog is cancelled.
            final AnalyticsEvent2 analyticsEvent = new AnalyticsEvent2(getContext(), Analytics.AnalyticsEventType
                    .app_initiated_purchase, failureType.name());
            analyticsEvent.start();
            new MessageDialogFragment.Builder()
                    .setTitle("")
                    .setMessage(getString(R.string.upgrade_for_favorites_message))
                    .setPositiveButton(getString(R.string.ok))
                    .setButtonListener(new MessageDialogFragment.ButtonListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            analyticsEvent.complete();
                            PaymentLauncher.launchPayment(getActivity(), 1, failureType);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }

                        @Override
                        public void onNeutral(DialogInterface dialog) {

                        }
                    })
                    .setCancelListener((DialogInterface.OnCancelListener) dialog -> analyticsEvent.cancel())
                    .build().show(getFragmentManager(), RecordDetailFragment.TAG);
        }
    }

    private void updateMenuIcons(Menu menu) {
        if (record == null) {
            return;
        }
        // The click handler captures this value, so each click sets the opposite of the state
        // shown. refreshOptionsMenu then calls onPrepareOptionsMenu again, which captures the new
        // state.
        final boolean isFavorite = record.isFavorite();
        final MenuItem favoriteItem = menu.findItem(R.id.menu_favorite);
        // The icon and click handling are set up only when the menu has a favorite item.
        if (favoriteItem == null) {
            return;
        }
        int favoriteIconRes = isFavorite ? R.drawable.ic_toolbar_favorites_on :
                R.drawable.ic_toolbar_favorites_off;
        Drawable favoriteIcon = ColorResolver.getDrawable(getResources(), favoriteIconRes,
                getActivity().getTheme());
        if (favoriteIcon != null) {
            DrawableUtils.tint(favoriteIcon, ContextColors.getColor(getActivity(),
                    2131100085));
            favoriteItem.setIcon(favoriteIcon);
        }
        favoriteItem.setOnMenuItemClickListener(menuItem -> {
            record.setFavorite(!isFavorite);
            RecordRepository2.saveRecord(record, RecordRepository2.SaveAction.DoNotSave,
                    RecordRepository2.ModifiedState.Modified, RecordRepository2.SaveTarget.DoNotSave,
                    RecordRepository2.ForceFlag.DoNotForce);
            refreshOptionsMenu();
            refreshToolbar();
            return true;
        });
    }

    public void loadAssociatedUsers() {
        // Needs a record; the layout loads the users for its uid and gets the activity's fragment
        // manager.
        if (record == null) {
            return;
        }
        associatedUsersLayout.getAssociatedUsersForRecord(record.getUid(),
                getActivity().getSupportFragmentManager());
    }

    @Override
    public boolean consumesBackPress() {
        // An open share sheet is collapsed first and the back press is consumed. Otherwise an
        // onboarding event that was never acknowledged is cancelled before the default handling
        // runs.
        if (getFabSheet() != null && getFabSheet().isExpanded()) {
            getFabSheet().collapse();
            return true;
        }
        if (analyticsLogger != null && !tooltipAcknowledged) {
            analyticsLogger.cancel();
        }
        return super.consumesBackPress();
    }

    @Override
    public void onDownloadStarted() {
    }

    @Override
    public void onDownloadCancelled() {
    }

    /**
     * Callbacks to the host: edit with the record, a share link for a uid, the record after a
     * watch favorite change, and the uid after a successful delete.
     */
    public interface RecordDetailListener {
        void onEditRequested(Record record);

        void onLinkRequested(String str);

        void onRecordUpdated(Record record);

        void onRecordDeleted(String str);
    }
}
