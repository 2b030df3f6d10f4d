/*
 * A base service that reads models with raw SQL through the injected SQLiteOpenHelper. A subclass
 * supplies the table name, creates empty models with initModel and fills each one from the current
 * cursor row with map. The query helpers build SELECT statements with "?" placeholders, step
 * through the cursor, and close it before returning. The typed getters look up columns by name and
 * throw if a column is missing.
 */
package lorrovia.android.framework.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.google.inject.Inject;

import java.io.Serializable;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import lorrovia.framework.model.service.IModelService;
import lorrovia.utils.ByteArrayHelper;

public abstract class AbstractSQLiteModelService<T> implements IModelService<T> {
	
	@Inject
	protected SQLiteOpenHelper sqLiteOpenHelper;
	
	@Override
	public List<T> getAll() {
		
		SQLiteDatabase db = this.sqLiteOpenHelper.getReadableDatabase();
		// The query and its bind arguments come from two methods a subclass can override. By
		// default this selects every row with no arguments.
		Cursor cursor = db.rawQuery(getSelectAllQuery(), getSelectAllArgs());
		
		List<T> ret = loadAllCursor(cursor);
		cursor.close();
		return ret;
	}
	
	/**
	 * The cursor is read from its current position to the end, and one new model is created for
	 * each row. Closing the cursor is left to the caller.
	 */
	protected List<T> loadAllCursor(Cursor cursor) {
		List<T> ret = new Vector<T>();
		
		while (cursor.moveToNext()) {
			T model = initModel();
			map(cursor, model);
			ret.add(model);
		}
		
		return ret;
	}
	
	protected abstract void map(Cursor cursor, T model);
	
	protected abstract T initModel();
	
	protected T getOneByField(String columnName, String value) {
		return getOneByFields(new String[] { columnName }, new String[] { value });
	}
	
	@Override
	public T getById(int id) {
		// Raw-query arguments are strings, so the id is bound as text, for example 7 becomes "7".
		return getOneByField(getIdColumnName(), "" + id);
	}
	
	@Override
	public List<T> getByIds(Iterable<?> ids) {
		return null;
	}
	
	protected String getIdColumnName() {
		return BaseColumns._ID;
	}
	
	/**
	 * Values are bound by position, so both arrays must have the same length and order. For
	 * example, ["a","b"] on table t gives "SELECT * FROM t WHERE a = ? AND  b = ?". Column names
	 * are inserted into the text as they are given.
	 */
	protected T getOneByFields(String[] columnNames, String[] values) {
		SQLiteDatabase db = this.sqLiteOpenHelper.getReadableDatabase();
		String query = String.format("SELECT * FROM %s", getTableName());
		if (columnNames.length > 0) {
			query += " WHERE";
			boolean first = true;
			for (String columnName : columnNames) {
				if (!first) {
					query += " AND ";
				}
				query += String.format(" %s = ?", columnName);
				first = false;
			}
		}
		
		Cursor cursor = db.rawQuery(query, values);
		
		T data;
		// Only the first matching row is mapped. If there is no row, the result is null.
		if (cursor.moveToFirst()) {
			data = initModel();
			map(cursor, data);
		} else {
			data = null;
		}
		cursor.close();
		
		return data;
	}
	
	/**
	 * One "?" is created per value; for example, 3 values give "IN (?, ?, ?)". Each row is stored
	 * under its fieldName column read back as a string, so a later row with the same key replaces
	 * an earlier one. Null or empty input returns an empty Hashtable without touching the
	 * database.
	 */
	protected Dictionary<String, T> getAndIndexByField(String fieldName, List<String> values) {
		Dictionary<String, T> ret;
		if (values == null || values.size() == 0) {
			ret = new Hashtable<String, T>();
		} else {
			String[] params1 = new String[values.size()];
			String[] params2 = new String[values.size()];
			for (int i = 0; i < values.size(); i++) {
				params1[i] = "?";
				params2[i] = values.get(i);
			}
			String paramsStr = TextUtils.join(", ", params1);
			
			SQLiteDatabase db = this.sqLiteOpenHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s IN (%s)", getTableName(), fieldName, paramsStr), params2);
			
			ret = new Hashtable<String, T>();
			while (cursor.moveToNext()) {
				T model = initModel();
				map(cursor, model);
				ret.put(getString(cursor, fieldName), model);
			}
			cursor.close();
		}
		
		return ret;
	}
	
	protected String[] getSelectAllArgs() {
		return new String[] {};
	}
	
	protected String getSelectAllQuery() {
		return String.format("SELECT * FROM %s", getTableName());
	}
	
	protected abstract String getTableName();
	
	protected String getString(Cursor cursor, String fieldName) {
		return cursor.getString(cursor.getColumnIndexOrThrow(fieldName));
	}
	
	protected int getInt(Cursor cursor, String fieldName) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(fieldName));
	}
	
	protected boolean getBoolean(Cursor cursor, String fieldName) {
		int value = cursor.getInt(cursor.getColumnIndexOrThrow(fieldName));
		// Any positive stored integer counts as true, and 0 or a negative value counts as false.
		return value > 0;
	}
	
	protected Date getDate(Cursor cursor, String fieldName) {
		// The column is read as milliseconds since the epoch, which is the value that Date's
		// constructor takes.
		long time = cursor.getLong(cursor.getColumnIndexOrThrow(fieldName));
		return new Date(time);
	}
	
	protected byte[] getBlob(Cursor cursor, String fieldName) {
		return cursor.getBlob(cursor.getColumnIndexOrThrow(fieldName));
	}
	
	protected Serializable getSerializable(Cursor cursor, String fieldName) {
		return ByteArrayHelper.convertByteArrayToSerializable(getBlob(cursor, fieldName));
	}
}
