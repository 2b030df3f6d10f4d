/*
 * Implements Patch with empty apply and revert bodies, so applying or reverting this patch leaves
 * the database unchanged.
 */
package lorrovia.newsreader.android.database.patches;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import lorrovia.android.framework.database.Patch;

public class Patch01Example implements Patch {
	@Override
	public void apply(Context context, SQLiteDatabase database) {
	}

	@Override
	public void revert(Context context, SQLiteDatabase database) {
	}
}
