/*
 * Collects ORMLite field configs for one model class and turns them into a table config.
 * Subclasses implement load to register columns through add, addField and addFieldId.
 * getTableConfig runs load on a cleared list each time and builds the config from the model class
 * and that list.
 */
package lorrovia.framework.repository.ormlite;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseFieldConfig;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.util.List;
import java.util.Vector;

public abstract class AbstractTableConfig<TModel>
{
	private final Class<TModel> modelClass;
	List<DatabaseFieldConfig> fieldConfigs;

	public AbstractTableConfig(Class<TModel> modelClass)
	{
		this.modelClass = modelClass;
		fieldConfigs = new Vector<DatabaseFieldConfig>();
	}

	protected abstract void load();

	public DatabaseTableConfig<TModel> getTableConfig()
	{
		// load() runs before the config is built so that fieldConfigs holds the subclass's fields,
		// each once however often this is called.
		fieldConfigs.clear();
		load();
		return new DatabaseTableConfig<TModel>(modelClass, fieldConfigs);
	}

	public Class<TModel> getModelClass()
	{
		return modelClass;
	}

	protected void add(DatabaseFieldConfig databaseFieldConfig)
	{
		fieldConfigs.add(databaseFieldConfig);
	}

	/**
	 * Uses the column name id, which matches the column OrmliteRepository uses in getByIds and
	 * deleteById.
	 */
	protected void addFieldId()
	{
		addFieldId("id");
	}

	protected void addFieldId(String fieldName)
	{
		DatabaseFieldConfig field = new DatabaseFieldConfig(fieldName);
		// A generated id has its value assigned by the database when a row is inserted.
		field.setGeneratedId(true);
		add(field);
	}

	protected void addField(String fieldName)
	{
		DatabaseFieldConfig field = new DatabaseFieldConfig(fieldName);
		add(field);
	}

	protected void addField(String fieldName, DataType dataType)
	{
		DatabaseFieldConfig field = new DatabaseFieldConfig(fieldName);
		field.setDataType(dataType);
		add(field);
	}
}
