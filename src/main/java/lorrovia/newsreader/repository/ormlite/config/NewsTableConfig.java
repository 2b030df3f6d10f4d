/*
 * Maps the News class to its table for ORMLite. The public constants name the columns, and load
 * registers them with the base config so that queries in the repository use the same names. id is
 * registered as the identifier, images and comments are stored as serialized values, and the other
 * fields use default type mapping.
 */
package lorrovia.newsreader.repository.ormlite.config;

import com.j256.ormlite.field.DataType;

import lorrovia.framework.repository.ormlite.AbstractTableConfig;
import lorrovia.newsreader.model.News;

public class NewsTableConfig extends AbstractTableConfig<News> {
    /**
     * NewsRepository builds its queries from these constants, so changing a value here changes the
     * column those queries target.
     */
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_IMAGE = "image";
    public static final String COLUMN_NAME_SUMMARY = "summary";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_CREATED_AT = "createdAt";
    public static final String COLUMN_NAME_UPDATED_AT = "updatedAt";
    public static final String COLUMN_NAME_CONTENT = "content";
    public static final String COLUMN_NAME_IMAGES = "images";
    public static final String COLUMN_NAME_COMMENTS = "comments";
    public static final String COLUMN_NAME_STATUS = "status";

    public NewsTableConfig() {
        super(News.class);
    }

    @Override
    protected void load() {
        addFieldId(COLUMN_NAME_ID);
        addField(COLUMN_NAME_TITLE);
        addField(COLUMN_NAME_IMAGE);
        addField(COLUMN_NAME_SUMMARY);
        addField(COLUMN_NAME_URL);
        addField(COLUMN_NAME_CREATED_AT);
        addField(COLUMN_NAME_UPDATED_AT);
        addField(COLUMN_NAME_CONTENT);
        addField(COLUMN_NAME_STATUS);
        // SERIALIZABLE writes the value as Java-serialized bytes, so the stored object must
        // implement Serializable.
        addField(COLUMN_NAME_IMAGES, DataType.SERIALIZABLE);
        addField(COLUMN_NAME_COMMENTS, DataType.SERIALIZABLE);
    }
}
