/*
 * Exposes the classification of a ClassifiedViewNode through a shared singleton that reads the
 * value from a receiver and reports the property name, the getter signature and the owning class.
 */
package unnamed;

/**
 * Property reference to the classification of a {@link ClassifiedViewNode}.
 */
final class ClassificationPropertyReference extends dew {
    public static final dgf INSTANCE = new ClassificationPropertyReference();

    @Override
    public Object a(Object receiver) {
        // The cast is unchecked, so a receiver of any other type throws ClassCastException.
        return ((ClassifiedViewNode) receiver).getClassification();
    }

    @Override
    public String a() {
        return "classification";
    }

    @Override
    public String b() {
        return "getClassification()Lcom/peldenia/android_apps/keeper/autofill/fill/classify/viewnode/ViewNodeClassification;";
    }

    @Override
    public dfw c() {
        return dez.a(ClassifiedViewNode.class);
    }
}
