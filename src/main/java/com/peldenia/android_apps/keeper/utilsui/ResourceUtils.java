/*
 * Static helpers that look up resource ids by name through reflection on the R classes, tint and
 * fade drawables with theme colours, read raw resources and apply the app's two fonts. Name
 * lookups return 0 when no field matches, and getStringOrName then falls back to the name itself.
 * Most tint helpers end in tintDrawable(Drawable, int), which mutates before tinting. Many of them
 * take their colour from getDefaultIconColorRes, which prefers the colorIcon theme attribute and
 * falls back to colorOnSurface. ThemeUtil resolves theme attributes, and IOUtils copies and closes
 * streams.
 */
package com.peldenia.android_apps.keeper.utilsui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.peldenia.android_apps.keeper.utils.IOUtils;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

public class ResourceUtils {

    private static final String TAG = "ResourceUtils";

    /**
     * Reads the public static int field of R.layout with exactly this name. Any lookup failure is
     * swallowed and 0 is returned; Android never uses 0 as a resource id, so callers can test for
     * it.
     */
    public static int getLayoutId(String layoutName) {
        int id = 0;
        try {
            Class<?> layoutClass = R.layout.class;
            Field field = layoutClass.getField(layoutName);
            id = field.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {

        }

        return id;
    }

    /**
     * Same reflective lookup as getLayoutId, on R.drawable; 0 means no drawable has that name.
     */
    public static int getDrawableId(String name) {
        int id = 0;
        try {
            Class<?> drawableClass = R.drawable.class;
            Field field = drawableClass.getField(name);
            id = field.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {

        }

        return id;
    }

    public static int getStringId(String name) {
        int id = 0;
        try {
            Class<?> field = R.string.class;
            // Same reflective lookup on R.string; 0 means no string has that name.
            id = field.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {

        }

        return id;
    }

    public static String getStringOrName(Context context, String name) {
        String result;

        int id = getStringId(name);
        // The test id > 0 treats the 0 failure value as missing, so a name with no string resource
        // comes back as is: "foo_bar" returns "foo_bar".
        if (id > 0) {
            result = context.getResources().getString(id);
        } else {
            result = name;
        }

        return result;
    }


    public static Drawable getThemeTintedDrawable(Context context, int drawable, int attribute) {
        // The attribute is resolved to a colour resource id, which getTintedDrawable then turns
        // into a colour int.
        int color = ThemeUtil.getThemeColorResId(context, attribute);
        return getTintedDrawable(context, drawable, color);
    }

    public static Drawable getTintedDrawable(Context context, int drawable) {
        int color = getDefaultIconColorRes(context);
        return getTintedDrawable(context, drawable, color);
    }

    public static Drawable getTintedDrawable(Context context, int drawable, int color) {
        // color is a colour resource id, not a colour int; ContextCompat.getColor resolves it
        // before tinting.
        Drawable resultDrawable = ContextCompat.getDrawable(context, drawable);
        int colorInt = ContextCompat.getColor(context, color);
        ResourceUtils.tintDrawable(resultDrawable, colorInt);
        return resultDrawable;
    }

    public static Drawable getTintedDrawableCopy(Context context, Drawable drawable, int color) {
        Drawable.ConstantState state = drawable.getConstantState();
        // When a constant state exists, a new mutated drawable is built from it, so the source
        // keeps its own tint. Without one, the given drawable itself is wrapped and tinted.
        Drawable copyDrawable = DrawableCompat.wrap(state != null ? state.newDrawable().mutate() : drawable);
        DrawableCompat.setTint(copyDrawable.mutate(), ContextCompat.getColor(context, color));

        return copyDrawable;
    }

    public static Drawable getTintedCheckBoxButtonDrawable(Context context) {
        int buttonDrawable = getDefaultCheckBoxButtonDrawableResourceId(context);

        return getTintedDrawable(context, buttonDrawable);
    }

    private static int getDefaultCheckBoxButtonDrawableResourceId(Context context) {
        TypedValue outValue = new TypedValue();
        Theme theme = context.getTheme();

        // Resolves the platform listChoiceIndicatorMultiple attribute in the current theme,
        // following references, and returns the resource id behind it.
        theme.resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, outValue, true);

        return outValue.resourceId;
    }

    public static void tintDrawable(Context context, Drawable drawable) {
        // A null context or a null drawable returns silently, without tinting.
        if (context == null) {
            return;
        }

        if (drawable == null) {
            return;
        }

        int defaultColor = getDefaultIconColorRes(context);
        int color = ContextCompat.getColor(context, defaultColor);

        tintDrawable(drawable, color);
    }

    public static void tintDrawable(Context context, ImageView image) {
        // The image may have no drawable; tintDrawable(Drawable, int) then does nothing.
        Drawable drawable = image.getDrawable();

        int defaultColor = getDefaultIconColorRes(context);
        int color = ContextCompat.getColor(context, defaultColor);

        tintDrawable(drawable, color);
    }

    public static void tintDrawable(Context context, Drawable drawable, int themeColor) {
        if (drawable == null || context == null) {
            return;
        }

        // themeColor is a theme attribute, and the value ThemeUtil returns goes straight to
        // setTint as a colour int, with no ContextCompat.getColor step as in the other overloads.
        int attribute = ThemeUtil.getThemeAttributeData(context, themeColor);

        tintDrawable(drawable, attribute);
    }

    public static void tintDrawables(Context context, Drawable[] drawables) {
        // Null entries are skipped, and the rest take the default icon colour.
        for (Drawable drawable : Arrays.asList(drawables)) {
            if (drawable != null) {
                tintDrawable(context, drawable);
            }
        }
    }

    public static void tintColorIconText(Context context, TextView text) {
        int defaultColor = getDefaultIconColorRes(context);
        int color = ContextCompat.getColor(context, defaultColor);
        // Colours the text, not any drawable, with the same default icon colour the drawable
        // helpers use.
        text.setTextColor(color);
    }

    public static void tintDisabledDrawable(Context context, Drawable drawable) {
        int defaultColor = getDefaultIconColorRes(context);
        int color = ContextCompat.getColor(context, defaultColor);

        tintDrawable(drawable, color);
        // Alpha 100 of 255, about 39% opacity, is set after tinting so the drawable appears faded.
        drawable.setAlpha(100);
    }

    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return;
        }

        // mutate comes before setTint so the tint stays on this drawable, and the state shared
        // with other drawables from the same resource is left untouched.
        drawable.mutate();
        drawable.setTint(color);
    }

    private static int getDefaultIconColorRes(Context context) {
        // colorIcon is used when the theme defines it, and colorOnSurface otherwise; callers pass
        // the resolved result to ContextCompat.getColor as a colour resource id.
        int colorResourceId = R.attr.colorOnSurface; // fallback
        boolean hasAttr = ThemeUtil.isAttributeFound(context, R.attr.colorIcon);
        if (hasAttr) {
            colorResourceId = R.attr.colorIcon;
        }

        return ThemeUtil.getThemeAttribute(context, colorResourceId);
    }

    public static void setDrawableAlphaPercentage(Drawable drawable, int percentage) {
        if (drawable == null) {
            return;
        }

        // Maps 0 to 100 linearly onto 0 to 255 and truncates: 50 gives 127.5, stored as 127.
        // Values outside 0 to 100 are not clamped here.
        int alpha = (int) ((percentage / 100.0) * 255);
        drawable.setAlpha(alpha);
    }

    public static int getThemeAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();
        Theme theme = context.getTheme();

        theme.resolveAttribute(R.attr.colorAccent, typedValue, true);

        // Returns data, the resolved colour value itself, whereas getThemeColorForResource returns
        // a resource id.
        return typedValue.data;
    }

    /**
     * Example: TypedValue typedValue = new TypedValue();
     * theme.resolveAttribute(R.attr.textColorPrimary, typedValue, true);
     */
    public static int getThemeColorForResource(Context context, int attribute) {
        TypedValue typedValue = new TypedValue();
        Theme theme = context.getTheme();

        theme.resolveAttribute(attribute, typedValue, true);

        // Returns the resource the attribute refers to, after following references, rather than
        // the resolved colour.
        return typedValue.resourceId;
    }

    /**
     * @param dp The dp value to convert to px
     * @return The px value for the given dp value
     */
    public static int convertDp2Px(Context context, int dp) {
        Resources resources = context.getResources();
        // Unlike DisplayUtils.dipToPx, this truncates without rounding: 10 dp at density 2.75
        // gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.getDisplayMetrics()
        );
    }

    public static String getRawFileAsString(Context context, int resourceId) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(resourceId);
            IOUtils.copy(inputStream, byteArrayOutputStream);
        } catch (IOException e) {
            // An IOException during the copy returns an empty string instead of partial content;
            // the finally block still closes both streams.
            return "";
        } finally {
            IOUtils.close(inputStream);
            IOUtils.close(byteArrayOutputStream);
        }

        // The bytes are decoded with the platform default charset.
        return byteArrayOutputStream.toString();
    }

    public static Uri getRawResourceUri(Context context, int resourceId) {
        // The URI has the android.resource scheme, the package name as host and the numeric
        // resource id as path, a form that ContentResolver can open.
        return Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + context.getPackageName() + "/" + resourceId);
    }

    public static void applyKeeperTypeface(Context context, TextView text) {
        // Each apply method does nothing when the context or the view is null.
        if (context != null && text != null) {
            Typeface typeface = getKeeperTypeface(context);
            text.setTypeface(typeface);
        }
    }

    /**
     * Same as the TextView overload, but for a TextInputLayout, whose setTypeface styles its hint
     * and label text.
     */
    public static void applyKeeperTypeface(Context context, TextInputLayout text) {
        if (context != null && text != null) {
            Typeface typeface = getKeeperTypeface(context);
            text.setTypeface(typeface);
        }
    }

    public static void applyKeeperMonoTypeface(Context context, TextView text) {
        if (context != null && text != null) {
            Typeface typeface = getKeeperMonoTypeface(context);
            text.setTypeface(typeface);
        }
    }

    public static Typeface getKeeperTypeface(Context context) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.overpass_font_family);
        return typeface;
    }

    public static Typeface getKeeperMonoTypeface(Context context) {
        // applyKeeperMonoTypeface uses this font for text shown in monospace.
        Typeface typeface = ResourcesCompat.getFont(context, R.font.pt_mono_regular);
        return typeface;
    }
}
