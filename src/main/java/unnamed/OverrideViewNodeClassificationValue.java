/*
 * Adds a concrete value type for an override view node classification, holding an index, a class
 * name and a view node classification, all handed to the generated parent. Its nested JsonAdapter
 * converts that type to and from a JSON object with the keys index, className and
 * viewNodeClassification. Each value goes through a per-field adapter fetched once from the
 * factory passed as gson.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill.data.$AutoValue_OverrideViewNodeClassification;
import com.peldenia.android_apps.keeper.autofill.data.OverrideViewNodeClassification;
import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification;

import java.io.IOException;

public final class OverrideViewNodeClassificationValue extends $AutoValue_OverrideViewNodeClassification {

    OverrideViewNodeClassificationValue(
            final int index,
            final String className,
            final ViewNodeClassification viewNodeClassification) {
        super(index, className, viewNodeClassification);
    }

    public static final class JsonAdapter extends cpr {
        private final cpr<Integer> indexAdapter;
        private final cpr<String> classNameAdapter;
        private final cpr<ViewNodeClassification> viewNodeClassificationAdapter;

        /**
         * The adapters are looked up once here and reused for every read and write; index uses the
         * primitive int type.
         */
        public JsonAdapter(cqc gson) {
            this.indexAdapter = gson.a(Integer.TYPE);
            this.classNameAdapter = gson.a(String.class);
            this.viewNodeClassificationAdapter = gson.a(ViewNodeClassification.class);
        }

        // Untyped entry points that delegate to the typed write and read methods.
        @Override
        public void a(cpz writer, Object object) throws IOException {
            writeValue(writer, (OverrideViewNodeClassification) object);
        }

        @Override
        public Object b(cpv reader) throws IOException {
            return read(reader);
        }

        public OverrideViewNodeClassification read(cpv reader) throws IOException {
            reader.d();

            String className = null;
            ViewNodeClassification viewNodeClassification = null;

            // Keys that are absent or null leave these defaults, so a missing index yields 0 and a
            // missing className or viewNodeClassification yields null.
            int index = 0;

            while (reader.f()) {
                final String name = reader.h();

                // A null value is consumed with o() and skipped before the switch, so it never
                // overwrites an earlier value for the same key.
                if (reader.g() == cpv.b.NULL) {
                    reader.o();
                    continue;
                }

                // Unknown keys are skipped with o(); if a key repeats with non-null values, the
                // last one wins.
                switch (name) {
                    case "index":
                        index = indexAdapter.b(reader);
                        break;
                    case "className":
                        className = classNameAdapter.b(reader);
                        break;
                    case "viewNodeClassification":
                        viewNodeClassification = viewNodeClassificationAdapter.b(reader);
                        break;
                    default:
                        reader.o();
                }
            }

            reader.e();

            return new OverrideViewNodeClassificationValue(
                    index,
                    className,
                    viewNodeClassification
            );
        }


        /**
         * All three keys are written in a fixed order whatever their values, and each value goes
         * through its own field adapter.
         */
        public void writeValue(cpz writer, OverrideViewNodeClassification object) throws IOException {
            writer.c();

            writer.a("index");
            indexAdapter.a(writer, object.index());

            writer.a("className");
            classNameAdapter.a(writer, object.className());

            writer.a("viewNodeClassification");
            viewNodeClassificationAdapter.a(writer, object.viewNodeClassification());

            writer.d();
        }
    }
}
