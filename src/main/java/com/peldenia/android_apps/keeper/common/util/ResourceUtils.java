/*
 * Looks up resource ids by name through reflection on the generated R classes, tints drawables
 * with theme colors, reads raw resources and applies the app's fonts. The name lookups return 0
 * when no field exists, which getStringOrName uses to fall back to the name itself. Most tinting
 * funnels into tintDrawable(Drawable, int), which mutates the drawable before tinting it. Theme
 * colors mostly come from ThemeUtil attribute lookups that yield color resource ids, later
 * resolved with ContextCompat.getColor.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

@SuppressWarnings("unused")
public class ResourceUtils {
    private static final String TAG = ResourceUtils.class.getSimpleName();

    /**
     * Get the layout resource id for the given layout name.
     *
     * @return The resource id or 0 if the name can not be found.
     */
    public static int getLayoutId(String name) {
        try {
            // getInt(null) reads the static field; a name absent from R.layout throws
            // NoSuchFieldException, which is caught and turned into 0.
            return R.layout.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException error) {
            return 0;
        }
    }

    /**
     * Get the drawable resource id for the given drawable name.
     *
     * @return The resource id or 0 if the name can not be found.
     */
    public static int getDrawableId(String name) {
        try {
            return R.drawable.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException error) {
            return 0;
        }
    }

    /**
     * Get the string resource id for the given string name.
     *
     * @return The resource id or 0 if the name can not be found.
     */
    public static int getStringId(String name) {
        try {
            return R.string.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException error) {
            return 0;
        }
    }

    /**
     * Get the string value for the given string name. Try to find a local resource
     * if one is not found then the string itself is returned.
     *
     * @return return the name if no local resource can be found.
     */
    public static String getStringOrName(Context context, String name) {
        int id = getStringId(name);
        // A failed lookup gives 0, so a name with no matching string resource comes back
        // unchanged.
        if (id > 0)
            return context.getResources().getString(id);
        else
            return name;
    }


    // Get the drawable resource and tint it with the default icon color
    public static Drawable getTintedDrawable(Context context, @DrawableRes int resId) {
        // The default tint is the color referenced by the theme's colorIcon attribute.
        return getTintedDrawable(context, resId, ThemeUtil.getThemeAttribute(context, R.attr.colorIcon));
    }

    // Get the drawable resource and tint it with the given color
    public static Drawable getTintedDrawable(Context context, @DrawableRes int resId, int tintColorId) {
        final Drawable drawable = ContextCompat.getDrawable(context, resId);
        tintDrawable(drawable, ContextCompat.getColor(context, tintColorId));
        return drawable;
    }

    // Get the tinted drawable
    public static Drawable getTintedDrawableCopy(Context context, @NonNull Drawable drawable, int colorId) {
        Drawable.ConstantState state = drawable.getConstantState();
        // A fresh mutated instance from the constant state keeps the tint off the passed drawable;
        // without a constant state the original itself is wrapped and tinted.
        Drawable drawableCopy = DrawableCompat.wrap(state != null ? state.newDrawable().mutate() : drawable);
        DrawableCompat.setTint(drawableCopy.mutate(), ContextCompat.getColor(context, colorId));
        return drawableCopy;
    }

    //get a tinted CheckboxButtonDrawable by setter - setButtonDrawable(@DrawableRes int drawableResId)
    public static Drawable getTintedCheckBoxButtonDrawable(Context context) {
        return getTintedDrawable(context, getDefaultCheckBoxButtonDrawableResourceId(context));
    }

    private static int getDefaultCheckBoxButtonDrawableResourceId(Context context) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, resourceId holds the drawable behind the platform's
        // multiple-choice indicator attribute.
        context.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, value, true);
        return value.resourceId;
    }

    public static void tintDrawable(Context context, Drawable drawable) {
        // A null context returns silently and leaves the drawable untouched.
        if (context == null) return;
        tintDrawable(drawable, ContextCompat.getColor(context, ThemeUtil.getThemeAttribute(context, R.attr.colorIcon)));
    }

    public static void tintDrawable(Context context, ImageView imageview) {
        tintDrawable(imageview.getDrawable(), ContextCompat.getColor(context, ThemeUtil.getThemeAttribute(context, R.attr.colorIcon)));
    }

    public static void tintDrawable(Context context, Drawable drawable, @AttrRes int attributeId) {
        if (drawable == null || context == null) return;
        // Unlike the other overloads, the attribute's resolved data is used directly as the color
        // int, not as a resource id.
        tintDrawable(drawable, ThemeUtil.getThemeAttributeData(context, attributeId));
    }

    public static void tintDrawables(Context context, Drawable[] drawables) {
        // Null entries are skipped, so arrays with empty slots can be passed as they are.
        for (Drawable drawable : Arrays.asList(drawables)) {
            if (drawable != null)
                tintDrawable(context, drawable);
        }
    }

    public static void tintColorIconText(Context context, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, ThemeUtil.getThemeAttribute(context, R.attr.colorIcon)));
    }

    /**
     * Tint drawable to color icon attribute and then change the alpha to indicate disabled
     *
     * @param context  application context
     * @param drawable drawable to alter
     */
    public static void tintDisabledDrawable(Context context, Drawable drawable) {
        tintDrawable(drawable, ContextCompat.getColor(context, ThemeUtil.getThemeAttribute(context, R.attr.colorIcon)));
        // Alpha 100 out of 255 leaves the icon about 39 percent opaque.
        drawable.setAlpha(100);
    }

    public static void tintFloatingActionButton(FloatingActionButton fab) {
        tintDrawable(fab.getDrawable(), Color.BLACK);
    }

    public static void tintDrawable(Drawable drawable, int color) {
        // Mutating first gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        drawable.mutate();
        drawable.setTint(color);
    }

    public static void setDrawableAlphaPercentage(Drawable drawable, int percent) {
        if (drawable == null) return;
        // Percent is scaled onto 0 to 255 and truncated: 50 gives 127.5, stored as 127.
        drawable.setAlpha((int) ((percent / 100d) * 0xFF));
    }

    public static int getThemeAccentColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        // data holds the resolved color value itself, whereas getThemeColorForResource returns the
        // resource id.
        return value.data;
    }

    public static int getThemeColorForResource(Context context, int resource) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(resource, value, true);
        // Callers get a resource id, which must still go through ContextCompat.getColor to become
        // a color.
        return value.resourceId;
    }

    public static int convertDip2Pixels(Context context, int dip) {
        Resources resources = context.getResources();
        // applyDimension returns a float that the cast truncates, so 3 dip at density 1.5 gives 4
        // here, where the rounding in DisplayUtils.dipToPx gives 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
    }

    public static String getRawFileAsString(Context context, int rawResource) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        String text = "";
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawResource);
            // Bytes are buffered in memory in full before conversion.
            IOUtils.copy(in, output);

            // toString decodes the bytes with the platform default charset.
            text = output.toString();
        } catch (IOException ignored) {
        } finally {
            IOUtils.close(in);
            IOUtils.close(output);
        }

        // On an IOException the initial value is returned, so callers never receive null.
        return text;
    }

    public static Uri getRawResourceUri(Context context, @RawRes int rawResourceId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getPackageName() + "/" + rawResourceId);
    }

    public static void applyKeeperTypeface(@NonNull Context context, TextView textView) {
        // NonNull is not enforced at runtime, so a null context or view returns silently.
        if (context == null || textView == null) return;
        textView.setTypeface(getKeeperTypeface(context));
    }

    public static void applyKeeperTypeface(@NonNull Context context, TextInputLayout textInputLayout) {
        if (context == null || textInputLayout == null) return;
        textInputLayout.setTypeface(getKeeperTypeface(context));
    }

    public static void applyKeeperMonoTypeface(@NonNull Context context, TextView textView) {
        if (context == null || textView == null) return;
        textView.setTypeface(getKeeperMonoTypeface(context));
    }

    public static Typeface getKeeperTypeface(@NonNull Context context) {
        // Both typefaces load from font resources through ResourcesCompat, so these calls work
        // below the platform's own font resource support.
        return ResourcesCompat.getFont(context, R.font.overpass);
    }

    public static Typeface getKeeperMonoTypeface(@NonNull Context context) {
        return ResourcesCompat.getFont(context, R.font.overpass_mono);
    }
}
