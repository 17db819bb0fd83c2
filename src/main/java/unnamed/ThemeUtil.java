/*
 * Keeps the app's current theme and a vault-background mode in static state and applies either one
 * to activities. getCurrentTheme loads and caches the theme name stored by setTheme, and
 * applyTheme sets the style, then the status bar color and the window background. While
 * vaultActive is set by enableVaultTheme, and until refreshTheme clears it, the background is an
 * image downloaded into the app files directory, cropped to the screen and cached per orientation;
 * otherwise it is the theme's gradient. The remaining helpers resolve theme attributes and build
 * selectable and icon backgrounds.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.options.SettingsActivity;
import com.yalantis.ucrop.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ThemeUtil {
    @SuppressWarnings("WeakerAccess")
    public static final Theme defaultTheme = Theme.BLUE;
    /**
     * Null until the first getCurrentTheme or setTheme call; after that the database is not read
     * again, because the field is never reset to null.
     */
    private static Theme currentTheme;
    /**
     * Chooses between the vault image and the gradient in applyBackground; only enableVaultTheme
     * sets it and only refreshTheme clears it.
     */
    private static boolean vaultActive;

    static boolean hasVault(String vault) {
        return hasBackgroundFile(vault);
    }

    /**
     * The style is set before the Activity steps because the status bar color and the vault
     * fallback background are both resolved from the context's theme.
     */
    public static void applyTheme(Context context) {
        context.setTheme(getCurrentTheme().getResourceId());

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            applyStatusBarColor(activity);
            applyBackground(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void applyStatusBarColor(Activity activity) {
        // Window.setStatusBarColor exists from Lollipop on, so older devices and activities
        // without a window are left unchanged.
        if (!AppHelper.isLollipopOrLater()
                || activity == null
                || activity.getWindow() == null) {
            return;
        }

        activity.getWindow().setStatusBarColor(
                resolveAttrData(activity, 2130969017));
    }

    /**
     * Clearing the flag first makes the following applyBackground draw the theme gradient instead
     * of the vault image.
     */
    public static void refreshTheme(Activity activity) {
        vaultActive = false;
        if (activity != null) {
            applyTheme(activity);
        }
    }

    public static void applyBackground(Activity context) {
        // In vault mode with no image yet, a download starts only when the network is available,
        // and because reapply is set it reapplies the theme when it finishes; meanwhile the window
        // shows the theme's colorPrimary resource.
        if (vaultActive) {
            if (!hasBackgroundFile("vault")) {
                if (new NetworkChecker(context).isAvailable()) {
                    updateBackground(context, "vault", true);
                }
                context.getWindow().setBackgroundDrawableResource(resolveActivityAttr(context, R.attr.colorPrimary));
            } else {
                BitmapDrawable bg = loadBackground(context, "vault", false);
                // A decode failure also falls back to colorPrimary.
                if (bg == null) {
                    context.getWindow().setBackgroundDrawableResource(resolveActivityAttr(context, R.attr.colorPrimary));
                } else {
                    context.getWindow().setBackgroundDrawable(bg);
                }
            }
        } else {
            context.getWindow().setBackgroundDrawable(getCurrentTheme()
                    .createBackground(context));
        }
    }

    /**
     * With raw set, bg_<vault>.jpg is decoded as stored; otherwise the screen-fitted copy for the
     * current orientation is used.
     */
    public static BitmapDrawable loadBackground(Context context, @NonNull String vault, boolean raw) {
        if (raw) {
            return (BitmapDrawable) BitmapDrawable.createFromPath(backgroundFile(vault).getAbsolutePath());
        } else {
            return loadCachedBackground(context, vault);
        }
    }

    /**
     * Until both orientation copies exist, the full image is decoded, cropped to the screen and
     * written out as both copies by cacheBackground, so later calls take the branch that reads a
     * single file.
     */
    private static BitmapDrawable loadCachedBackground(Context context, @NonNull String vault) {
        BitmapDrawable bitmapDrawable = null;

        if (!hasOrientedBackgrounds(vault)) {
            bitmapDrawable = (BitmapDrawable) BitmapDrawable.createFromPath(backgroundFile(vault).getAbsolutePath());

            // An undecodable file is deleted so hasBackgroundFile reports it missing and the next
            // vault applyBackground downloads it again.
            if (bitmapDrawable == null) {
                if (backgroundFile(vault).exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    backgroundFile(vault).delete();
                }
                return null;
            } else {
                Point screenSize = AppHelper.getDisplaySize(context);
                Bitmap result = BitmapUtils.cropToFill(bitmapDrawable.getBitmap(),
                        screenSize.y, screenSize.x);
                bitmapDrawable = new BitmapDrawable(context.getResources(), result);

                cacheBackground(context, vault);
            }
        } else {
            // Try to load an existing oriented image
            String orientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "port" : "land";
            // Only the copy for the current orientation is read, e.g. bg_vault_land.jpg in
            // landscape; any orientation other than portrait counts as landscape.
            bitmapDrawable = (BitmapDrawable)
                    BitmapDrawable.createFromPath(backgroundFile(vault + "_" + orientation).getAbsolutePath());
        }
        if (bitmapDrawable != null) {
            // FILL stretches the bitmap over the whole window bounds.
            bitmapDrawable.setGravity(Gravity.FILL);
        }

        return bitmapDrawable;
    }

    /**
     * Builds <files dir>/assets/bg_<source>.jpg, e.g. source "vault_port" gives bg_vault_port.jpg.
     * It uses /data/data/<package> when getFilesDir returns null and creates the assets directory,
     * so callers can write the file at once.
     */
    @SuppressLint("SdCardPath")
    @NonNull
    public static File backgroundFile(@NonNull String source) {
        String bgName = "bg_" + source;

        File dirFromFilesDir = KeeperApp.getAppContext().getFilesDir();
        String defaultDir = "/data/data/" + KeeperApp.getAppContext().getPackageName();
        String dirPath = dirFromFilesDir != null ? dirFromFilesDir.getPath() : defaultDir;

        File f = new File(dirPath + "/assets/" + bgName + ".jpg");
        if (!f.getParentFile().exists()) {
            //noinspection ResultOfMethodCallIgnored
            f.getParentFile().mkdirs();
        }
        return f;
    }

    /**
     * Both copies must exist; if only one does, loadCachedBackground rebuilds both from the full
     * image.
     */
    private static boolean hasOrientedBackgrounds(@NonNull String source) {
        String bgName = "bg_" + source;

        File portrait = new File(KeeperApp.getAppContext().getApplicationContext().getFilesDir().getPath()
                + "/assets/" + bgName + "_port.jpg");
        File landscape = new File(KeeperApp.getAppContext().getApplicationContext().getFilesDir().getPath()
                + "/assets/" + bgName + "_land.jpg");
        return portrait.exists() && landscape.exists();
    }

    /**
     * Reports whether the downloaded vault image exists, whether or not vault mode is active.
     */
    public static boolean isVaultTheme() {
        return hasBackgroundFile("vault");
    }

    /**
     * Downloads without reapplying the theme, so the image appears only once applyBackground runs
     * again.
     */
    public static void ensureVaultBackground(Context context) {
        if (!hasBackgroundFile("vault")) {
            updateBackground(context, "vault", false);
        }
    }

    private static boolean hasBackgroundFile(@NonNull String source) {
        return backgroundFile(source).exists();
    }

    @NonNull
    public static Theme getCurrentTheme() {
        if (currentTheme != null) {
            return currentTheme;
        }

        String themeName = DatabaseManager.getString("theme");
        currentTheme = Theme.findByName(themeName);

        // A stored name that findByName cannot resolve falls back to defaultTheme.
        if (currentTheme == null) {
            currentTheme = defaultTheme;
        }

        return currentTheme;
    }

    /**
     * The fixed style goes on before applyBackground because its colorPrimary is what the window
     * shows while the vault image is missing or unreadable.
     */
    public static void enableVaultTheme(Activity context) {
        vaultActive = true;
        context.setTheme(2131820968);

        applyBackground(context);
        applyStatusBarColor(context);
    }

    public static void setThemeAndApply(Theme theme, Activity context) {
        setTheme(theme);
        applyTheme(context);
    }

    /**
     * Forms <base>/drawable-<size>/bg_<theme>.jpg with the theme lowercased, e.g. theme "Vault"
     * and size S give .../drawable-S/bg_vault.jpg; Locale.US keeps the lowercasing independent of
     * the device language.
     */
    private static String buildThemeUrl(Context context, String theme) {
        String size = context.getResources().getString(2131755517);
        return String.format("%s/drawable-%s/bg_%s.jpg", "https://vendor.example/android/themes", size, theme.toLowerCase(Locale.US));
    }

    /**
     * Returns at once for an empty name or no network; otherwise it downloads on the thread pool
     * and, back on the main thread, reapplies the theme after a success when reapply is set.
     */
    private static void updateBackground(final Context context, @NonNull final String vault, final boolean reapply) {
        if (TextUtils.isEmpty(vault) || (!new NetworkChecker(context).isAvailable())) {
            return;
        }

        new AsyncTask<Void, Void, Boolean>() {
            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                // The progress dialog is shown only from the settings screen; a window token error
                // just leaves it unset.
                if (context instanceof SettingsActivity) {
                    try {
                        progressDialog = ProgressDialog.show(context, context.getString(2131755248), context.getString(2131755140));
                        progressDialog.setCancelable(false);
                    } catch (WindowManager.BadTokenException e) {
                        // Don't worry if this fails
                    }
                }
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void[] params) {
                // The network is checked again because it may have dropped between scheduling and
                // running.
                if (!new NetworkChecker(context).isAvailable()) {
                    return false;
                }

                try {
                    String themeUrl = buildThemeUrl(context, vault);
                    downloadBackground(context, themeUrl, vault);
                } catch (IOException e) {
                    return false;
                }

                // Success means the file exists afterwards; downloadBackground deletes an empty
                // result, so an empty response counts as a failure.
                return hasVault(vault);
            }

            // Called from onPostExecute on the main thread; errors from dismissing a dialog whose
            // window is gone are ignored.
            protected void finishUpdate(Boolean result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    // Don't worry if this throws
                }

                if (result && reapply && context instanceof AppCompatActivity) {
                    applyTheme((AppCompatActivity) context);
                }

                // A failure is reported with a message dialog only on the settings screen;
                // elsewhere it passes silently.
                if (!result && context instanceof SettingsActivity && context instanceof AppCompatActivity) {
                    AppCompatActivity aContext = (AppCompatActivity) context;
                    BaseFragmentActivity.MessageDialogFragment
                            .newInstance(context.getString(2131755080),
                                    context.getString(2131755158),
                                    context.getString(2131755172))
                            .show(aContext.getSupportFragmentManager(), "ThemeUtil");
                }

                super.onPostExecute(result);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                finishUpdate(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    // Save cropped copies of the background for both orientations
    private static void cacheBackground(Context context, String vault) {
        // Decodes the stored full image again rather than using the caller's cropped bitmap, so
        // each copy is cut from the original.
        BitmapDrawable bitmapDrawable = loadBackground(context, vault, true);
        if (bitmapDrawable == null) {
            return;
        }

        Bitmap bitmap = BitmapUtils.drawableToBitmap(bitmapDrawable);
        Point displaySize = AppHelper.getDisplaySize(context);
        int orientation = context.getResources().getConfiguration().orientation;

        // Save the image in current orientation
        String orientationName = orientation == Configuration.ORIENTATION_PORTRAIT ? "port" : "land";
        // The current orientation is cut to (height, width) and the other to the swapped pair; on
        // a 1080 by 1920 portrait screen that gives port from (1920, 1080) and land from (1080,
        // 1920).
        Bitmap resultBitmap = BitmapUtils.cropToFill(bitmap, displaySize.y, displaySize.x);
        saveBitmap(resultBitmap, backgroundFile(vault + "_" + orientationName));

        // Save another orientation too
        orientationName = orientation == Configuration.ORIENTATION_PORTRAIT ? "land" : "port";
        resultBitmap = BitmapUtils.cropToFill(bitmap, displaySize.x, displaySize.y);
        saveBitmap(resultBitmap, backgroundFile(vault + "_" + orientationName));
    }

    /**
     * Write failures are silent: a file that can't be opened just leaves no copy, and the stream
     * is flushed and closed whenever it was opened.
     */
    private static void saveBitmap(Bitmap bitmap, File dest) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (FileNotFoundException e) {
            // Nothing to do if the file can't be opened
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Streams the response straight into bg_<vault>.jpg, truncating any earlier file. Only HTTP
     * errors reach the caller, wrapped as IOException; I/O errors are swallowed, and the caller
     * judges success by whether the file exists.
     */
    private static void downloadBackground(Context context, String url, String vault) throws IOException {
        FileOutputStream downloadOutputStream = null;
        try {
            try {
                downloadOutputStream = new FileOutputStream(backgroundFile(vault));
                new HttpRequester(context).download(url, downloadOutputStream);
                File downloadedFile = backgroundFile(vault);
                long contentLength = downloadedFile == null ? 0 : downloadedFile.length();
                // A zero-length file is removed so hasBackgroundFile does not treat a failed
                // download as present.
                if (contentLength < 1 && downloadedFile.canWrite()) {
                    downloadedFile.delete();
                }
            } catch (IOException exception) {
                // write failures are ignored; the caller checks whether the file exists
            } catch (HttpException exception) {
                throw new IOException(exception);
            }
        } finally {
            StreamUtils.closeQuietly(downloadOutputStream);
        }
    }

    /**
     * Null is ignored; otherwise the cache changes at once and the enum name is stored, which
     * findByName matches exactly whenever the cache is next empty.
     */
    public static void setTheme(Theme theme) {
        if (theme == null) {
            return;
        }
        currentTheme = theme;
        DatabaseManager.putPlainString("theme", theme.name());
    }

    public static int resolveActivityAttr(Activity context, @AttrRes int attr) {
        return resolveAttrResourceId(context, attr);
    }

    /**
     * resolveRefs is true, so a chain of references is followed to its final resource id; an
     * unresolved attribute leaves the id at 0.
     */
    public static int resolveAttrResourceId(Context context, @AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Does the same lookup as resolveAttrResourceId but returns the data field, which holds the
     * packed color for color attributes.
     */
    @ColorInt
    public static int resolveAttrData(Context context, @AttrRes int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * Reads the attribute from the given style instead of the context's theme, and recycles the
     * TypedArray after the value is copied out.
     */
    @ColorInt
    @SuppressWarnings("SameParameterValue")
    public static int getStyledValue(Context context, @StyleRes int styleResId, @AttrRes int resourceAttr) {
        TypedValue typedValue = new TypedValue();
        int[] attrs = {resourceAttr};
        TypedArray array = context.obtainStyledAttributes(styleResId, attrs);
        array.getValue(0, typedValue);
        array.recycle();
        return typedValue.data;
    }

    public static void applySelectableBackground(Context context, View view) {
        applySelectableBackground(context, view, false);
    }

    /**
     * On Lollipop and later a single drawable resource is used and pressedStateDisabled has no
     * effect. Older versions get a state list with 100 ms fades that uses one color for selected
     * and, unless disabled, for pressed.
     */
    public static void applySelectableBackground(Context context, View view, boolean pressedStateDisabled) {
        if (AppHelper.isLollipopOrLater()) {
            view.setBackgroundResource(2131231079);
        } else {
            StateListDrawable drawable = new StateListDrawable();
            drawable.setEnterFadeDuration(100);
            drawable.setExitFadeDuration(100);

            ColorDrawable colorDrawable = new ColorDrawable(
                    ew.getColor(context, 2131100061));
            drawable.addState(new int[]{android.R.attr.state_selected}, colorDrawable);
            if (!pressedStateDisabled) {
                drawable.addState(new int[]{android.R.attr.state_pressed}, colorDrawable);
            }

            view.setBackground(drawable);
        }
    }

    /**
     * The background resource must inflate to a GradientDrawable, because it is cast before being
     * tinted with the attribute's color.
     */
    public static void applyIconBackground(Context context, ImageView icon) {
        ColorDrawable colorDrawable = new ColorDrawable(ThemeUtil.resolveAttrData(context, 2130968680));
        icon.setBackgroundResource(2131231023);
        GradientDrawable iconBg = (GradientDrawable) icon.getBackground();
        iconBg.setColor(colorDrawable.getColor());
    }

    /**
     * Resolves against the context's current theme and recycles the TypedArray once the drawable
     * is taken.
     */
    public static Drawable getThemeDrawable(Context context, @AttrRes int attribute) {
        int[] attrs = { attribute };
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }
}
