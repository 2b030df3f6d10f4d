/*
 * The four column kinds a table definition can give a Field.
 */
package lorrovia.framework.database.table;

/**
 * Column types a BaseTable can declare.
 */
public enum FieldType {
	Text, Int, Blob, DateTime
}
