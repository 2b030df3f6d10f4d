/*
 * Versions an SQLite database by an ordered array of patches, so the schema version always equals
 * the number of patches applied and patch i moves the database from version i to i+1.
 * SQLiteOpenHelper compares the stored version with patches.length and calls onCreate, onUpgrade
 * or onDowngrade, all of which walk the same array.
 */
package lorrovia.android.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database whose version is the number of patches: creating it applies every patch in order,
 * upgrading applies the patches past the old version, downgrading reverts those past the new one.
 */
public class PatchSqliteOpenHelper extends SQLiteOpenHelper {
    private final Context context;
    private final Patch[] patches;

    public PatchSqliteOpenHelper(Context context, String name, Patch[] patches) {
        // The array length is the version, so appending a patch raises it; an empty array gives
        // version 0, which SQLiteOpenHelper rejects.
        super(context, name, null, patches.length);
        this.context = context;
        this.patches = patches;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new database counts as version 0, so every patch runs from the first.
        onUpgrade(db, 0, patches.length);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: with three patches and an old version of 1, patches[1] and then patches[2] are
        // applied.
        for (int i = oldVersion; i < newVersion; i++) {
            patches[i].apply(context, db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: going from 3 to 1 reverts patches[2] and then patches[1], undoing changes in
        // the reverse of the order they were applied.
        for (int i = oldVersion - 1; i >= newVersion; i--) {
            patches[i].revert(context, db);
        }
    }
}
