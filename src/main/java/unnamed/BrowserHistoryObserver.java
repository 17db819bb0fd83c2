package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import com.peldenia.android_apps.keeper.fastfill.MainService;

/**
 * Watches one browser content URI. On any change it pushes the newest non-bookmark row's title,
 * URL and favicon into MainService, or clears them when there is no such row.
 */
public class BrowserHistoryObserver extends ContentObserver {

    private static final String TAG = "bag";

    private static final String[] PROJECTION = {
            "url",
            "title",
            "favicon",
            "date"};

    private Context context;
    private Uri uri;

    BrowserHistoryObserver(Handler handler, Context context, Uri uri) {
        super(handler);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void onChange(boolean selfChange) {
        onContentChanged();
    }

    /**
     * The two-argument onChange exists only from API 16, hence the lint suppression. Older
     * platforms call the one-argument form, and both lead to the same refresh.
     */
    @Override
    @SuppressLint("NewApi")
    public void onChange(boolean selfChange, Uri uri) {
        onContentChanged();
    }

    private void onContentChanged() {
        refresh();
    }

    public void refresh() {
        // From Android 6.0 on nothing is queried, and the stored details are left as they are.
        if(DeviceUtils.isMarshmallowOrLater()) return;

        loadLatestDetails()
                .b(dao.b())
                .a(cum.a())
                .a(successSubscriber, errorSubscriber);
    }

    private final cve<CursorResult<BrowserDetails>> successSubscriber = new cve<CursorResult<BrowserDetails>>() {
        @Override
        public void a(CursorResult<BrowserDetails> result) throws Exception {
            // An empty result, which includes every caught or unusable query, clears the stored
            // details.
            if (result.isEmpty())
                MainService.clearBrowserDetails();
            else {
                BrowserDetails details = result.get();
                MainService.setBrowserDetails(details.title, details.url, details.favicon);
            }
        }
    };

    // Errors are ignored
    private final cve<Throwable> errorSubscriber = new cve<Throwable>() {
        @Override
        public void a(Throwable throwable) throws Exception {

        }
    };

    private cua<CursorResult<BrowserDetails>> loadLatestDetails() {
        return cua.b(() -> queryLatestDetails());
    }

    private CursorResult<BrowserDetails> queryLatestDetails() {
        Cursor bookmarksCursor = null;

        try {
            // "LIMIT 1" is carried in the sort clause, so at most one row comes back: the most
            // recent by date.
            bookmarksCursor = context.getContentResolver().query(uri, PROJECTION, "bookmark = 0", null,
                    "date DESC LIMIT 1");

            BrowserDetails details;

            if (!isCursorUsable(bookmarksCursor, false))
                return new CursorResult<>(null);

            boolean hasData = bookmarksCursor != null && bookmarksCursor.moveToFirst();

            // The first check only needs an open, non-empty cursor. After moveToFirst, the
            // position must also lie within 0..count-1.
            if (!hasData || !isCursorUsable(bookmarksCursor, true))
                return new CursorResult<>(null);

            String url = bookmarksCursor.getString(bookmarksCursor
                    .getColumnIndex(PROJECTION[0]));

            String title = bookmarksCursor.getString(bookmarksCursor
                    .getColumnIndex(PROJECTION[1]));

            // Unlike the other columns, a missing favicon column throws IllegalArgumentException,
            // which the catch below turns into an empty result.
            byte[] data = bookmarksCursor.getBlob(bookmarksCursor.getColumnIndexOrThrow("favicon"));

            // A null blob gives no favicon. Undecodable bytes also make decodeByteArray return
            // null.
            Bitmap favicon = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;

            details = new BrowserDetails(url, title, favicon);

            return new CursorResult<>(details);
        } catch (UnsupportedOperationException e) {
            return new CursorResult<>(null);
        } catch (IllegalArgumentException e2) {
            return new CursorResult<>(null);
        } finally {
            // Runs on every return path, including the early returns and the caught exceptions.
            if (bookmarksCursor != null && !bookmarksCursor.isClosed())
                bookmarksCursor.close();
        }
    }

    private boolean isCursorUsable(Cursor cursor, boolean testPosition) {
        if (cursor == null) return false;
        if (cursor.isClosed()) return false;
        if (cursor.getCount() <= 0) return false;

        if (!testPosition) return true;

        return cursor.getPosition() < cursor.getCount() &&
                cursor.getPosition() >= 0;
    }

    final class BrowserDetails {
        final String url;
        final String title;
        final Bitmap favicon;

        private BrowserDetails(String url, String title, Bitmap favicon) {
            this.url = url;
            this.title = title;
            this.favicon = favicon;
        }

        @Override
        public String toString() {
            return "BrowserDetails{" +
                    "title='" + title + '\'' +
                    ", favicon=" + favicon +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
