package unnamed;

public enum DeviceBrand {
    BLACKBERRY,
    SONIM,
    HUAWEI,
    OTHER;

    /**
     * A brand matches when the lowercased build brand contains the lowercased constant name.
     * Checks run in declaration order, the first hit wins, and no match gives OTHER.
     */
    public static DeviceBrand detect() {
        if(android.os.Build.BRAND.toLowerCase(LocaleHelper.INSTANCE.getLocale()).contains(BLACKBERRY.toString().toLowerCase(LocaleHelper.INSTANCE.getLocale()))) {
            return BLACKBERRY;
        } else if(android.os.Build.BRAND.toLowerCase(LocaleHelper.INSTANCE.getLocale()).contains(SONIM.toString().toLowerCase(LocaleHelper.INSTANCE.getLocale()))) {
            return SONIM;
        } else if(android.os.Build.BRAND.toLowerCase(LocaleHelper.INSTANCE.getLocale()).contains(HUAWEI.toString().toLowerCase(LocaleHelper.INSTANCE.getLocale()))) {
            return HUAWEI;
        } else {
            return OTHER;
        }
    }
}
