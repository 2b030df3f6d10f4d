/*
 * An ORMLite AndroidConnectionSource whose constructor carries javax.inject's @Inject, so an
 * injector can build one from its bound SQLiteOpenHelper.
 */
package lorrovia.android.framework.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.android.AndroidConnectionSource;

import javax.inject.Inject;

public class TBAFConnectionSource extends AndroidConnectionSource {
    
    @Inject
    public TBAFConnectionSource(SQLiteOpenHelper helper) {
        super(helper);
    }
    
}
