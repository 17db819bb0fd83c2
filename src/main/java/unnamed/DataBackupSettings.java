package unnamed;

@Metadata(a = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\b\u0016\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0016\u00a8\u0006\u0005", b = {"Lcom/peldenia/android_apps/keeper/chat/loginfromchat/SettingsProvider;",
		"", "()V", "isDataBackupKeySet", "", "app_gplayProductionRelease"})
public class DataBackupSettings {
	public boolean isDataBackupKeySet() {
		return DatabaseManager.getBoolean("data_key_backup_exists", false);
	}
}
