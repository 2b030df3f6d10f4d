/*
 * Names the columns of one UNIQUE constraint and whether a conflicting row replaces the existing
 * one.
 */
package lorrovia.framework.database.table;

/**
 * A UNIQUE constraint over some columns of a BaseTable.
 */
public class Unique
{
	private final String[] fields;
	public boolean onConflictReplace;

	public Unique(String[] fields, boolean onConflictReplace)
	{
		this.fields = fields;
		this.onConflictReplace = onConflictReplace;
	}

	public String[] getFields()
	{
		return fields;
	}
}
