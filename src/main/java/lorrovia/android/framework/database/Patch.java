/*
 * Declares apply and revert operations, each given a Context and a SQLiteDatabase. EmptyPatch
 * implements both as no-ops.
 */
package lorrovia.android.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public interface Patch {

    public void apply(Context context, SQLiteDatabase db);

    public void revert(Context context, SQLiteDatabase db);

}
