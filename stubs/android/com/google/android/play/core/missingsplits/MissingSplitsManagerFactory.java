// Stand-in for Play Core's missing-splits check (not served): splits count as missing only when
// the manifest marks them required (meta-data "com.android.vending.splits.required") and none is
// installed.
package com.google.android.play.core.missingsplits;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MissingSplitsManagerFactory {
    private MissingSplitsManagerFactory() {
    }

    public static MissingSplitsManager create(Context context) {
        return new MissingSplitsManager() {
            @Override
            public boolean isMissingRequiredSplits() {
                try {
                    ApplicationInfo info = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    boolean required = info.metaData != null
                            && info.metaData.getBoolean("com.android.vending.splits.required");
                    return required && (info.splitSourceDirs == null || info.splitSourceDirs.length == 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean disableAppIfMissingRequiredSplits() {
                return isMissingRequiredSplits();
            }
        };
    }
}
