/*
 * Presents a store of TModel2 as a repository of TModel1. Models are converted on the way in for
 * save and update and reverted on the way out, while deletes and counts pass straight through.
 * Both fields must be assigned before any call, since every method dereferences them.
 */
package lorrovia.framework.repository;

import java.util.List;
import java.util.Vector;

public class ConverterRepository<TModel1, TModel2> implements IRepository<TModel1>
{
	protected ModelConverter<TModel1, TModel2> modelConverter;
	protected IRepository<TModel2> repository;

	@Override
	public void save(TModel1 model)
	{
		repository.save(modelConverter.convert(model));
	}

	@Override
	public List<TModel1> getAll()
	{
		return modelConverter.revert(repository.getAll());
	}

	@Override
	public TModel1 getById(int id)
	{
		TModel2 model = repository.getById(id);
		// A missing record stays null instead of reaching the converter.
		return model == null ? null : modelConverter.revert(model);
	}

	@Override
	public List<TModel1> getByIds(Iterable<?> ids)
	{
		List<TModel2> models = repository.getByIds(ids);
		// A null list becomes an empty list here, while getByField and getByFieldIn below pass
		// null through unchanged.
		return models == null ? new Vector<TModel1>() : modelConverter.revert(models);
	}

	@Override
	public int deleteById(Object value)
	{
		return repository.deleteById(value);
	}

	@Override
	public int deleteByField(String columnName, Object value)
	{
		return repository.deleteByField(columnName, value);
	}

	@Override
	public TModel1 getOneByField(String columnName, Object value)
	{
		TModel2 model = repository.getOneByField(columnName, value);
		return model == null ? null : modelConverter.revert(model);
	}

	@Override
	public List<TModel1> getByField(String columnName, Object value)
	{
		List<TModel2> models = repository.getByField(columnName, value);
		return models == null ? null : modelConverter.revert(models);
	}

	@Override
	public List<TModel1> getByFieldIn(String columnName, List<?> values)
	{
		List<TModel2> models = repository.getByFieldIn(columnName, values);
		return models == null ? null : modelConverter.revert(models);
	}

	@Override
	public TModel1 createInstance()
	{
		TModel2 model = repository.createInstance();
		return model != null ? modelConverter.revert(model) : null;
	}

	@Override
	public long countByField(String columnName, Object value)
	{
		return repository.countByField(columnName, value);
	}

	@Override
	public void update(TModel1 model)
	{
		repository.update(modelConverter.convert(model));
	}
}
