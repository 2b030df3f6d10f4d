/*
 * Creates the `news` table on apply and drops it on revert; apply expects the table to be absent,
 * since plain CREATE TABLE raises an SQLException if `news` already exists.
 */
package lorrovia.newsreader.android.database.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import lorrovia.android.framework.database.Patch;

public class PatchNews implements Patch {

	@Override
	public void apply(Context context, SQLiteDatabase database) {
		database.execSQL("CREATE TABLE `news` (" + "`id` INTEGER PRIMARY KEY AUTOINCREMENT," + "`title` VARCHAR," + "`image` VARCHAR," + "`summary` VARCHAR," + "`url` VARCHAR,"
		    + "`createdAt` VARCHAR," + "`updatedAt` VARCHAR," + "`content` VARCHAR," + "`status` INTEGER," + "`images` VARCHAR," + "`comments` VARCHAR" + ")");
	}

	@Override
	public void revert(Context context, SQLiteDatabase database) {
		// IF EXISTS lets revert run even when apply never ran or already failed.
		database.execSQL("DROP TABLE IF EXISTS news");
	}
}
