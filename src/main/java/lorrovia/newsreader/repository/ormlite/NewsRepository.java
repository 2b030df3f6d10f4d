/*
 * Implements the News repository on ORMLite, using the column names from NewsTableConfig for
 * lookups, deletes and status updates by URL or date. Single-field operations go through the
 * inherited helpers. The date query and the single-item status update build ORMLite statements
 * from the DAO directly.
 */
package lorrovia.newsreader.repository.ormlite;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

import lorrovia.framework.repository.ormlite.OrmliteRepository;
import lorrovia.newsreader.model.News;
import lorrovia.newsreader.repository.INewsRepository;
import lorrovia.newsreader.repository.ormlite.config.NewsTableConfig;

public class NewsRepository extends OrmliteRepository<News> implements INewsRepository {

    @Inject
    public NewsRepository(ConnectionSource connectionSource, NewsTableConfig tableConfig) {
        super(tableConfig, connectionSource);
    }

    @Override
    public News getByUrl(String url) {
        return getOneByField(NewsTableConfig.COLUMN_NAME_URL, url);
    }

    @Override
    public List<News> getOldNews(Date lastDate) {
        QueryBuilder<News, Integer> qb;
        List<News> list;
        try {
            qb = getDao().queryBuilder();
            // The comparison is strictly less than, so a row created exactly at lastDate is not
            // returned.
            qb.where().lt(NewsTableConfig.COLUMN_NAME_CREATED_AT, lastDate);
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
            list = new Vector<News>();
        }
        return list;
    }

    @Override
    public void deleteByUrl(String url) {
        deleteByField(NewsTableConfig.COLUMN_NAME_URL, url);
    }

    @Override
    public void markAllAsRead() {
        // Status 1 is the same value markAsRead writes for a single item.
        updateByField(NewsTableConfig.COLUMN_NAME_STATUS, 1);
    }

    @Override
    public void markAsRead(String url) {
        UpdateBuilder<News, Integer> updateBuilder;
        try {
            updateBuilder = getDao().updateBuilder();
            updateBuilder.updateColumnValue(NewsTableConfig.COLUMN_NAME_STATUS, 1);
            // The URL condition limits the update to rows with exactly that URL.
            updateBuilder.where().eq(NewsTableConfig.COLUMN_NAME_URL, url);
            updateBuilder.update();
        } catch (SQLException e) {
            // Errors are only printed, so the caller cannot tell whether any row was updated.
            e.printStackTrace();
        }
    }
}
