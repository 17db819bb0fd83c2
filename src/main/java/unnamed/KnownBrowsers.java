package unnamed;

import java.util.Set;

@dbc(a = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004",
		b = {"Lcom/peldenia/android_apps/keeper/autofill/KnownBrowsers;",
				"", "()V", "Companion", "app_gplayProductionRelease"})
public final class KnownBrowsers {
	public static final Companion	Companion					= new Companion(null);

	private static final AuthenticationDomain Chrome = new AuthenticationDomain("android://7fmduHKTdHHrlMvldlEqAIlSfii1tl35bxj1OXN5Ve8c4lU6URVu4xtSHc3BVZxS6WWJnxMDhIfQN0N0K2NDJg==@com.android.chrome");
	private static final AuthenticationDomain ChromeBeta = new AuthenticationDomain("android://ZZTQrvpldI8bmSdc8TKK3KISErF8zy-nMp269KAuPxyvVz7BqgczKtS90pKGEPV8eVOIRqFDaRe4aDie4lCTpw==@com.chrome.beta");
	private static final AuthenticationDomain ChromeCanary = new AuthenticationDomain("android://QfTWFoLyXuOCZ7bMYlMN-la3J3rau5x8p-w2v7vf1gOPiTyIMgdbNDzLaLWhgiC2ioj_hFqk8oZyqdJbFG6G4g==@com.chrome.canary");
	private static final AuthenticationDomain ChromeDev = new AuthenticationDomain("android://JlOLOTFn6OFBFWuWQJYJ8h_aozEN7_zLFTfioXiXTrU6Yaft4cdEbdpkoJIvmB7Gv2HpHu6QOz-XIaXybtzL7A==@com.chrome.dev");
	private static final AuthenticationDomain SamsungBrowser = new AuthenticationDomain("android://ABi2fbt8vkzj7SJ8aD5jc4xJFTDFntdkMrYXL3itsvqY1QIw-dZozdop5rgKNxjbrQAd5nntAGpgh9w84O1Xgg==@com.sec.android.app.sbrowser");
	private static final AuthenticationDomain SamsungBrowserBeta = new AuthenticationDomain("android://ABi2fbt8vkzj7SJ8aD5jc4xJFTDFntdkMrYXL3itsvqY1QIw-dZozdop5rgKNxjbrQAd5nntAGpgh9w84O1Xgg==@com.sec.android.app.sbrowser.beta");
	private static final AuthenticationDomain MicrosoftEdge = new AuthenticationDomain("android://Ivy-Rk6ztai_IudfbyUrSHugzRqAtHWslFvHT0PTvLMsEKLUIgv7ZZbVxygWy_M5mOPpfjZrd3vOx3t-cA6fVQ==@com.microsoft.emmx");
	private static final AuthenticationDomain Opera = new AuthenticationDomain("android://FIJ3IIeqB7V0qHpRNEpYNkhEGA_eJaf7ntca-Oa_6Feev3UkgnpguTNV31JdAmpEFPGNPo0RHqdlU0k-3jWJWw==@com.opera.browser");
	private static final AuthenticationDomain OperaBeta = new AuthenticationDomain("android://FIJ3IIeqB7V0qHpRNEpYNkhEGA_eJaf7ntca-Oa_6Feev3UkgnpguTNV31JdAmpEFPGNPo0RHqdlU0k-3jWJWw==@com.opera.browser.beta");
	private static final AuthenticationDomain OperaMini = new AuthenticationDomain("android://TOTyHs086iGIEdxrX_24aAewTZxV7Wbi6niS2ZrpPhLkjuZPAh1c3NQ_U4Lx1KdgyhQE4BiS36MIfP6LbmmUYQ==@com.opera.mini.native");
	private static final AuthenticationDomain OperaMiniBeta = new AuthenticationDomain("android://TOTyHs086iGIEdxrX_24aAewTZxV7Wbi6niS2ZrpPhLkjuZPAh1c3NQ_U4Lx1KdgyhQE4BiS36MIfP6LbmmUYQ==@com.opera.mini.native.beta");
	private static final AuthenticationDomain Firefox = new AuthenticationDomain("android://2gCe6pR_AO_Q2Vu8Iep-4AsiKNnUHQxu0FaDHO_qa178GByKybdT_BuE8_dYk99G5Uvx_gdONXAOO2EaXidpVQ==@org.mozilla.firefox");
	private static final AuthenticationDomain FirefoxBeta = new AuthenticationDomain("android://2gCe6pR_AO_Q2Vu8Iep-4AsiKNnUHQxu0FaDHO_qa178GByKybdT_BuE8_dYk99G5Uvx_gdONXAOO2EaXidpVQ==@org.mozilla.firefox_beta");
	private static final AuthenticationDomain FirefoxNightly = new AuthenticationDomain("android://UB91ewNwFC29yVziPbcHXNSkxNGxBP-4Uu4vH4ZA9PNL--n8onXRFjNcK59bgyI7ffcIQ9Ysk1ZPeR6PvVBsnQ==@org.mozilla.fennec_aurora");
	public static final AuthenticationDomain FirefoxFocus = new AuthenticationDomain("android://L72dT-stFqomSY7sYySrgBJ3VYKbipMZapmUXfTZNqOzN_dekT5wdBACJkpz0C6P0yx5EmZ5IciI93Q0hq0oYA==@org.mozilla.focus");
	public static final AuthenticationDomain FirefoxKlar = new AuthenticationDomain("android://L72dT-stFqomSY7sYySrgBJ3VYKbipMZapmUXfTZNqOzN_dekT5wdBACJkpz0C6P0yx5EmZ5IciI93Q0hq0oYA==@org.mozilla.klar");
	public static final AuthenticationDomain FirefoxFocusBeta = new AuthenticationDomain("android://L72dT-stFqomSY7sYySrgBJ3VYKbipMZapmUXfTZNqOzN_dekT5wdBACJkpz0C6P0yx5EmZ5IciI93Q0hq0oYA==@org.mozilla.focus.beta");

	public static final Set<AuthenticationDomain> allKnownBrowsers = dcu.a(
			FirefoxFocus,
			FirefoxKlar,
			FirefoxFocusBeta,
			Chrome,
			ChromeBeta,
			ChromeDev,
			ChromeCanary,
			SamsungBrowser,
			SamsungBrowserBeta,
			MicrosoftEdge,
			Opera,
			OperaBeta,
			OperaMini,
			OperaMiniBeta,
			Firefox,
			FirefoxBeta,
			FirefoxNightly
	);

	@dbc(a = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b \n\u0002\u0010\"\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0011\u0010\u0007\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0006R\u0011\u0010\t\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u0006R\u0011\u0010\u000b\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\u0006R\u0011\u0010\r\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u0006R\u0011\u0010\u000f\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0006R\u0010\u0010\u0011\u001a\u00020\u00048\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0012\u001a\u00020\u00048\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0013\u001a\u00020\u00048\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0R\u0011\u0010\u0014\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0015\u0010\u0006R\u0011\u0010\u0016\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0017\u0010\u0006R\u0011\u0010\u0018\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0019\u0010\u0006R\u0011\u0010\u001a\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001b\u0010\u0006R\u0011\u0010\u001c\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001d\u0010\u0006R\u0011\u0010\u001e\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001f\u0010\u0006R\u0011\u0010 \u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b!\u0010\u0006R\u0011\u0010\"\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b#\u0010\u0006R\u0016\u0010$\u001a\b\u0012\u0004\u0012\u00020\u00040%8\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006&",
			b = {"Lcom/peldenia/android_apps/keeper/autofill/KnownBrowsers$Companion;",
					"", "()V", "Chrome", "Lcom/peldenia/android_apps/keeper/autofill/data/AuthenticationDomain;", "getChrome",
					"()Lcom/peldenia/android_apps/keeper/autofill/data/AuthenticationDomain;", "ChromeBeta", "getChromeBeta",
					"ChromeCanary", "getChromeCanary", "ChromeDev", "getChromeDev", "Firefox", "getFirefox", "FirefoxBeta",
					"getFirefoxBeta", "FirefoxFocus", "FirefoxFocusBeta", "FirefoxKlar", "FirefoxNightly", "getFirefoxNightly",
					"MicrosoftEdge", "getMicrosoftEdge", "Opera", "getOpera", "OperaBeta", "getOperaBeta", "OperaMini",
					"getOperaMini", "OperaMiniBeta", "getOperaMiniBeta", "SamsungBrowser", "getSamsungBrowser",
					"SamsungBrowserBeta", "getSamsungBrowserBeta", "allKnownBrowsers", "", "app_gplayProductionRelease"})
	public static final class Companion {
		private Companion() {}

		public Companion(dek marker) {
			this();
		}
	}
}
