/*
 * Gathers the parts of a database query through setters only: a row limit and offset, ordering
 * expressions in the order they were added, and a where clause with its bound parameters. Each
 * setter overwrites the earlier value.
 */
package lorrovia.framework.model.service;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A query's paging, ordering and where clause (with its bound parameters).
 */
public class Query
{
	public enum Sort
	{
		ASC, DESC
	}

	private int limit;
	private int offset;
	/**
	 * LinkedHashMap keeps insertion order: adding "date" DESC and then "title" ASC sorts by date
	 * first, and adding "date" again changes its direction but not its position.
	 */
	private final Map<String, Sort> orderBy = new LinkedHashMap<String, Sort>();
	private String where;
	private String[] whereParams;

	public void setLimit(int limit)
	{
		this.limit = limit;
	}

	public void setOffset(int offset)
	{
		this.offset = offset;
	}

	public void addOrderBy(String expr, Sort sort)
	{
		orderBy.put(expr, sort);
	}

	public void setWhere(String where, String[] whereParams)
	{
		// The clause and its parameters are set in one call, so the two always match.
		this.where = where;
		this.whereParams = whereParams;
	}
}
