/*
 * Loads classification overrides from a raw text resource of the package. When the text is blank
 * or parsing throws IOException, it returns a holder with an empty list; otherwise the text is
 * parsed as a list of ClassificationOverrides and wrapped in a holder.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ProfileLoader {
   private static final String TAG = "alq";
   private final Context context;

   public ProfileLoader(Context context) {
      this.context = context;
   }

   /**
    * Never returns null; either the parsed holder or an empty one comes back.
    */
   public OverrideClassificationHolder load() {
      String json = this.readJson();
      if(!StringHelper.isBlank(json)) {
         try {
            OverrideClassificationHolder holder = new OverrideClassificationHolder(this.parseOverrides(json));
            return holder;
         } catch (IOException e) {
            // unparsable data falls back to an empty holder
         }
      }

      List emptyList = Collections.emptyList();
      OverrideClassificationHolder emptyHolder = new OverrideClassificationHolder(emptyList);
      return emptyHolder;
   }

   private cqc buildClient() {
      return (new cqc.a()).a(AdapterFactory.createFactory()).a();
   }

   private List<ClassificationOverrides> parseOverrides(String json) throws IOException {
      // The parameterized type describes List<ClassificationOverrides>, so the whole JSON text is
      // parsed as one list.
      ParameterizedType type = cqe.a(List.class, new Type[]{ClassificationOverrides.class});
      return (List)this.buildClient().a(type).a(json);
   }

   String readJson() {
      return ResourceUtil.readRawText(this.context, 2131689474);
   }
}
