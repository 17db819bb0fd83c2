/*
 * Holds app-wide theme state in two static fields: the chosen Theme, loaded once from a database
 * setting and cached, and a flag for the login theme, which swaps the gradient background for a
 * fixed image. setSelectedTheme applies the chosen style to a context and, for an activity, its
 * status bar color and window background. setLoginTheme and unsetLoginTheme switch the flag and
 * reapply. The other helpers read colors, resource ids and drawables from theme attributes, either
 * through the context's active theme or from a given style.
 */
package com.peldenia.android_apps.keeper.common.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.theme.background.BackgroundImage;
import com.peldenia.android_apps.keeper.common.theme.background.BackgroundImageHelper;

import java.util.Objects;

public class ThemeUtil {
    private static final String THEME_SETTING = "theme";
    public static final Theme DEFAULT_THEME = Theme.CLASSIC_BLUE;
    /**
     * Null means not loaded yet; getCurrentTheme fills it, while clearTheme and clearUserTheme
     * empty it.
     */
    private static Theme mCurrentTheme;

    /**
     * While true, applyBackground uses the vault outline image instead of the user's gradient.
     */
    private static boolean mInLoginTheme = false;

    public static void setSelectedTheme(Context context) {
        // Must run before the status bar and background steps, since both resolve attributes from
        // the theme just set.
        context.setTheme(getCurrentTheme().getStyleId());
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            setStatusBarColor(activity);
            applyBackground(activity);
        }
    }

    private static void setStatusBarColor(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            // Reads statusBarColor from the activity's current theme; a null activity or window is
            // skipped.
            activity.getWindow().setStatusBarColor(getThemeAttributeData(activity, android.R.attr.statusBarColor));
        }
    }

    public static void setStatusBarBlack(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.BLACK);
    }

    /**
     * Clears the status bar's system UI flags (such as the light status bar), so the status bar
     * draws in its plain form over the theme's color.
     */
    public static void removeStatusBarFlags(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Clears only the light-status-bar bit and keeps every other visibility flag as it was.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void unsetLoginTheme(Activity activity) {
        // The flag is cleared before setSelectedTheme so applyBackground picks the gradient again.
        mInLoginTheme = false;
        if (activity != null) {
            ThemeUtil.setSelectedTheme(activity);
        }
    }

    public static void applyBackground(@NonNull Activity activity) {
        Objects.requireNonNull(activity);
        if (mInLoginTheme) {
            applyBackgroundImage(activity, BackgroundImage.VAULT_OUTLINE);
        } else {
            Theme userTheme = getCurrentTheme();
            activity.getWindow().setBackgroundDrawable(userTheme.getGradientBackgroundForWindow(activity));
        }
    }

    public static void applyBackgroundImage(@NonNull Activity activity, BackgroundImage backgroundImage) {
        BackgroundImageHelper imageLoader = new BackgroundImageHelper(activity);
        BitmapDrawable drawable = imageLoader.getBackgroundImage(backgroundImage);
        if(drawable == null) {
            // Falls back to the resource behind colorPrimary when the image can't be loaded.
            activity.getWindow().setBackgroundDrawableResource(getThemeAttribute(activity, R.attr.colorPrimary));
        } else {
            activity.getWindow().setBackgroundDrawable(drawable);
        }
    }

    public static Theme getCurrentTheme() {
        if (mCurrentTheme != null) {
            return mCurrentTheme;
        }

        // A missing or unknown stored name gives null from Theme.getThemeForName and ends at
        // DEFAULT_THEME; the result is cached, so a changed setting is read again only after
        // clearTheme or clearUserTheme.
        String rawTheme = Database.getStringSetting(THEME_SETTING);
        mCurrentTheme = Theme.getThemeForName(rawTheme);
        if (mCurrentTheme == null) {
            mCurrentTheme = DEFAULT_THEME;
        }
        return mCurrentTheme;
    }

    public static void clearTheme() {
        mInLoginTheme = false;
        mCurrentTheme = null;
    }

    /**
     * Unlike clearTheme, this leaves the login flag as it is.
     */
    public static void clearUserTheme() {
        mCurrentTheme = null;
    }

    /**
     * theme is a style resource id, not a Theme value; the flag is set before applyBackground so
     * the vault image is used.
     */
    public static void setLoginTheme(Activity activity, int theme) {
        mInLoginTheme = true;
        activity.setTheme(theme);
        applyBackground(activity);
        setStatusBarColor(activity);
    }

    public static void setNLoadTheme(Theme theme, Activity activity) {
        // Stores first and then applies, so setSelectedTheme reads the new theme from the cache.
        setTheme(theme);
        ThemeUtil.setSelectedTheme(activity);
    }

    public static void setTheme(Theme theme) {
        // A null theme is ignored, leaving both the cached and the stored theme unchanged.
        if (theme == null) {
            return;
        }

        mCurrentTheme = theme;
        // Stores the enum name, which Theme.getThemeForName matches exactly on the next load.
        Database.setStringSettingPlaintext(THEME_SETTING, theme.name());
    }

    public static int getThemeAttribute(Activity activity, int attr) {
        return getThemeAttribute((Context) activity, attr);
    }

    public static int getThemeAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // Gives the resource id of the resolved value, or 0 when the attribute is not found, since
        // a new TypedValue starts at zero.
        return value.resourceId;
    }

    public static int getThemeAttributeData(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // Gives the raw data, such as a color int, or 0 when the attribute is not found.
        return value.data;
    }

    public static int getThemeAttributeData(Context context, int styleId, int attr) {
        int value = 0;
        TypedValue outValue = new TypedValue();
        // Reads from the given style instead of the context's current theme, and recycles the
        // TypedArray right after; an absent attribute leaves the result at 0.
        TypedArray a = context.obtainStyledAttributes(styleId, new int[] { attr });
        a.getValue(0, outValue);
        a.recycle();
        value = outValue.data;
        return value;
    }

    public static int getThemedResourceId(Context context, int styleId, int attr) {
        int value = 0;
        TypedArray a = context.obtainStyledAttributes(styleId, new int[] { attr });
        // Yields 0 when the style holds no resource for attr.
        value = a.getResourceId(0, 0);
        a.recycle();
        return value;
    }

    public static boolean isAttributeFound(Context context, int attr) {
        TypedValue value = new TypedValue();
        // True only when attr resolves in the context's current theme.
        return context.getTheme().resolveAttribute(attr, value, true);
    }

    public static boolean isKeeperTheme(Context context){
        // Whether the current theme defines colorIcon decides the result.
        return isAttributeFound(context, R.attr.colorIcon);
    }

    /**
     * Use this function for icons that are in the Actionbar and need to have the color of the theme applied to them.
     * Not necessary for all icons to use this, just the ones that change color with the theme changes.
     *
     * @param context
     * @param res
     * @return new drawable that will be the exact same icon and the same color as colorAccent.
     */
    public static Drawable getIconWithAccentColor(Context context, @DrawableRes int res) {
        int[] colorAttr = new int[] { R.attr.colorAccent };
        TypedArray a = context.obtainStyledAttributes(colorAttr);
        // Falls back to cyan when the theme has no colorAccent.
        int color = a.getColor(0, Color.CYAN);
        a.recycle();

        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), res, context.getTheme());
        // MULTIPLY scales each pixel by the accent, so white areas take the accent color and
        // transparent areas stay transparent.
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    public static void applyRippleBackground(Context context, View view) {
        applyRippleBackground(context, view, false);
    }

    public static void applyRippleBackground(Context context, View view, boolean isOval) {
        view.setBackgroundResource(R.drawable.ripple);
    }

    public static void applyIconBackgroundColor(Context context, ImageView image) {
        ColorDrawable color = new ColorDrawable(getThemeAttributeData(context, R.attr.colorIcon));
        image.setBackgroundResource(R.drawable.icon_circle_background);
        // The cast holds only if icon_circle_background inflates to a GradientDrawable; setColor
        // then fills it with the theme's colorIcon.
        GradientDrawable background = (GradientDrawable) image.getBackground();
        background.setColor(color.getColor());
    }

    public static Drawable getThemedDrawable(final Context context, int attr) {
        final int[] pullUpDie = new int[]{attr};
        final TypedArray typedValue = context.obtainStyledAttributes(pullUpDie);
        // Resolved against the context's current theme; null when the attribute is not defined.
        final Drawable drawable = typedValue.getDrawable(0);
        typedValue.recycle();
        return drawable;
    }
}
