/*
 * A SuggestedItem built from a title and a url, together with an adapter that writes an item as
 * entries named "TITLE" and "URL" and reads such entries back into a new SuggestedItemValue.
 */
package unnamed;

import com.peldenia.android_apps.keeper.tasks.$AutoValue_SuggestedItem;
import com.peldenia.android_apps.keeper.tasks.SuggestedItem;

import java.io.IOException;

public final class SuggestedItemValue extends $AutoValue_SuggestedItem {

    public SuggestedItemValue(final String title, final String url) {
        super(title, url);
    }

    /**
     * The untyped overrides a and b only cast and forward to writeItem and readItem.
     */
    public static final class SuggestedItemAdapter extends cpr {

        private final cpr<String> titleAdapter;
        private final cpr<String> urlAdapter;

        @Override
        public void a(cpz writer, Object o) throws IOException {
            writeItem(writer, (SuggestedItem) o);
        }

        @Override
        public Object b(cpv reader) throws IOException {
            return readItem(reader);
        }

        public SuggestedItemAdapter(cqc gson) {
            this.titleAdapter = gson.a(String.class);
            this.urlAdapter = gson.a(String.class);
        }

        /**
         * Only the "URL" and "TITLE" names are assigned. Other names, and entries for which g()
         * reports cpv.b.NULL, go to reader.o() instead. A field that is absent therefore reaches
         * the constructor as null.
         */
        public SuggestedItem readItem(cpv reader) throws IOException {
            String title = null;
            String url = null;
            reader.d();
            while (reader.f()) {
                String _name = reader.h();
                if (reader.g() == cpv.b.NULL) {
                    reader.o();
                    continue;
                }
                switch (_name) {
                    case "URL": url = this.urlAdapter.b(reader); break;
                    case "TITLE": title = this.titleAdapter.b(reader); break;
                    default: reader.o(); break;
                }
            }
            reader.e();
            return new SuggestedItemValue(title, url);
        }

        /**
         * TITLE is always written before URL; readItem accepts either order.
         */
        public void writeItem(cpz writer, SuggestedItem item) throws IOException {
            writer.c();
            writer.a("TITLE");
            titleAdapter.a(writer, item.title());
            writer.a("URL");
            urlAdapter.a(writer, item.url());
            writer.d();
        }
    }
}
