package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DomainListDownloadTask extends AsyncTask<Void, Void, Void>
{
    private Context context;

    public DomainListDownloadTask(Context context)
    {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... unused)
    {
        final String domain_file_name = "gp-package-domain.json";
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
        final long cutOffAge = 7L * 24L * 60L * 60L * 1000L; // 7 days

        downloadIfStale(context, domain_file_name, cutOffAge);

        return null;
    }

    /**
     * Returns true if the file is fresh or the download finishes, false on an I/O or HTTP error.
     * The download is written to a temporary file that replaces the old file only on success, so a
     * failed download leaves the old file in place.
     */
    public static boolean downloadIfStale(Context context, String entryName, long maxAge) {
        final File localFilesDir = new File(context.getFilesDir(), entryName);
        if (isFresh(localFilesDir, maxAge)) {
            return true;
        }

        FileOutputStream fos = null;
        final File tmpFile = new File(localFilesDir.getPath() + ".tmp");
        try {
            fos = new FileOutputStream(tmpFile);
            final String requestPath = "https://files.example/android/" + entryName;
            // Caps the download at 102,400 bytes (100 KiB).
            HttpRequester.RequestOptions options = new HttpRequester.RequestOptions.Builder().setMaxSize(102400).build();
            HttpRequester requester = new HttpRequester(context);
            requester.download(requestPath, fos, options);
        }
        catch (IOException | HttpException exception)
        {
            tmpFile.delete();
            return false;
        }
        finally {
            StreamUtils.closeQuietly(fos);
        }
        return tmpFile.renameTo(localFilesDir);
    }

    /**
     * A missing or empty file is stale. Age must be strictly below maxAge. A modification time in
     * the future gives a negative age and counts as fresh.
     */
    private static boolean isFresh(File local, long maxAge) {
        if (local != null && local.exists()) {
            long length = local.length();
            if (length < 1L) {
                return false;
            }
            long lastModifiedTime = local.lastModified();

            long now = System.currentTimeMillis();
            long age = now - lastModifiedTime;
            return age < maxAge;
        }
        return false;
    }
}
