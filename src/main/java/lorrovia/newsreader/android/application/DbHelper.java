/*
 * SQLite helper that names the database file after the injected application name plus ".sqlite"
 * and passes the base class its array of schema patches.
 */
package lorrovia.newsreader.android.application;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Named;

import lorrovia.android.framework.database.Patch;
import lorrovia.android.framework.database.PatchSqliteOpenHelper;
import lorrovia.newsreader.android.database.patches.PatchNews;

public class DbHelper extends PatchSqliteOpenHelper {
    private static final Patch[] PATCHES = new Patch[] {
    	new PatchNews()
    };

    /**
     * The injected constructor lets Guice build this as the singleton SQLiteOpenHelper bound in
     * ApplicationModule.
     */
    @Inject
    public DbHelper(Context context, @Named("applicationName") String applicationName) {
        super(context, applicationName + ".sqlite", PATCHES);
    }
}
