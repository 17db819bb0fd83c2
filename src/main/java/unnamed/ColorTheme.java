/*
 * Maps each selectable color theme to the Theme palette it uses, and turns user-entered text back
 * into a theme.
 */
package unnamed;

public enum ColorTheme {
	LIGHT_LIGHT_GREEN(Theme.GREEN_BLUE),
	LIGHT_BLUE_GREY(Theme.GREEN_BLUE),
	LIGHT_ORANGE(Theme.GREEN_BLUE),
	DARK_LIGHT_GREEN(ThemeDefaults.defaultTheme),
	DARK_BLUE_GREY(Theme.METAL),
	DARK_ORANGE(Theme.METAL),
	BLUE(Theme.DEEP_OCEAN),
	CAMO(Theme.METAL),
	PINK(Theme.RED),
	LEAF(Theme.GREEN),
	WOOD(Theme.METAL),
	DOTS(Theme.BURGUNDY),
	CITY(Theme.METAL),
	GOLD(Theme.PHOENIX),
	EBONY(Theme.METAL),
	RED(Theme.FLAME),
	METAL(Theme.METAL),
	GREEN(Theme.GREEN);

	private Theme palette;

	ColorTheme(Theme palette) {
		this.palette = palette;
	}

	public Theme getPalette() {
		return palette;
	}

	/**
	 * Trims the text, turns each single space into an underscore and compares ignoring case, so "
	 * dark blue grey " resolves to DARK_BLUE_GREY; blank or unmatched text returns null.
	 */
	public static ColorTheme fromString(String string) {
		if (StringUtils.isBlank(string)) return null;
		string = string.trim().replaceAll(" ", "_");
		for (ColorTheme colorTheme : ColorTheme.values()) {
			if (string.equalsIgnoreCase(colorTheme.name())) {
				return colorTheme;
			}
		}
		return null;
	}
}
