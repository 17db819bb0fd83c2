/*
 * Applies the user's chosen theme and system-bar colors to activities, and resolves theme
 * attributes into color ints, resource ids, drawables or presence checks. The selected Theme is
 * read once from the settings key "theme", cached in a static field, and reused until
 * clearUserTheme or setUserTheme changes it; setUserTheme also saves the name in plaintext. The
 * three navigation-bar helpers pick a color and all call setNavigationBarColor, which sets the
 * light-icon flag before the color. Attribute helpers resolve against the context's current theme
 * or, where a style id is given, against that style through a TypedArray recycled after a single
 * read.
 */
package com.peldenia.android_apps.keeper.utilsui.theme;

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
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.res.ResourcesCompat;

import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;
import com.peldenia.android_apps.keeper.utilsui.R;
import com.peldenia.android_apps.keeper.utilsui.theme.background.BackgroundImage;
import com.peldenia.android_apps.keeper.utilsui.theme.background.BackgroundImageHelper;

public class ThemeUtil {

  private static final String TAG = "ThemeUtil";

  public static final Theme DEFAULT_THEME = Theme.Default;

  /**
   * Process-wide cache of the resolved theme; null means settings are read again on the next
   * getCurrentUserTheme call.
   */
  private static Theme currentUserTheme;

  public static void applyUserTheme(Context context, ThemeVersion themeVersion) {
    // This local shadows the static field; getCurrentUserTheme fills the cache as a side effect.
    Theme currentUserTheme = getCurrentUserTheme(context);

    switch (themeVersion) {
      case M2:
        context.setTheme(currentUserTheme.getM2StyleId());
        break;
      case M3:
        context.setTheme(currentUserTheme.getM3StyleId());
        break;
      default:
        // Reached for any ThemeVersion constant other than M2 and M3, so adding a version needs a
        // new case here.
        throw new UnsupportedOperationException("Theme version not supported - " + themeVersion.name());
    }
  }

  public static void setStatusBarBlack(@NonNull Activity activity) {
    Window window = activity.getWindow();
    window.setStatusBarColor(Color.BLACK);
  }

  public static void setNavigationBarColorToUserTheme(@NonNull Activity activity) {
    Window window = activity.getWindow();
    int color = getCurrentUserTheme(activity).getUserPrimaryColor(activity);
    setNavigationBarColor(window, color, false);
  }

  public static void setNavigationBarColorToSurface(@NonNull Activity activity) {
    Window window = activity.getWindow();
    int surfaceColorI = getThemeColorInt(activity, R.attr.colorSurface);
    // The light flag is set only in day mode, giving dark navigation icons on the surface color;
    // in night mode the icons stay light.
    setNavigationBarColor(window, surfaceColorI, !DayNightUtils.isNightMode(activity));
  }

  public static void setNavigationBarColorToBottomBarColor(@NonNull Activity activity) {
    Window window = activity.getWindow();
    int bottomBarColor = getThemeColorInt(activity, R.attr.colorSurfaceInverse);
    setNavigationBarColor(window, bottomBarColor, false);
  }

  public static void setNavigationBarColor(@NonNull Window window, @ColorInt int color, boolean isLight) {
    // Only the light-navigation bit is changed, so other system UI visibility flags already on the
    // decor view are kept; false clears it with a masked AND.
    int flags = window.getDecorView().getSystemUiVisibility();
    if (isLight) {
      flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
    } else {
      flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
    }

    window.getDecorView().setSystemUiVisibility(flags);
    window.setNavigationBarColor(color);
  }

  public static void applyBackgroundImage(@NonNull Activity activity, BackgroundImage backgroundImage) {
    BackgroundImageHelper backgroundImageHelper = new BackgroundImageHelper(activity);
    BitmapDrawable backgroundDrawable = backgroundImageHelper.getBackgroundImage(backgroundImage);
    if (backgroundDrawable == null) {
      // No usable bitmap, so the window falls back to the resource id that colorPrimary resolves
      // to in the activity's theme.
      activity.getWindow().setBackgroundDrawableResource(getThemeAttribute(activity, R.attr.colorPrimary));
      return;
    }

    activity.getWindow().setBackgroundDrawable(backgroundDrawable);
  }

  public static Theme getCurrentUserTheme(@NonNull Context context) {
    Theme theme;
    if (currentUserTheme != null) {
      theme = currentUserTheme;
    } else {
      // Settings are read only on a cache miss; if getThemeForName returns null for the stored
      // name, DEFAULT_THEME is used and then cached, so later calls skip settings.
      String currentUserThemeName = new SettingsProvider(context).getSettings().getString("theme");
      theme = Theme.getThemeForName(currentUserThemeName);

      if (theme == null) {
        theme = DEFAULT_THEME;
      }

      currentUserTheme = theme;
    }
    return theme;
  }

  public static void clearUserTheme() {
    currentUserTheme = null;
  }

  public static void setUserTheme(Theme theme, Context context) {
    // A null theme is ignored, leaving both the cache and the stored setting unchanged.
    if (theme == null) {
      return;
    }
    currentUserTheme = theme;
    // Saved under the same "theme" key that getCurrentUserTheme reads, so a later cache miss
    // resolves to this theme by its name.
    new SettingsProvider(context).getSettings().save("theme", theme.name(), SettingsInterface.Options.PLAINTEXT);
  }

  public static int getThemeColorInt(Context context, @AttrRes int colorId) {
    // Returns TypedValue.data, which for a color attribute is the ARGB value; getThemeColorResId
    // returns the resource id instead.
    return getThemeAttributeData(context, colorId);
  }

  public static int getThemeColorResId(Context context, @AttrRes int colorId) {
    return getThemeAttribute(context, colorId);
  }

  public static int getThemeAttribute(Context context, @AttrRes int attributeId) {
    TypedValue typedValue = new TypedValue();
    // resolveRefs true follows references, so resourceId names the final resource rather than an
    // intermediate attribute.
    context.getTheme().resolveAttribute(attributeId, typedValue, true);
    return typedValue.resourceId;
  }

  public static int getThemeAttributeData(Context context, @AttrRes int attributeId) {
    TypedValue typedValue = new TypedValue();
    context.getTheme().resolveAttribute(attributeId, typedValue, true);
    return typedValue.data;
  }

  public static int getThemeAttributeData(Context context, @StyleRes int styleId, @AttrRes int attributeId) {
    TypedValue typedValue = new TypedValue();
    // Resolves against the given style instead of the context theme; the array holds one
    // attribute, hence index 0, and recycle returns it to the pool after reading.
    TypedArray styledAttributes = context.obtainStyledAttributes(styleId, new int[]{attributeId});
    styledAttributes.getValue(0, typedValue);
    styledAttributes.recycle();
    return typedValue.data;
  }

  public static int getThemedResourceId(Context context, @StyleRes int styleId, @AttrRes int attributeId) {
    TypedArray styledAttributes = context.obtainStyledAttributes(styleId, new int[]{attributeId});
    // Yields 0 when the style does not define the attribute as a resource.
    int id = styledAttributes.getResourceId(0, 0);
    styledAttributes.recycle();
    return id;
  }

  /**
   * Checks whether an attribute is defined for this theme.
   *
   * @param attributeId Attribute resourceId, e.g. android.R.attr.colorPrimary
   */
  public static boolean isAttributeFound(Context context, @AttrRes int attributeId) {
    TypedValue typedValue = new TypedValue();
    // The boolean from resolveAttribute is the answer; the resolved value itself is discarded.
    return context.getTheme().resolveAttribute(attributeId, typedValue, true);
  }

  public static boolean isM3Theme(Context context) {
    // Theme families are told apart by marker attributes: colorPrimaryContainer for M3, colorIcon
    // for M2 Keeper themes and colorKeeperBlue for M3 Keeper themes.
    return isAttributeFound(context, R.attr.colorPrimaryContainer);
  }

  public static boolean isM2KeeperTheme(Context context) {
    return isAttributeFound(context, R.attr.colorIcon);
  }

  public static boolean isM3KeeperTheme(Context context) {
    return isAttributeFound(context, R.attr.colorKeeperBlue);
  }

  public static boolean isKeeperTheme(Context context) {
    return isM2KeeperTheme(context) || isM3KeeperTheme(context);
  }

  @ColorInt
  public static int getCompatOnSurfaceColor(Context context) {
    // Example: a non-M3 theme in night mode gives Color.WHITE, in day mode Color.BLACK.
    return isM3Theme(context) ? getThemeColorInt(context, R.attr.colorOnSurface) : (DayNightUtils.isNightMode(context) ? Color.WHITE : Color.BLACK);
  }

  public static Drawable getIconWithAccentColor(Context context, int iconResId) {
    TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.colorAccent});
    // Falls back to Color.CYAN when the theme defines no colorAccent.
    int accentColor = typedArray.getColor(0, Color.CYAN);
    typedArray.recycle();
    Drawable icon = ResourcesCompat.getDrawable(context.getResources(), iconResId, context.getTheme());
    // MULTIPLY scales each channel by the accent, so white areas of the icon take the accent color
    // and black areas stay black.
    icon.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
    return icon;
  }

  public static void applyIconBackgroundThemeColor(Context context, ImageView imageView, int backgroundColorResId) {
    // backgroundColorResId is resolved as a theme attribute, not a color resource; the
    // ColorDrawable only carries the resulting color.
    ColorDrawable backgroundDrawable = new ColorDrawable(getThemeColorInt(context, backgroundColorResId));
    imageView.setBackgroundResource(R.drawable.icon_circle_background);
    // The background must be set first; the cast requires icon_circle_background to inflate to a
    // GradientDrawable.
    GradientDrawable backgroundCircle = (GradientDrawable) imageView.getBackground();
    backgroundCircle.setColor(backgroundDrawable.getColor());
  }

  public static Drawable getThemedDrawable(@NonNull Context context, int themeAttrId) {
    TypedArray array = context.obtainStyledAttributes(new int[]{themeAttrId});
    // Null when the theme does not define the attribute, so callers must handle a null drawable.
    Drawable drawable = array.getDrawable(0);
    array.recycle();
    return drawable;
  }
}
