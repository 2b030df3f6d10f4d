/*
 * Service contract to create, save, update and delete models of type T and to fetch them all, by
 * id or by ids.
 */
package lorrovia.framework.model.service;

import java.util.List;

public interface IModelService<T>
{
	T createInstance();

	void save(T model);

	int deleteById(Object id);

	List<T> getAll();

	List<T> getByIds(Iterable<?> ids);

	T getById(int id);

	void update(T model);
}
