package unnamed;

import com.peldenia.android_apps.keeper.autofill.data.IgnoreClassification;

import java.util.List;

@dbc(a = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0013\u0012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\u0002\u0010\u0005R\u0017\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\b", b = {"Lcom/peldenia/android_apps/keeper/autofill/data/IgnoreConfig;", "", "overrideClassifications", "", "Lcom/peldenia/android_apps/keeper/autofill/data/IgnoreClassification;", "(Ljava/util/List;)V", "getOverrideClassifications", "()Ljava/util/List;", "app_gplayProductionRelease"})
public final class IgnoreConfig {
    private final List<IgnoreClassification> overrideClassifications;

    public IgnoreConfig(List<? extends IgnoreClassification> overrideClassifications) {
        den.b(overrideClassifications, "overrideClassifications");
        this.overrideClassifications = (List<IgnoreClassification>) overrideClassifications;
    }

    public final List<IgnoreClassification> getOverrideClassifications() {
        return this.overrideClassifications;
    }
}
