/*
 * Supplies a concrete value class for a country's name, code and dial code, and a nested adapter
 * that writes and reads one as an object keyed name, code and dial_code. The untyped a and b
 * overrides cast and forward to write and read, and each of the three fields goes through its own
 * string adapter obtained in the constructor.
 */
package unnamed;

import com.peldenia.android_apps.keeper.vos.$AutoValue_CountryDialCode;
import com.peldenia.android_apps.keeper.vos.CountryDialCode;

import java.io.IOException;

public final class CountryDialCodeValue extends $AutoValue_CountryDialCode {

    CountryDialCodeValue(String countryName, String countryCode, String dialCode) {
        super(countryName, countryCode, dialCode);
    }

    public static final class CountryDialCodeTypeAdapter extends cpr {

        private final cpr<String> nameAdapter;
        private final cpr<String> codeAdapter;
        private final cpr<String> dialCodeAdapter;

        public CountryDialCodeTypeAdapter(cqc gson) {
            // The three adapters are all requested for String.class, so each field is converted as
            // a plain string.
            this.nameAdapter = gson.a(String.class);
            this.codeAdapter = gson.a(String.class);
            this.dialCodeAdapter = gson.a(String.class);
        }

        @Override
        public void a(cpz writer, Object value) throws IOException {
            write(writer, (CountryDialCode) value);
        }

        @Override
        public Object b(cpv reader) throws IOException {
            return read(reader);
        }

        public void write(cpz writer, CountryDialCode data) throws IOException {
            writer.c();
            // Keys are written in the fixed order name, code, dial_code, each directly followed by
            // the value its adapter produces from the matching accessor.
            writer.a("name");
            nameAdapter.a(writer, data.countryName());
            writer.a("code");
            codeAdapter.a(writer, data.countryCode());
            writer.a("dial_code");
            dialCodeAdapter.a(writer, data.dialCode());
            writer.d();
        }

        public CountryDialCode read(cpv reader) throws IOException {
            reader.d();
            String name = null;
            String code = null;
            String dialCode = null;
            while (reader.f()) {
                String jsonName = reader.h();
                // An entry whose token equals NULL is passed over before the switch, so a null
                // value leaves that field at its initial null instead of reaching a string
                // adapter.
                if (reader.g() == cpv.b.NULL) {
                    reader.o();
                    continue;
                }
                switch (jsonName) {
                    case "name":
                        name = nameAdapter.b(reader);
                        break;
                    case "code":
                        code = codeAdapter.b(reader);
                        break;
                    case "dial_code":
                        dialCode = dialCodeAdapter.b(reader);
                        break;
                    default:
                        // Names other than the three known keys reach the same reader call that
                        // the null branch uses, and the loop carries on with the next entry.
                        reader.o();
                }
            }
            reader.e();
            // Any key never seen in the input stays null and is handed to the constructor as null.
            return new CountryDialCodeValue(name, code, dialCode);
        }
    }
}
