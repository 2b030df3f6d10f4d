/*
 * Builds SQL text for one table: a DROP statement, and a CREATE statement assembled from the
 * fields added through addField and the constraints in uniques. The name must be set before either
 * build method runs.
 */
package lorrovia.framework.database.table;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;

public abstract class BaseTable
{
	public BaseTable()
	{

	}

	private String name;

	/**
	 * Keyed by field name, so adding a second field with the same name replaces the first.
	 * Hashtable iteration order, not the order of addField calls, decides the column order in the
	 * schema.
	 */
	protected Map<String, Field> fields = new Hashtable<String, Field>();
	protected List<Unique> uniques = new Vector<Unique>();

	protected void addField(Field field)
	{
		fields.put(field.getName(), field);
	}

	public String buildDropQuery()
	{
		String template = "DROP TABLE IF EXISTS %s";
		return String.format(template, getName());
	}

	public String buildSchema()
	{
		String template = "CREATE TABLE %s (%s)";
		String[] fieldContents = new String[fields.size()];
		int index = 0;
		String fieldName;

		for (Iterator<String> itor = fields.keySet().iterator(); itor.hasNext();)
		{
			fieldName = itor.next();
			Field field = fields.get(fieldName);
			fieldContents[index] = String.format("%s %s", field.getName(), getFieldTypeName(field.getType()));
			++index;
		}

		// Columns join with a bare comma and each unique constraint follows in list order, so
		// fields a INT and b TEXT with a replacing unique over both give CREATE TABLE t (a INT,b
		// TEXT,UNIQUE (a, b) ON CONFLICT REPLACE), with columns in map order.
		String content = StringUtils.join(fieldContents, ",");
		for (Iterator<Unique> itor = uniques.iterator(); itor.hasNext();)
		{
			Unique unique = itor.next();
			content += "," + buildUnique(unique);
		}
		return String.format(template, getName(), content);
	}

	private String buildUnique(Unique unique)
	{
		String onConflictReplace = "";
		if (unique.onConflictReplace)
			onConflictReplace = " ON CONFLICT REPLACE";
		return String.format("UNIQUE (%s)%s", StringUtils.join(unique.getFields(), ", "), onConflictReplace);
	}

	private String getFieldTypeName(FieldType fieldType)
	{
		// @formatter:off
		return fieldType.equals(FieldType.Text) ? "TEXT" : 
			fieldType.equals(FieldType.Int) ? "INT" : 
			(fieldType.equals(FieldType.Blob) ? "BLOB" : 
				fieldType.equals(FieldType.DateTime) ? "DATETIME" : null);
		// @formatter:on
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
