/*
 * Lists the app's color themes, each bound to a style resource, and builds window backgrounds from
 * the start and end colors that style defines. findByName turns a stored name into a constant, and
 * createBackground sizes a radial gradient to the display through createGradient.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;

import com.yalantis.ucrop.R;

public enum Theme {
    BLUE(2131820957),
    DEEP_OCEAN(2131820959),
    GREEN_BLUE(2131820963),
    GREEN(2131820962),
    PHOENIX(2131820970),
    RED(2131820971),
    FLAME(2131820960),
    GLAM(2131820961),
    BURGUNDY(2131820958),
    METAL(2131820969);

    private final int resourceId;

    Theme(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Matches the constant name first, exactly and case-sensitively, which is the form
     * ThemeUtil.setTheme stores; otherwise the ColorTheme lookup supplies a palette, and null
     * means neither matched.
     */
    public static Theme findByName(String name) {
        // try to fetch Theme first
        for (Theme theme : values()) {
            if (theme.name().equals(name)) {
                return theme;
            }
        }

        // fall back to the ColorTheme names
        ColorTheme colorTheme = ColorTheme.fromString(name);
        if (colorTheme != null) {
            return colorTheme.getPalette();
        }

        return null;
    }

    public GradientDrawable createBackground(Context context) {
        Point displaySize = AppHelper.getDisplaySize(context);
        return createGradient(context, displaySize.x, displaySize.y);
    }

    @SuppressWarnings("WeakerAccess")
    public GradientDrawable createGradient(Context context, float width, float height) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{getStartColor(context),
                getEndColor(context)});
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The radius is 1.5 times the longer side, e.g. a 1080 by 1920 display gives 2880, so the
        // gradient reaches past the far corner from the origin.
        gradientDrawable.setGradientRadius(Math.max(width, height) * 1.5f);
        gradientDrawable.setGradientCenter(0, 0);
        gradientDrawable.setDither(true);
        return gradientDrawable;
    }

    /**
     * Reads the attribute from this constant's style rather than the context's current theme, so
     * the colors belong to this theme even while another one is applied.
     */
    private int getStartColor(Context context) {
        return ThemeUtil.getStyledValue(context, getResourceId(), 2130968790);
    }

    private int getEndColor(Context context) {
        return ThemeUtil.getStyledValue(context, getResourceId(), 2130968789);
    }

    public int getStatusBarColor(Context context) {
        return ThemeUtil.getStyledValue(context, getResourceId(), 2130969005);
    }

    @SuppressWarnings("unused")
    public int getAccentColor(Context context) {
        return ThemeUtil.getStyledValue(context, getResourceId(), R.attr.colorAccent);
    }

    public int getResourceId() {
        return resourceId;
    }
}
