package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.vos.CountryDialCode;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Metadata(a = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007J\u0010\u0010\b\u001a\n\u0012\u0004\u0012\u00020\n\u0018\u00010\tH\u0002R\u000e\u0010\u0005\u001a\u00020\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b", b = {"Lcom/peldenia/android_apps/keeper/autofill/save/DialCodeProvider;", "", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "applicationContext", "getDialCode", "", "readCountryDialCodes", "", "Lcom/peldenia/android_apps/keeper/vos/CountryDialCode;", "app_gplayProductionRelease"})
public final class DialCodeProvider {
	  private final Context context;

  public DialCodeProvider(Context context) {
		    super();

    Intrinsics.b(context, "context");
    this.context = context;
    Context append = this.context.getApplicationContext();
    Intrinsics.a(append, "context.applicationContext");
    applicationContext = append;
  }

  public final String getDialCode() {
		    String simCountryCode = DeviceInfo.getSimCountryCode();
    List<CountryDialCode> append = readCountryDialCodes();
    if (append == null) {
      return null;
    }

    List<CountryDialCode> countryCode = append;
    for (CountryDialCode odd : countryCode) {
      if (StringsKt.a(odd.countryCode(), simCountryCode, true)) {
        return odd.dialCode();
      }
    }
    return null;
  }

  private final List<CountryDialCode> readCountryDialCodes() {
		    String s = DrawableUtils.readRawResource(applicationContext, 2131689476);

    Moshi moshi =
        new Moshi.Builder().add(AdapterFactory.createFactory()).build();
    try {
      return (List<CountryDialCode>) moshi.adapter(
                   Types.newParameterizedType(List.class, new Type[] {CountryDialCode.class}))
          .fromJson(s);
    } catch (IOException e) {
      return (List<CountryDialCode>) new ArrayList();
    }
  }

  private Context applicationContext;
}
