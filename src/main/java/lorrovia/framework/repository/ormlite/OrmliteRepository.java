/*
 * Implements the repository contract on an ORMLite Dao that is built on first use, either from the
 * model class alone or from a table config. Lookups that go through getQueryBuilder (getAll,
 * getByIds, countByField, getByFieldIn) have every registered filter applied; those that call the
 * Dao directly do not. Storage errors are caught and logged, and callers get an empty list, null
 * or 0 instead. Models implementing ITimestamp have their created and updated times stamped before
 * each save, update or id change.
 */
package lorrovia.framework.repository.ormlite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import lorrovia.framework.repository.IRepository;
import lorrovia.log.Logger;
import lorrovia.model.ITimestamp;

public class OrmliteRepository<T> implements IRepository<T>
{
	/**
	 * Null until getDao first succeeds; every storage operation reaches the database through
	 * getDao.
	 */
	private Dao<T, Integer> dao;
	protected Logger logger = Logger.getLogger(getClass());
	protected List<IOrmliteQueryBuilderFilter<T>> queryBuilderFilters = new Vector<OrmliteRepository.IOrmliteQueryBuilderFilter<T>>();
	private final Class<T> modelClass;
	private final ConnectionSource connectionSource;
	protected AbstractTableConfig<T> tableConfig;

	/**
	 * Leaves tableConfig null, so ORMLite derives the table layout from the model class itself.
	 */
	@Deprecated
	public OrmliteRepository(Class<T> modelClass, ConnectionSource connectionSource)
	{
		this.modelClass = modelClass;
		this.connectionSource = connectionSource;
		tableConfig = null;
	}

	public OrmliteRepository(AbstractTableConfig<T> tableConfig, ConnectionSource connectionSource)
	{
		this.tableConfig = tableConfig;
		this.modelClass = tableConfig.getModelClass();
		this.connectionSource = connectionSource;
	}

	public Dao<T, Integer> getDao() throws SQLException
	{
		// The Dao is created on first use. If creation fails, the error is thrown, dao stays null
		// and the next call tries again.
		if (dao == null)
		{
			try
			{
				if (tableConfig == null)
					dao = DaoManager.createDao(connectionSource, modelClass);
				else
					dao = DaoManager.createDao(connectionSource, tableConfig.getTableConfig());
			}
			catch (SQLException e)
			{
				logger.error("Could not create dao");
				e.printStackTrace();
				throw e;
			}
		}
		return dao;
	}

	/**
	 * Lets callers adjust every builder that getQueryBuilder hands out, for example to narrow all
	 * filtered lookups.
	 */
	public static interface IOrmliteQueryBuilderFilter<T>
	{
		void filter(QueryBuilder<T, Integer> queryBuilder);
	}

	public void addFilter(IOrmliteQueryBuilderFilter<T> queryBuilderFilter)
	{
		queryBuilderFilters.add(queryBuilderFilter);
	}

	public void removeFilter(IOrmliteQueryBuilderFilter<T> queryBuilderFilter)
	{
		queryBuilderFilters.remove(queryBuilderFilter);
	}

	/**
	 * Returns a fresh builder on each call, with the filters applied in the order they were added.
	 */
	public QueryBuilder<T, Integer> getQueryBuilder() throws SQLException
	{
		QueryBuilder<T, Integer> queryBuilder = getDao().queryBuilder();
		for (IOrmliteQueryBuilderFilter<T> filter : queryBuilderFilters)
			filter.filter(queryBuilder);
		return queryBuilder;
	}

	public UpdateBuilder<T, Integer> getUpdateBuilder() throws SQLException
	{
		return getDao().updateBuilder();
	}

	@Override
	public List<T> getAll()
	{
		List<T> list;
		try
		{
			QueryBuilder<T, Integer> qb = getQueryBuilder();
			list = qb.query();
		}
		catch (SQLException e)
		{
			logger.error("Error when query all");
			e.printStackTrace();
			list = new Vector<T>();
		}
		return list;
	}

	/**
	 * Goes to the Dao directly, so registered filters do not apply. The result is null when no row
	 * matches or on error.
	 */
	@Override
	public T getById(int id)
	{
		T result;
		try
		{
			result = getDao().queryForId(id);
		}
		catch (SQLException e)
		{
			logger.error("Error when get by id");
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	public List<T> getByIds(Iterable<?> ids)
	{
		List<T> list;
		try
		{
			// The column name id is fixed here, so the table needs a column of that name for this
			// lookup.
			list = getQueryBuilder().where().in("id", ids).query();
		}
		catch (SQLException e)
		{
			logger.error("Error when getByIds");
			e.printStackTrace();
			list = new Vector<T>();
		}
		return list;
	}

	@Override
	public void save(T model)
	{
		try
		{
			// A createdAt that is already set is kept and only updatedAt moves. When createdAt is
			// null both get the same instant, so a new record saved at 10:00 has equal created and
			// updated times. The stamps land on the object even if the write then fails.
			if (model instanceof ITimestamp)
			{
				ITimestamp timestamp = (ITimestamp) model;
				Date updatedAt = new Date();
				Date createdAt = timestamp.getCreatedAt();
				if (createdAt == null)
					createdAt = updatedAt;
				timestamp.setCreatedAt(createdAt);
				timestamp.setUpdatedAt(updatedAt);
			}
			// Inserts when the model has no matching row and updates the row otherwise.
			getDao().createOrUpdate(model);
		}
		catch (SQLException e)
		{
			// The failure is only logged, at info level; the caller is not told that nothing was
			// written.
			logger.info("Could not save");
			e.printStackTrace();
		}
	}

	@Override
	public void update(T model)
	{
		try
		{
			if (model instanceof ITimestamp)
			{
				ITimestamp timestamp = (ITimestamp) model;
				Date updatedAt = new Date();
				Date createdAt = timestamp.getCreatedAt();
				if (createdAt == null)
					createdAt = updatedAt;
				timestamp.setCreatedAt(createdAt);
				timestamp.setUpdatedAt(updatedAt);
			}
			// Unlike save, this only updates an existing row matched by the model's id.
			getDao().update(model);
		}
		catch (SQLException e)
		{
			logger.info("Could not update");
			e.printStackTrace();
		}
	}

	/**
	 * Changes the stored id of the model's row to id, after the same timestamp stamping as save.
	 */
	public void updateId(T model, int id)
	{
		try
		{
			if (model instanceof ITimestamp)
			{
				ITimestamp timestamp = (ITimestamp) model;
				Date updatedAt = new Date();
				Date createdAt = timestamp.getCreatedAt();
				if (createdAt == null)
					createdAt = updatedAt;
				timestamp.setCreatedAt(createdAt);
				timestamp.setUpdatedAt(updatedAt);
			}
			getDao().updateId(model, id);
		}
		catch (SQLException e)
		{
			logger.info("Could not update");
			e.printStackTrace();
		}
	}

	@Override
	public List<T> getByField(String columnName, Object value)
	{
		List<T> list;
		try
		{
			// Bypasses filters. On error an empty list comes back without a log entry.
			list = getDao().queryForEq(columnName, value);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			list = new Vector<T>();
		}
		return list;
	}

	@Override
	public T getOneByField(String columnName, Object value)
	{
		try
		{
			// All matches are loaded and the first is returned, in whatever order the database
			// yields them.
			List<T> results = getDao().queryForEq(columnName, value);
			if (results.size() > 0)
				return results.get(0);
		}
		catch (SQLException e)
		{
			logger.error("Error when query by field");
			e.printStackTrace();
		}
		return null;
	}

	public void updateByField(String field, Object value)
	{
		try
		{
			// No where clause is added, so the new value goes to that column in every row of the
			// table.
			UpdateBuilder<T, Integer> updateBuilder = getDao().updateBuilder();
			updateBuilder.updateColumnValue(field, value);
			updateBuilder.update();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int deleteByField(String columnName, Object value)
	{
		int delete;
		try
		{
			// Returns the number of rows deleted, or 0 on error; filters do not apply.
			DeleteBuilder<T, Integer> deleteBuilder = getDao().deleteBuilder();
			deleteBuilder.where().eq(columnName, value);
			delete = deleteBuilder.delete();
		}
		catch (SQLException e)
		{
			logger.error("Error when delete");
			e.printStackTrace();
			delete = 0;
		}
		return delete;
	}

	@Override
	public long countByField(String fieldName, Object value)
	{
		long countOf;
		try
		{
			QueryBuilder<T, Integer> queryBuilder = getQueryBuilder();
			queryBuilder.where().eq(fieldName, value);
			countOf = queryBuilder.countOf();
		}
		catch (Exception e)
		{
			logger.error("Error when count");
			e.printStackTrace();
			countOf = 0;
		}
		return countOf;
	}

	@Override
	public int deleteById(Object id)
	{
		return deleteByField("id", id);
	}

	@Override
	public List<T> getByFieldIn(String columnName, List<?> values)
	{
		List<T> list;
		try
		{
			QueryBuilder<T, Integer> queryBuilder = getQueryBuilder();
			// A null values list adds no condition, so every row that passes the filters is
			// returned.
			if (values != null)
				queryBuilder.where().in(columnName, values);
			list = queryBuilder.query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			list = new Vector<T>();
		}
		return list;
	}

	@Override
	public T createInstance()
	{
		try
		{
			// Needs an accessible no-argument constructor. If the class cannot be instantiated
			// this way, null is returned.
			return modelClass.newInstance();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
