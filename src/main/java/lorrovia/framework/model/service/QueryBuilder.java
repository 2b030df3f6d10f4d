/*
 * Fluent builder over a single Query: each setter forwards to it and returns the same builder, and
 * build hands back that very instance, so later calls on the builder still change it.
 */
package lorrovia.framework.model.service;

public class QueryBuilder
{
	private Query query;

	private QueryBuilder()
	{
		query = new Query();
	}

	public static QueryBuilder create()
	{
		return new QueryBuilder();
	}

	public QueryBuilder limit(int limit)
	{
		query.setLimit(limit);
		return this;
	}

	public QueryBuilder offset(int offset)
	{
		query.setOffset(offset);
		return this;
	}

	public QueryBuilder orderBy(String expr, Query.Sort sort)
	{
		query.addOrderBy(expr, sort);
		return this;
	}

	public QueryBuilder where(String expr, String[] params)
	{
		query.setWhere(expr, params);
		return this;
	}

	public Query build()
	{
		return query;
	}
}
