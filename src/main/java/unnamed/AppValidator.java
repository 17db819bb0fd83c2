package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Metadata(
		a = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0007\n\u0002\u0010 \n\u0002\b\u0004\b\u0016\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0016\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u00062\u0006\u0010\u000b\u001a\u00020\u0006J\u0018\u0010\f\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\u00062\u0006\u0010\u000e\u001a\u00020\u0006H\u0016J\u0010\u0010\u000f\u001a\u00020\u00062\u0006\u0010\u000b\u001a\u00020\u0006H\u0016J\u0016\u0010\u0010\u001a\b\u0012\u0004\u0012\u00020\u00060\u00112\u0006\u0010\u000e\u001a\u00020\u0006H\u0002J\u0010\u0010\u0012\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\u0006H\u0016J\u0018\u0010\u0013\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\u00062\u0006\u0010\u0014\u001a\u00020\u0006H\u0016R\u0016\u0010\u0005\u001a\n \u0007*\u0004\u0018\u00010\u00060\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0015",
		b = {"Lcom/peldenia/android_apps/keeper/chat/provider/AppValidator;", "", "context", "Landroid/content/Context;",
				"(Landroid/content/Context;)V", "TAG", "", "kotlin.jvm.PlatformType", "canActionBeOpened", "", "action",
				"packageName", "doesActionResolveToPackageName", "expectedChatPackageName", "chatAction", "getFingerprint", "getPackageNamesForAction",
				"", "isAppInstalled", "isAppSignatureValid", "expectedFingerprint", "app_gplayProductionRelease"})
public class AppValidator {
	private final Context context;
	private final String logTag;

	public AppValidator(Context context) {
		Intrinsics.b(context, "context");
		this.context = context;
		logTag = AppValidator.class.getSimpleName();
	}

	public boolean isAppInstalled(String packageName) {
		Intrinsics.b(packageName, "packageName");
		boolean isInstalled = false;
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return isInstalled;
	}

	public boolean isAppSignatureValid(String packageName, String expectedFingerprint) {
		Intrinsics.b(packageName, "packageName");
		Intrinsics.b(expectedFingerprint, "expectedFingerprint");
		try {
			return Intrinsics.a((Object) expectedFingerprint, (Object) getFingerprint(packageName));
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			return false;
		}
	}

	public String getFingerprint(String packageName) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
		Intrinsics.b(packageName, "packageName");
		return SignatureHasher.INSTANCE.computeFingerprint(context, packageName);
	}

	public boolean doesActionResolveToPackageName(String expectedChatPackageName, String chatAction) {
		Intrinsics.b(expectedChatPackageName, "expectedChatPackageName");
		Intrinsics.b(chatAction, "chatAction");
		List<String> list = getPackageNamesForAction(chatAction);
		if (list.isEmpty()) {
			return false;
		}
		if (list.size() > 1) {
			return false;
		}
		return Intrinsics.a((Object) expectedChatPackageName, (Object) (String) list.get(0));
	}

	private final List<String> getPackageNamesForAction(String action) {
		Intent intent = new Intent(action);
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 64);
		Intrinsics.a(list, "context.packageManager.q\u2026ager.GET_RESOLVED_FILTER)");
		Iterable<ResolveInfo> iterable = (Iterable) list;
		Collection collection = (Collection) new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
		for (ResolveInfo info : iterable) {
			collection.add(info.activityInfo.applicationInfo.packageName);
		}
		return CollectionsKt.l((Iterable) (List) collection);
	}

	public final boolean canActionBeOpened(String action, String packageName) {
		Intrinsics.b(action, "action");
		Intrinsics.b(packageName, "packageName");
		Intent intent = new Intent(action);
		intent.setPackage(packageName);
		return context.getPackageManager().queryIntentActivities(intent, 0).size() == 1;
	}
}
