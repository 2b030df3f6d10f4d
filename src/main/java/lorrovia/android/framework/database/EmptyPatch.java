/*
 * A Patch whose apply and revert both do nothing, for places where a Patch is required but the
 * database should stay unchanged.
 */
package lorrovia.android.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class EmptyPatch implements Patch {
    
    @Override
    public void apply(Context context, SQLiteDatabase db) {}
    
    @Override
    public void revert(Context context, SQLiteDatabase db) {}
    
}
