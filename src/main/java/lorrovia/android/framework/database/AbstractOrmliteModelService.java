/*
 * A base service that gives each model type ORMLite-backed storage through a DAO keyed by Integer
 * ids. The first call to getDao builds that DAO from the injected SQLiteOpenHelper, and every
 * query, save and delete method goes through it. Each public method catches SQLException, logs it
 * and returns a fallback instead of throwing: an empty list, null or 0, or nothing for save.
 */
package lorrovia.android.framework.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.google.inject.Inject;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import lorrovia.framework.model.service.IModelService;
import lorrovia.log.Logger;

/**
 * Is just designed for 1 column id
 */
public abstract class AbstractOrmliteModelService<T> implements IModelService<T> {
    
    @Inject
    protected SQLiteOpenHelper sqLiteOpenHelper;
    
    /**
     * Cached after the first successful createDao call. It is assigned before the table statements
     * are listed, so an error while listing still leaves it set for later calls.
     */
    private Dao<T, Integer> dao;
    
    private final Class<T> modelClass;
    
    private final Logger logger = Logger.getLogger(getClass());
    
    public AbstractOrmliteModelService(Class<T> modelClass) {
        this.modelClass = modelClass;
    }
    
    /**
     * Creation waits until first use because sqLiteOpenHelper is injected only after the
     * constructor has run. Throws if the DAO cannot be created.
     */
    protected Dao<T, Integer> getDao() throws SQLException {
        if (this.dao == null) {
            try {
                dao = DaoManager.createDao(new AndroidConnectionSource(sqLiteOpenHelper), modelClass);
                // These CREATE TABLE statements are only written to the log. Nothing here runs
                // them against the database.
                List<String> statements = TableUtils.getCreateTableStatements(dao.getConnectionSource(), modelClass);
                for (String string : statements) {
                    logger.info(string);
                }
            } catch (SQLException e) {
                logger.error("Could not create dao");
                e.printStackTrace();
                // The error is passed on so that every caller's own catch block chooses its
                // fallback value.
                throw e;
            }
        }
        return dao;
    }
    
    protected QueryBuilder<T, Integer> getQueryBuilder() throws SQLException {
        return getDao().queryBuilder();
    }
    
    @Override
    public List<T> getAll() {
        List<T> list;
        try {
            QueryBuilder<T, Integer> qb = getQueryBuilder();
            list = qb.query();
        } catch (SQLException e) {
            logger.error("Error when query all");
            e.printStackTrace();
            // If the query fails, the caller gets an empty list instead of an exception.
            list = new Vector<T>();
        }
        return list;
    }
    
    @Override
    public T getById(int id) {
        T o;
        try {
            o = getDao().queryForId(id);
        } catch (SQLException e) {
            logger.error("Error when get by id");
            e.printStackTrace();
            o = null;
        }
        return o;
    }
    
    @Override
    public List<T> getByIds(Iterable<?> ids) {
        List<T> list;
        try {
            // The column name "id" is fixed here, so this only matches models whose id column has
            // exactly that name. The same holds for deleteById.
            list = getQueryBuilder().where().in("id", ids).query();
        } catch (SQLException e) {
            logger.error("Error when getByIds");
            e.printStackTrace();
            list = new Vector<T>();
        }
        return list;
    }
    
    @Override
    public void save(T model) {
        try {
            // An insert or an update is chosen by the model's id. A failure is logged and then
            // dropped, so the caller cannot tell whether the save happened.
            getDao().createOrUpdate(model);
        } catch (SQLException e) {
            logger.info("Could not save");
            e.printStackTrace();
        }
    }
    
    protected List<T> getByField(String columnName, Object value) {
        List<T> result;
        try {
            result = getDao().queryForEq(columnName, value);
        } catch (SQLException e) {
            e.printStackTrace();
            result = new Vector<T>();
        }
        return result;
    }
    
    protected T getOneByField(String columnName, Object value) {
        try {
            List<T> results = getDao().queryForEq(columnName, value);
            // Only the first row is returned; any other matching rows are ignored. Null means
            // either no match or a query error.
            if (results.size() > 0) {
                return results.get(0);
            }
        } catch (SQLException e) {
            logger.error("Error when query by field");
            e.printStackTrace();
        }
        return null;
    }
    
    protected int deleteByField(String columnName, Object value) {
        int affectedRows;
        try {
            DeleteBuilder<T, Integer> deleteBuilder = getDao().deleteBuilder();
            deleteBuilder.where().eq(columnName, value);
            affectedRows = deleteBuilder.delete();
        } catch (SQLException e) {
            logger.error("Error when delete");
            e.printStackTrace();
            // A failed delete reports 0 rows, the same as a delete that matched nothing.
            affectedRows = 0;
        }
        return affectedRows;
    }
    
    @Override
    public int deleteById(Object value) {
        return deleteByField("id", value);
    }
}
