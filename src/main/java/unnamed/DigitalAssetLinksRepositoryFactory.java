/*
 * Hands out a DigitalAssetLinksRepository through the INSTANCE singleton, which the static block
 * creates eagerly. Each call builds a new object graph: an HttpClientUtil on the application
 * context, a response mapper, a data source combining the two, and a DAO over the database from
 * Database.getDB(). Nothing is cached between calls.
 */
package unnamed;

import android.content.Context;

import io.requery.android.database.sqlite.SQLiteDatabase;

public final class DigitalAssetLinksRepositoryFactory {
    public static final DigitalAssetLinksRepositoryFactory INSTANCE;

    public final DigitalAssetLinksRepository getDigitalAssetLinksRepository(Context context) {
        // Only the application context reaches HttpClientUtil, never the context the caller passed
        // in.
        Context applicationContext = context.getApplicationContext();
        HttpClientUtil httpClient = getHttpClientUtil(applicationContext);
        DigitalAssetLinkDataResponseMapper responseMapper = getDigitalAssetLinkDataResponseMapper();
        DigitalAssetLinkDataSource dataSource = new DigitalAssetLinkDataSource(httpClient, responseMapper);
        DigitalAssetLinkDao dao = getDigitalAssetLinkDao();
        return new DigitalAssetLinksRepository(dao, dataSource);
    }

    private final DigitalAssetLinkDao getDigitalAssetLinkDao() {
        SQLiteDatabase database = this.getDatabase();
        return new DigitalAssetLinkDao(database);
    }

    private final DigitalAssetLinkDataResponseMapper getDigitalAssetLinkDataResponseMapper() {
        return new DigitalAssetLinkDataResponseMapper();
    }

    private final HttpClientUtil getHttpClientUtil(Context context) {
        return new HttpClientUtil(context);
    }

    private final SQLiteDatabase getDatabase() {
        return Database.getDB();
    }

    /**
     * Private, so the instance built in the static block is the only one.
     */
    private DigitalAssetLinksRepositoryFactory() {
    }

    static {
        DigitalAssetLinksRepositoryFactory fac = new DigitalAssetLinksRepositoryFactory();
        INSTANCE = fac;
    }

}
