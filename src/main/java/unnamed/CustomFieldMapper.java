/*
 * Adapts a CustomFieldConverter to the cvf interface: a casts its argument to CustomField, so any
 * other type throws ClassCastException, and returns the converter's toJson output.
 */
package unnamed;

import com.peldenia.android_apps.keeper.fields.CustomField;

public final class CustomFieldMapper implements cvf {
    private final CustomFieldConverter mapper;

    private CustomFieldMapper(CustomFieldConverter customFieldConverter) {
        mapper = customFieldConverter;
    }

    public static cvf of(CustomFieldConverter customFieldConverter) {
        return new CustomFieldMapper(customFieldConverter);
    }

    @Override
    public Object a(Object o) {
        return mapper.toJson((CustomField) o);
    }
}
