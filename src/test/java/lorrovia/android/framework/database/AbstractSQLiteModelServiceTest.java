/*
 * Checks that AbstractSQLiteModelService closes every cursor its lookups open, using an in-memory
 * database whose cursor factory records each cursor it creates. The service subclass maps the name
 * column into a StringBuilder and stubs out every method the lookups don't need.
 */
package lorrovia.android.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbstractSQLiteModelServiceTest {

	@Test
	public void everyLookupClosesItsCursor() {
		final List<Cursor> cursors = new ArrayList<Cursor>();
		// A null name gives an in-memory database that lives only as long as the helper.
		final SQLiteOpenHelper helper = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), null,
				(db, driver, table, query) -> {
					Cursor cursor = new SQLiteCursor(driver, table, query);
					cursors.add(cursor);
					return cursor;
				}, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE item (_id INTEGER PRIMARY KEY, name TEXT)");
				// INTEGER PRIMARY KEY numbers rows from 1, so apple gets id 1 and banana id 2.
				db.execSQL("INSERT INTO item (name) VALUES ('apple'), ('banana')");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		AbstractSQLiteModelService<StringBuilder> items = new AbstractSQLiteModelService<StringBuilder>() {
			{
				// Instance initializer that sets the service's helper before any lookup runs.
				sqLiteOpenHelper = helper;
			}

			@Override
			protected void map(Cursor cursor, StringBuilder model) {
				model.append(getString(cursor, "name"));
			}

			@Override
			protected StringBuilder initModel() {
				return new StringBuilder();
			}

			@Override
			protected String getTableName() {
				return "item";
			}

			@Override
			public StringBuilder createInstance() {
				return null;
			}

			@Override
			public void save(StringBuilder model) {
			}

			@Override
			public void update(StringBuilder model) {
			}

			@Override
			public int deleteById(Object id) {
				return 0;
			}
		};

		assertEquals(2, items.getAll().size());
		assertEquals("banana", items.getById(2).toString());
		// The map is keyed by the value of the name column, so "apple" finds the apple row.
		assertEquals("apple", items.getAndIndexByField("name", List.of("apple")).get("apple").toString());
		// Three lookups opened exactly three cursors, and each of them must have been closed.
		assertEquals(3, cursors.size());
		for (Cursor cursor : cursors) {
			assertTrue(cursor.isClosed());
		}
	}
}
