/*
 * Gives the IgnoreClassification value type a JSON type adapter that reads and writes an object
 * with packageName and className string fields. Both fields share the same String adapter obtained
 * from the gson instance at construction. Reading walks the object's entries and builds an
 * IgnoreClassificationImpl from whatever was found; writing emits both fields in a fixed order.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill.data.$AutoValue_IgnoreClassification;
import com.peldenia.android_apps.keeper.autofill.data.IgnoreClassification;

import java.io.IOException;

public final class IgnoreClassificationImpl extends $AutoValue_IgnoreClassification {

    public IgnoreClassificationImpl(String packageName, String className) {
        super(packageName, className);
    }

    public static final class IgnoreClassificationTypeAdapter extends cpr<IgnoreClassification> {

        private final cpr<String> packageNameAdapter;
        private final cpr<String> classNameAdapter;

        public IgnoreClassificationTypeAdapter(cqc gson) {
            this.packageNameAdapter = gson.a(String.class);
            this.classNameAdapter = gson.a(String.class);
        }

        /**
         * A field that is absent or null in the JSON stays null in the result, unknown keys are
         * skipped, and if a key repeats, its last value wins.
         */
        public IgnoreClassification readIgnoreClassification(cpv reader) throws IOException {
            reader.d();
            String packageName = null;
            String className = null;
            while (reader.f()) {
                String key = reader.h();
                // Null values are consumed here before the switch, so the matching field keeps its
                // null default.
                if (reader.g() == cpv.b.NULL) {
                    reader.o();
                    continue;
                }

                switch (key) {
                    case "packageName":
                        packageName = packageNameAdapter.b(reader);
                        break;
                    case "className":
                        className = classNameAdapter.b(reader);
                        break;
                    default:
                        reader.o();
                }
            }
            reader.e();
            return new IgnoreClassificationImpl(packageName, className);
        }

        /**
         * Both names are always written, packageName first then className, even when a value is
         * null.
         */
        public void writeIgnoreClassification(cpz writer, IgnoreClassification ignoreClassificationData) throws IOException {
            writer.c();
            writer.a("packageName");
            packageNameAdapter.a(writer, ignoreClassificationData.packageName());
            writer.a("className");
            classNameAdapter.a(writer, ignoreClassificationData.className());
            writer.d();
        }


        /**
         * The two overrides only delegate to the named read and write methods above.
         */
        @Override
        public IgnoreClassification b(cpv reader) throws IOException {
            return readIgnoreClassification(reader);
        }

        @Override
        public void a(cpz writer, IgnoreClassification ignoreClassificationObject) throws IOException {
            writeIgnoreClassification(writer, ignoreClassificationObject);
        }
    }

}
