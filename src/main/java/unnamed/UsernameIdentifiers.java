package unnamed;

import android.content.Context;

import java.util.List;

@dbc(a = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0010\u000e\n\u0002\b\b\b\u0016\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00070\u00068VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\t\u0010\nR\u001a\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\u00070\u00068VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\nR\u001c\u0010\r\u001a\u0010\u0012\f\u0012\n \u000e*\u0004\u0018\u00010\u00070\u00070\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f", b = {"Lcom/peldenia/android_apps/keeper/autofill/fill/classify/viewnode/identifier/UsernameIdentifiers;", "Lcom/peldenia/android_apps/keeper/autofill/fill/classify/viewnode/identifier/ClassificationIdentifier;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "disqualifyingIdentifiers", "", "", "identifiersToDisqualifyClassification", "getIdentifiersToDisqualifyClassification", "()Ljava/util/List;", "matchingIdentifiers", "getMatchingIdentifiers", "positiveIdentifiers", "kotlin.jvm.PlatformType", "app_gplayProductionRelease"})
public class UsernameIdentifiers implements ClassificationIdentifier {
   private final List<String> disqualifyingIdentifiers;
   private final Context context;
   private final List<String> positiveIdentifiers;

   public UsernameIdentifiers(Context context) {
      this.context = context;
      this.positiveIdentifiers = dbz.b(new String[]{"username", "email", "login", "et_signin_olid", "logon", "online id", "servicelogin", "create account", "add your account", "user id", this.context.getString(2131755257), this.context.getString(2131755069), this.context.getString(2131755071), this.context.getString(2131756078), this.context.getString(2131756079)});
      this.disqualifyingIdentifiers = dbz.a();
   }

   @Override
   public List<String> getMatchingIdentifiers() {
      return this.positiveIdentifiers;
   }

   @Override
   public List<String> getIdentifiersToDisqualifyClassification() {
      return this.disqualifyingIdentifiers;
   }
}
