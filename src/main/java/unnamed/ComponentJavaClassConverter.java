/*
 * Exposes one conversion, a ComponentName passed through ddf.a, as the shared INSTANCE, which also
 * reports a name, a signature string and an owner built by dez.a.
 */
package unnamed;

import android.content.ComponentName;

@dbc
public final class ComponentJavaClassConverter
        extends dew {

    public static final dgf INSTANCE = new ComponentJavaClassConverter();

    @Override
    public Object a(Object object) {
        // Any argument that is not a ComponentName fails here with ClassCastException.
        final ComponentName componentName = (ComponentName) object;

        return ddf.a(componentName);
    }

    ComponentJavaClassConverter() {
    }

    @Override
    public String a() {
        return "javaClass";
    }

    @Override
    public String b() {
        return "getJavaClass(Ljava/lang/Object;)Ljava/lang/Class;";
    }

    @Override
    public dfw c() {
        return dez.a(ddf.class, "app_gplayProductionRelease");
    }
}
