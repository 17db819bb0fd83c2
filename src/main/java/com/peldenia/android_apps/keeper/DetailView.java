/*
 * Shows one password record as a read-only detail screen inside DetailActivity, and sends taps on
 * its values to copy, dial, SMS, email, browser and in-app web actions. The constructor inflates
 * the layout, caches its views and wires shared click listeners. refreshDetails then fills every
 * view from the current record, hides empty rows, rebuilds the custom-field and file rows and
 * starts the link-icon task; updateRecord swaps the record and runs that pass again. The
 * passwordsHidden flag decides, through setMaskedText and the eyeball button, whether the secret
 * appears as text or as a mask. Listener classes in another package reach private state and
 * actions only through the public static helpers that take the DetailView as an argument.
 */
package com.peldenia.android_apps.keeper;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.fields.NameAndTextField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.EyeballButtonClickListener;
import unnamed.DetailClickListener;
import unnamed.ValueClickListener;
import unnamed.NotesClickListener;
import unnamed.DetailLinkIconCallback;
import unnamed.FileClickListener;
import unnamed.CloseDialogListener;
import unnamed.PhoneOptionListener;
import unnamed.UrlOptionListener;
import unnamed.DetailCheckedChangeListener;
import unnamed.CopyOptionListener;
import unnamed.DetailLongClickListener;
import unnamed.LinkIconCache;
import unnamed.AppState;
import unnamed.Preferences;
import unnamed.UrlHelper;
import unnamed.FileCache;
import unnamed.FileIconTask;
import unnamed.WearPayloadList;
import unnamed.WearPayload;
import unnamed.PasswordStrengthMeter;
import unnamed.PasswordStrength;
import unnamed.PasswordRecord;
import unnamed.FileKey;
import unnamed.RecordUpdater;
import unnamed.LinkIconTask;
import unnamed.LinkIconCallback;
import unnamed.DialogBuilder;
import unnamed.DrawableUtils;
import unnamed.Sanitizer;
import unnamed.SdkVersions;
import unnamed.RequestCode;
import unnamed.DetailMode;

public class DetailView extends DetailViewBase {
    /**
     * Static, so a single listener instance is shared by every DetailView and handed out through
     * getCheckedChangeListener.
     */
    private static CompoundButton.OnCheckedChangeListener checkedChangeListener = new DetailCheckedChangeListener();
    private PasswordRecord record;
    private ProgressBar progressBar;
    private PasswordStrengthMeter strengthMeter;
    private LayoutInflater inflater;
    /**
     * When true, setMaskedText writes the real text; when false, it writes passwordMask. The
     * constructor flips it to false only when the hide_passwords preference is set.
     */
    private boolean passwordsHidden = true;
    /**
     * A run of bullet characters whose length is fixed, written in place of the secret however
     * long the secret is.
     */
    private String passwordMask = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022";
    private TextView titleView;
    private TextView loginLabel;
    private TextView loginView;
    private TextView urlLabel;
    private TextView passwordView;
    private TextView secretView;
    private ImageView iconView;
    private TextView phoneLabel;
    private TextView linkView;
    private TextView notesLabel;
    private TextView notesView;
    private TextView extraLabel;
    /**
     * Created once per view in the constructor. submitFieldValues prepares it for the current
     * record before each LinkIconTask run, and the task callback reads it back through getStore.
     */
    private LinkIconCache store;
    View.OnLongClickListener longClickListener = new DetailLongClickListener(this);
    /**
     * One instance is attached to the title, login, password and link views and to every custom
     * field value, so it must tell them apart by the clicked view.
     */
    OnClickListener clickListener = new DetailClickListener(this);
    OnClickListener valueClickListener = new ValueClickListener(this);
    OnClickListener notesClickListener = new NotesClickListener(this);


    /**
     * With a null record nothing is inflated and no view field is assigned, so the constructor
     * leaves an empty layout.
     */
    public DetailView(DetailActivity activity, PasswordRecord record) {
        super(activity);
        if (record != null) {
            this.record = record;
            this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
            // The inflated layout is added with no parent as this view's child, filling the width
            // and wrapping the height (-1 is MATCH_PARENT, -2 is WRAP_CONTENT).
            this.addView(this.inflater.inflate(2130903154, null), new LinearLayout.LayoutParams(-1, -2));
            this.titleView = ((TextView) this.findViewById(2131689832));
            // Shared records get a different left-hand title icon from unshared ones.
            if (this.record.isShared()) {
                Drawable drawable = DrawableUtils.getDrawable(activity, 2130837777);
                this.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = DrawableUtils.getDrawable(activity, 2130837776);
                this.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            this.loginLabel = ((TextView) this.findViewById(2131689833));
            this.loginView = ((TextView) this.findViewById(2131689834));
            this.urlLabel = ((TextView) this.findViewById(2131689836));
            this.passwordView = ((TextView) this.findViewById(2131689837));
            this.secretView = ((TextView) this.findViewById(2131689841));

            // The password and secret use a monospaced font from the app's assets, loaded again
            // for each DetailView.
            Typeface oxygenRegularTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/OxygenMono-Regular.otf");
            this.passwordView.setTypeface(oxygenRegularTypeface);
            this.secretView.setTypeface(oxygenRegularTypeface);

            final ImageButton hiddenEyeballButton = (ImageButton) this.findViewById(2131689842);
            // With the preference on, passwordsHidden becomes false, so the secret shows as the
            // mask and the eyeball button is visible. With it off, the flag stays true, values
            // show as text and the button is removed from the layout.
            if(Preferences.getBoolean("hide_passwords")) {
                passwordsHidden = false;
                hiddenEyeballButton.setVisibility(View.VISIBLE);
            } else {
                hiddenEyeballButton.setVisibility(View.GONE);
            }

            this.setMaskedText(this.secretView, "");
            // The icon is chosen from the flag as set just above. The listener also receives the
            // button, so it can change the icon after toggling.
            setEyeballDrawable(hiddenEyeballButton);
            hiddenEyeballButton.setOnClickListener(new EyeballButtonClickListener(this, hiddenEyeballButton));

            this.phoneLabel = ((TextView) this.findViewById(2131689843));
            this.linkView = ((TextView) this.findViewById(2131689845));
            this.iconView = ((ImageView) this.findViewById(2131689844));
            this.notesLabel = ((TextView) this.findViewById(2131689846));
            this.notesView = ((TextView) this.findViewById(2131689847));
            this.notesView.setVerticalScrollBarEnabled(true);

            this.loginLabel.setText(this.getString2(2131165919));
            this.urlLabel.setText(this.getString2(2131165858));
            this.extraLabel = ((TextView) this.findViewById(2131689839));
            this.extraLabel.setText(this.getString2(2131165860));
            this.notesLabel.setText(this.getString2(2131165786));
            this.titleView.setOnClickListener(this.clickListener);
            this.loginView.setOnClickListener(this.clickListener);
            this.passwordView.setOnClickListener(this.clickListener);
            // The secret and the notes each get their own listener instead of the shared
            // clickListener.
            this.secretView.setOnClickListener(this.valueClickListener);
            this.notesView.setOnClickListener(this.notesClickListener);
            this.linkView.setOnClickListener(this.clickListener);
            this.titleView.setText(this.record.getTitle());
            this.loginView.setText(this.record.getLogin());
            this.store = new LinkIconCache();

            // Values go through setLinkableText, so emails, URLs and phone numbers are underlined
            // and the row's open-link button follows whether the value is a URL.
            this.setLinkableText(this.passwordView, this.record.getPassword());
            this.setMaskedText(this.secretView, this.record.getSecret());
            this.notesView.setText(this.record.getNotes());
            this.setLinkableText(this.linkView, this.record.getLink());

            DrawableUtils.tintTextView(activity, (TextView) this.findViewById(2131689843));

            // Must run after all views above are cached, because it reads them. It repeats the
            // value assignments and adds row visibility, the strength meter, custom fields, files
            // and the icon task.
            this.refreshDetails();
        }
    }

    /**
     * Starts WebActivity for a result under DETAIL_ACTIVITY_REQUEST, always passing the record id.
     * The custom link extra is added only when the link is non-null.
     */
    private void openWebActivity(int recordId, String customLink) {
        Intent intent = new Intent(this.activity, WebActivity.class);
        intent.putExtra("com.peldenia.android_apps.keeper.DETAIL_RECORD_ID",
                recordId);
        if (customLink != null) {
            intent.putExtra("com.peldenia.android_apps.keeper.CUSTOM_LINK",
                    customLink);
        }
        this.activity.startActivityForResult(intent,
                RequestCode.DETAIL_ACTIVITY_REQUEST.getCode());
    }

    /**
     * Uses the default image when the text view's content is not a URL or no bitmap was given. A
     * URL with a null bitmap also gets the default.
     */
    private void setImageOrDefault(ImageView imageView, TextView webpageTextView, Bitmap favIconBitmap) {
        String webpage = webpageTextView.getText().toString();
        if (!this.isUrl(webpage) || favIconBitmap == null) {
            imageView.setImageResource(2130837696);
        } else {
            imageView.setImageBitmap(favIconBitmap);
        }
    }

    /**
     * Each file row starts with a placeholder icon that FileIconTask replaces asynchronously. The
     * payload is stored as the row's tag because the FileClickListener is built without it.
     */
    private void addFileView(WearPayload file) {
        View fileView = this.inflater.inflate(2130903155, null);
        ((ImageView) fileView.findViewById(2131689828)).setImageDrawable(DrawableUtils.getDrawable(this.getContext(), 2130837717));
        fileView.setTag(file);
        new FileIconTask(this.getContext(), file, (ImageView) fileView.findViewById(2131689828), this.record.getRecordId()).execute(new Void[0]);
        fileView.setOnClickListener(new FileClickListener(this));
        TextView fileNameText = (TextView) fileView.findViewById(2131689829);
        fileNameText.setText(file.getString(FileKey.title.name()));
        // Files already in the local cache get no trailing icon; the rest show a right-hand
        // drawable, which marks the ones not yet cached.
        if (FileCache.isCached(this.activity, file.getString(FileKey.id.name())))
            fileNameText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        else
            fileNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(getContext(), 2130837723), null);
        TextView fileSizeText = (TextView) fileView.findViewById(2131689831);
        // The byte count from the payload's size entry is shown in the platform's human-readable
        // size units.
        fileSizeText.setText(Formatter.formatFileSize(this.activity, file.getLong(FileKey.size.name())));
        ((LinearLayout) this.findViewById(2131689824)).addView(fileView, new LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * Static delegates like this one let listener classes elsewhere reach private members of the
     * DetailView passed in.
     */
    public static void setEyeballDrawableFor(DetailView detailView, ImageButton imageButton) {
        detailView.setEyeballDrawable(imageButton);
    }

    public static void updateImageFor(DetailView detailView, ImageView imageView, TextView textView, Bitmap bitmap) {
        detailView.setImageOrDefault(imageView, textView, bitmap);
    }

    public static void showUrlOptionsFor(DetailView detailView, TextView view, String url) {
        detailView.showUrlOptions(view, url);
    }

    public static void dialNumberFor(DetailView detailView, String view) {
        detailView.dialNumber(view);
    }

    /**
     * Adds a custom field at the given index and shows its value as read-only, linkable text. A
     * value that is a phone number but neither a URL nor an email is reformatted: with the network
     * country ISO from Lollipop on, with the older single-argument formatter before.
     * Position-based tags pair the value and icon views; position 3 gives "tv3" and "iv3".
     */
    @TargetApi(21)
    private void addCustomField(CustomField customField, int position) {
        // The cast throws ClassCastException if the factory returns any other CustomField type.
        NameAndTextField field = (NameAndTextField) customField;
        ((LinearLayout) findViewById(2131689822)).addView(field, position, new LinearLayout.LayoutParams(-1, -2));
        String value = field.valueView.getText().toString();
        if (this.isPhoneNumber(value) && !this.isUrl(value) && !this.isEmail(value)) {
            String formatted;
            if (SdkVersions.isLollipopOrLater())
                formatted = PhoneNumberUtils.formatNumber(
                        value,
                        ((TelephonyManager) getContext().getSystemService("phone")).getNetworkCountryIso());
            else
                formatted = PhoneNumberUtils.formatNumber(value);
            // The country-aware overload returns null when it cannot format the number.
            if (formatted != null)
                value = formatted;
        }

        this.setLinkableText(field.valueView, value);

        // The edit widgets are made non-focusable and hidden while the plain TextViews are shown,
        // which turns the editable field into a display row.
        field.nameEdit.setFocusable(false);
        field.nameEdit.setFocusableInTouchMode(false);

        field.valueEdit.setFocusable(false);
        field.valueEdit.setFocusableInTouchMode(false);

        field.nameEdit.setVisibility(View.GONE);
        field.valueEdit.setVisibility(View.GONE);
        field.nameView.setVisibility(View.VISIBLE);
        field.valueView.setVisibility(View.VISIBLE);
        field.valueView.setTag("tv" + Integer.toString(position));
        field.iconView.setTag("iv" + Integer.toString(position));
        field.valueView.setOnClickListener(this.clickListener);
    }

    /**
     * Returns true only when the view has text and the clipboard service exists. Empty text or a
     * missing service copies nothing and shows no toast.
     */
    private boolean copyToClipboard(TextView v) {
        if (!TextUtils.isEmpty(((TextView) v).getText().toString())) {
            ClipboardManager clipboard = (ClipboardManager) activity
                    .getSystemService("clipboard");
            if (clipboard != null) {
                clipboard.setText(((TextView) v).getText());
                // Show only the beginning of the text in the toast
                Toast.makeText(
                        activity,
                        this.getString2(2131165291) + "\n"
                                + Sanitizer.truncate(((TextView) v).getText().toString(),
                                30), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    public static boolean isPasswordsHidden(DetailView detailView) {
        return detailView.passwordsHidden;
    }

    public static boolean copyTextViewFor(DetailView detailView, TextView textView) {
        return detailView.copyToClipboard(textView);
    }

    public static boolean copyStringFor(DetailView detailView, String string, boolean isTitle) {
        return detailView.copyStringToClipboard(string, isTitle);
    }

    /**
     * Returns the newly assigned value, not the previous one.
     */
    public static boolean setPasswordsHidden(DetailView detailView, boolean hidden) {
        return detailView.passwordsHidden = hidden;
    }

    /**
     * Works like copyToClipboard but takes a raw string. When isTitle is false, the toast shows
     * only the confirmation message, so the copied value itself is not echoed on screen.
     */
    private boolean copyStringToClipboard(String stringToCopy,
                                         boolean isTitle) {
        if (!TextUtils.isEmpty(stringToCopy)) {
            ClipboardManager clipboard = (ClipboardManager) activity
                    .getSystemService("clipboard");
            if (clipboard != null) {
                clipboard.setText(stringToCopy);
                // Show only the beginning of the text in the toast
                if (isTitle) {
                    Toast.makeText(
                            activity,
                            this.getString2(2131165291) + "\n"
                                    + Sanitizer.truncate(stringToCopy, 30),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity,
                            this.getString2(2131165291),
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }
        return false;
    }

    public static CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        return checkedChangeListener;
    }

    public static TextView getSecretView(DetailView detailView) {
        return detailView.secretView;
    }

    /**
     * Underlines the value when it is an email, URL or phone number, and otherwise shows it plain.
     * It then looks for an open-link button beside the text view in the same parent and shows it
     * only for URLs; rows without that button are left alone. Phone detection is off when
     * telephony or a dialer is missing, so numbers then stay plain.
     */
    private void setLinkableText(TextView v, String value) {
        boolean isUrl = this.isUrl(value);
        if (value != null
                && (this.isEmail(value) || isUrl || this.isPhoneNumber(value))) {
            v.setText(this.underline(value));
        } else {
            v.setText(value);
        }
        View openLinkButton = ((View) v.getParent())
                .findViewById(2131689807);
        if (openLinkButton != null) {
            if (isUrl) {
                openLinkButton.setVisibility(View.VISIBLE);
            } else {
                openLinkButton.setVisibility(View.GONE);
            }
        }
    }

    public static void showTextOptionsFor(DetailView detailView, TextView v, String out) {
        detailView.showCopyOptions(v, out);
    }

    public static void sendSmsFor(DetailView detailView, String phoneNumber) {
        detailView.sendSms(phoneNumber);
    }

    public static PasswordRecord getRecord(DetailView detailView) {
        return detailView.record;
    }

    /**
     * Collects the candidate URLs for link icons. Slot 0 holds the record link, and slot i holds
     * custom field i-1's value if it is a URL, or "" if not. With a link and two fields where only
     * the second is a URL, the array is {link, "", thatUrl}. Field values are read from views
     * obtained through fieldFactory.create.
     */
    private void submitFieldValues() {
        WearPayloadList fields = this.record.getCustomFields();
        String[] result = 
                new String[fields.size() + 1];
        try {
            result[0] = this.record.getLink();
            for (int i = 1; i < fields.size() + 1; i++) {
                NameAndTextField field = (NameAndTextField) this.fieldFactory.create(fields
                        .get(i - 1));
                if (this.isUrl(field.valueView.getText().toString())) {
                    result[i] = field.valueView.getText().toString();
                } else {
                    result[i] = "";
                }
            }
        }
        catch (Exception ignored) {
            
        }
        if (this.record.needsUpdate()) {
            RecordUpdater.update(this.record);
        }
        // The cache is prepared with the record's uid, key and field count before the task starts.
        // The task runs on the shared thread pool rather than the serial executor.
        this.store.prepare(this.record.getUid(),
                this.record.getRecordKey(), fields.size());
        new LinkIconTask(this.store, this.activity,
                this.createTaskCallback()).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, result);
    }

    /**
     * Shows the three phone actions from getPhoneDialogOptions. PhoneOptionListener receives the
     * same array plus the number and the view.
     */
    private void showPhoneOptions(TextView v, String out) {
        CharSequence[] options = this.getPhoneDialogOptions();
        DialogBuilder builder = new DialogBuilder(this.activity);
        builder.setItems(options, new PhoneOptionListener(
                this, options, out, v));
        builder.build().show();
    }
    
    public static void showPhoneOptionsFor(DetailView detailView, TextView v, String out) {
        detailView.showPhoneOptions(v, out);
    }

    public static void openLinkFor(DetailView detailView, String out) {
        detailView.openLink(out);
    }

    public static ImageView getIconView(DetailView detailView) {
        return detailView.iconView;
    }

    private LinkIconCallback createTaskCallback() {
        return new DetailLinkIconCallback(this);
    }

    /**
     * Builds the URL menu. An app-specific entry appears only when the intent from buildAppChooser
     * resolves to an activity, a browser entry only when some activity handles ACTION_VIEW for the
     * URL, and two fixed entries always come last. The list holds two to four items, so positions
     * shift; that is why UrlOptionListener is handed the array and both intents.
     */
    private void showUrlOptions(TextView v, String out) {
        List options = new ArrayList();
        Intent keeperBrowserInt = this.buildAppChooser(UrlHelper.getAppKeyword(out));
        if (this.getContext().getPackageManager().queryIntentActivities(keeperBrowserInt, 0).size() > 0) {
            options.add(this.getString2(2131165663));
        }
        Intent browserInt = new Intent("android.intent.action.VIEW", Uri.parse(out));
        if (this.getContext().getPackageManager().queryIntentActivities(browserInt, 0).size() > 0) {
            options.add(this.getString2(2131165664));
        }
        options.add(this.getString2(2131165788));
        options.add(this.getString2(2131165275));
        CharSequence[] urlOptions = (CharSequence[]) options.toArray(new CharSequence[options.size()]);
        DialogBuilder builder = new DialogBuilder(this.activity);
        builder.setItems(urlOptions, new UrlOptionListener(this,
                urlOptions, out, v, keeperBrowserInt, browserInt));
        builder.build().show();
    }

    public static void sendEmailFor(DetailView detailView, String email) {
        detailView.sendEmail(email);
    }

    public static TextView getLinkView(DetailView detailView) {
        return detailView.linkView;
    }

    /**
     * Two-entry menu; CopyOptionListener gets the value and the view.
     */
    private void showCopyOptions(TextView v, String out) {
        CharSequence[] options = new CharSequence[]{
                this.getString2(2131165463),
                this.getString2(2131165275)};
        DialogBuilder builder = new DialogBuilder(this.activity);
        builder.setItems(options, new CopyOptionListener(this, out, v));
        builder.build().show();
    }

    public static LinkIconCache getStore(DetailView detailView) {
        return detailView.store;
    }

    /**
     * Without a network connection, an alert with a single button using CloseDialogListener is
     * shown instead of opening WebActivity.
     */
    private void openLink(String out) {
        if (DetailActivity.isNetworkAvailable(this.activity.getApplicationContext())){
            this.openWebActivity(this.record.getRecordId(), out);
        } else {
            DialogBuilder alert = new DialogBuilder(getContext());
            alert.setMessage(this.getString2(2131165498));
            alert.setPositiveButton(this.getString2(2131165409), new CloseDialogListener(this));
            alert.show();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call. Only
     * ActivityNotFoundException is caught, logged and reported with a toast.
     */
    private void dialNumber(String number) {
        try {
            Intent dialIntent = new Intent("android.intent.action.DIAL");
            dialIntent.setData(Uri.parse("tel:" + number));
            this.activity.startActivity(dialIntent);
        } catch (ActivityNotFoundException e) {
            AppState.logError("DetailView",
                    "Phone Number Dialer Call failed", e);
            Toast.makeText(this.activity,
                    this.getString2(2131165314),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A fixed three-entry list; its order is the order shown in the phone dialog.
     */
    private CharSequence[] getPhoneDialogOptions() {
        List list = new ArrayList();
        list.add(this.getString2(2131165267));
        list.add(this.getString2(2131165464));
        list.add(this.getString2(2131165275));
        return (CharSequence[]) list.toArray(new CharSequence[list.size()]);
    }

    /**
     * Any exception from starting the activity is reported with the same toast dialNumber uses,
     * without logging.
     */
    private void sendSms(String phoneNumber) {
        try {
            Intent smsIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse("smsto:" + phoneNumber));
            this.activity.startActivity(smsIntent);
        } catch (Exception e) {
            Toast.makeText(this.activity,
                    this.getString2(2131165314),
                    Toast.LENGTH_LONG).show();
        }
    }

    private void sendEmail(String email) {
        try {
            Intent emailIntent = new Intent("android.intent.action.SENDTO",
                    Uri.parse("mailto:" + email));
            this.activity.startActivity(emailIntent);
        } catch (Exception e) {
            Toast.makeText(this.activity,
                    this.getString2(2131165314),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Collects installed apps whose package name contains the keyword and that have a launch
     * intent, and wraps each activity resolved for that intent in a LabeledIntent. The first
     * becomes the chooser's target and the rest are passed as initial intents; with no matches an
     * empty Intent is returned. Two matching apps, for example, give a chooser for the first with
     * the second as an extra entry.
     */
    private Intent buildAppChooser(String keyword) {
        List apps = this
                .getContext()
                .getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        @SuppressWarnings("unused")
        Intent broadcastIntent = new Intent().setAction("android.intent.action.VIEW");
        Intent generalIntent = new Intent();
        List intents = new ArrayList();
        Iterator i = apps.iterator();
        while (i.hasNext()) {
            ApplicationInfo info = (ApplicationInfo) i.next();
            String packageName = info.packageName;
            if (packageName.contains(keyword)) {
                Intent launchIntent = this.getContext().getPackageManager()
                        .getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    List resInfos = this.getContext().getPackageManager()
                            .queryIntentActivities(launchIntent, 0);
                    for (int j = 0; j < resInfos.size(); j++) {
                        ResolveInfo resInfo = (ResolveInfo) resInfos.get(j);
                        intents.add(new LabeledIntent(launchIntent, packageName,
                                resInfo.loadLabel(this.getContext()
                                        .getPackageManager()), resInfo.icon));
                    }
                }
            }
        }
        if (intents.size() > 0) {
            generalIntent = Intent.createChooser((Intent) intents.remove(0), this
                    .getContext().getString(2131165679));
            generalIntent.putExtra("android.intent.extra.INITIAL_INTENTS",
                    (LabeledIntent[]) intents.toArray(new LabeledIntent[intents
                            .size()]));
        }
        return generalIntent;
    }

    /**
     * Clears the container first, so repeated refreshes do not stack rows; null entries in the
     * list are skipped.
     */
    private void setCustomFields(WearPayloadList customTypes) {
        ((LinearLayout) this.findViewById(2131689822)).removeAllViews();
        int l = customTypes.size();
        for (int i = 0; i < l; i++) {
            WearPayload type = customTypes.get(i);
            if (type != null) {
                this.addCustomField(this.fieldFactory.create(type), i);
            }
        }
    }


    /**
     * Resets the secret view through setMaskedText with an empty string, then picks the eyeball
     * icon from passwordsHidden and tints it before setting it on the button.
     */
    private void setEyeballDrawable(ImageButton hiddenEyeballButton) {
        this.setMaskedText(this.secretView, "");
        Resources resources = getResources();
        Drawable icon;

        if(passwordsHidden) {
            icon = resources.getDrawable(2130837794);
        } else {
            icon = resources.getDrawable(2130837793);
        }

        DrawableUtils.tintDrawable(this.activity, icon);
        hiddenEyeballButton.setImageDrawable(icon);
    }

    /**
     * Clears the file container on every call; a null list leaves it empty.
     */
    private void setFiles(WearPayloadList fileTypes) {
        ((LinearLayout) this.findViewById(2131689824)).removeAllViews();
        if (fileTypes != null) {
            int l = fileTypes.size();
            for (int i = 0; i < l; i++) {
                this.addFileView((WearPayload) fileTypes.get(i));
            }
        }
    }

    /**
     * Sets VIEW_MODE, fills every view from the record, hides each row whose value is empty and
     * rebuilds custom fields, link icons and files. Label texts are reloaded only when AppState
     * asks for it, though the phone label is always set. With a null record, the views are cleared
     * and the title hidden; scrolling to the top and onDetailsShown run in both cases.
     */
    protected void refreshDetails() {
        this.activity.setMode(DetailMode.VIEW_MODE);
        this.phoneLabel.setText(this.getString2(2131165374));
        if (AppState.needsLabelRefresh()) {
            this.loginLabel.setText(this.getString2(2131165919));
            this.urlLabel.setText(this.getString2(2131165858));
            this.extraLabel.setText(this.getString2(2131165860));
            this.notesLabel.setText(this.getString2(2131165786));
            this.phoneLabel.setText(this.getString2(2131165374));
        }
        
        if (this.record != null) {
            this.activity.recordShown = true;
            this.titleView.setText(this.record.getTitle());
            this.loginView.setText(this.record.getLogin());
            this.setLinkableText(this.passwordView, this.record.getPassword());
            this.setMaskedText(this.secretView, this.record.getSecret());
            this.notesView.setText(this.record.getNotes());
            // The bar runs from 0 to the strength maximum and sits at the strength enum's ordinal,
            // so enum order sets the bar level. The meter's colour for that strength tints the
            // bar's drawable with SRC_IN.
            this.progressBar = (ProgressBar) this.findViewById(2131689687);
            this.strengthMeter = new PasswordStrengthMeter();
            this.progressBar.setMax(PasswordStrength.getMaxLevel());
            PasswordStrength strength = this.strengthMeter.evaluate(this.record.getSecret());
            this.progressBar.setProgress(strength.ordinal());
            this.progressBar.getProgressDrawable().setColorFilter(
                    this.strengthMeter.getColor(strength, this.getContext()), PorterDuff.Mode.SRC_IN);
            this.setLinkableText(this.linkView, this.record.getLink());

            // Each row container, the label's parent, is hidden when its value is empty. The
            // phoneLabel row follows the link, the urlLabel row follows the password and the
            // extraLabel row follows the secret.
            if (TextUtils.isEmpty(this.record.getTitle()))
                this.titleView.setVisibility(View.GONE);
            else
                this.titleView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(this.record.getLogin()))
                ((View) this.loginLabel.getParent()).setVisibility(View.GONE);
            else
                ((View) this.loginLabel.getParent()).setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(this.record.getLink()))
                ((View) this.phoneLabel.getParent()).setVisibility(View.GONE);
            else
                ((View) this.phoneLabel.getParent()).setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(this.record.getPassword()))
                ((View) this.urlLabel.getParent()).setVisibility(View.GONE);
            else
                ((View) this.urlLabel.getParent()).setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(this.record.getSecret()))
                ((View) this.extraLabel.getParent()).setVisibility(View.GONE);
            else
                ((View) this.extraLabel.getParent()).setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(this.record.getNotes()))
                ((View) this.notesLabel.getParent()).setVisibility(View.GONE);
            else
                ((View) this.notesLabel.getParent()).setVisibility(View.VISIBLE);

            // Custom fields are added before submitFieldValues reads the record's fields and
            // starts the icon task.
            this.setCustomFields(this.record.getCustomFields());
            this.submitFieldValues();
            this.setFiles(this.record.getFiles());
        } else {
            this.activity.recordShown = false;
            this.titleView.setVisibility(View.GONE);
            this.titleView.setText("");
            this.loginView.setText("");
            this.passwordView.setText("");
            this.setMaskedText(this.secretView, "");
            this.notesView.setText("");
            this.linkView.setText("");
        }
        AppState.logDebug("DetailView", "mScrollView to top");
        this.activity.scrollToTop();
        this.activity.onDetailsShown();
    }

    /**
     * Writes the text when passwordsHidden is true and passwordMask when it is false. Every write
     * to the secret view in this class goes through here, so the flag applies to all of them.
     */
    public void setMaskedText(TextView secretView2, String text) {
        if (this.passwordsHidden) {
            secretView2.setText(text);
        } else {
            secretView2.setText(passwordMask);
        }

    }

    /**
     * Replacing the record triggers a full refresh of every view.
     */
    protected void updateRecord(PasswordRecord value) {
        this.record = value;
        this.refreshDetails();
    }

    protected void setLinkText(String out) {
        this.setLinkableText(this.linkView, out);
    }

    /**
     * Changes only the title text; the next refreshDetails puts the record title back.
     */
    protected void setFolder(String folder) {
        this.titleView.setText(folder);
    }

}
