package unnamed;

@Metadata(
		a = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0016\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\b\u001a\u00020\u0006H\u0016J\b\u0010\t\u001a\u00020\u0006H\u0016J\u0010\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u0006H\u0016J\b\u0010\r\u001a\u00020\u000bH\u0016J\u000e\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011R\u0016\u0010\u0005\u001a\n \u0007*\u0004\u0018\u00010\u00060\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012",
		b = {"Lcom/peldenia/android_apps/keeper/chat/loginfromchat/VerifyChatAppUseCase;", "", "appValidator",
				"Lcom/peldenia/android_apps/keeper/chat/provider/AppValidator;",
				"(Lcom/peldenia/android_apps/keeper/chat/provider/AppValidator;)V", "TAG", "",
				"kotlin.jvm.PlatformType", "getChatPackageName", "getExpectedChatFingerprint", "isCallingPackageNameCorrect",
				"", "callingPackage", "isChatAppInstalled", "validateChatApp",
				"Lcom/peldenia/android_apps/keeper/chat/data/VerifyChatAppUseCaseResult;", "callingAppInfo",
				"Lcom/peldenia/android_apps/keeper/chat/data/CallingAppInfo;", "app_gplayProductionRelease"})
public class VerifyChatAppUseCase {
	private final AppValidator appValidator;
	private final String logTag;

	public VerifyChatAppUseCase(AppValidator appValidator) {
		Intrinsics.b(appValidator, "appValidator");
		this.appValidator = appValidator;
		logTag = VerifyChatAppUseCase.class.getSimpleName();
	}

	public final VerifyChatAppUseCaseResult validateChatApp(CallingAppInfo callingAppInfo) {
		Intrinsics.b(callingAppInfo, "callingAppInfo");
		String chatPackageName = getChatPackageName();
		if (!isChatAppInstalled()) {
			return new VerifyChatAppUseCaseResult(VerifyChatAppUseCaseResult.Status.ChatNotInstalled);
		}
		if (!isCallingPackageNameCorrect(callingAppInfo.getPackageName())) {
			return new VerifyChatAppUseCaseResult(VerifyChatAppUseCaseResult.Status.LaunchedByUnexpectedApp);
		}
		boolean isValid = appValidator.isAppSignatureValid(chatPackageName, getExpectedChatFingerprint());
		if (isValid) {
			return new VerifyChatAppUseCaseResult(VerifyChatAppUseCaseResult.Status.Success);
		}
		// Unreachable guard of an exhaustive branch
		if (isValid) {
			throw new NoWhenBranchMatchedException();
		}
		return new VerifyChatAppUseCaseResult(VerifyChatAppUseCaseResult.Status.ChatAppInvalid);
	}

	public boolean isCallingPackageNameCorrect(String callingPackage) {
		Intrinsics.b(callingPackage, "callingPackage");
		return Intrinsics.a((Object) callingPackage, (Object) getChatPackageName());
	}

	public boolean isChatAppInstalled() {
		return appValidator.isAppInstalled(getChatPackageName());
	}

	public String getChatPackageName() {
		return "com.example.chat";
	}

	public String getExpectedChatFingerprint() {
		return "Rk85mZwtmIy7rzb9FVNwj6YFhzj1tK2wFAnEtAkvDYAXF6SAA8-CUZBXMB23VNKQUsDknli_SpfMJi071GfUMw==";
	}
}
