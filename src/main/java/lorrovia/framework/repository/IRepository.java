/*
 * Storage contract for models of type T: create, save and update, plus lookup, delete or count by
 * id, by several ids, or by a named column's value.
 */
package lorrovia.framework.repository;

import java.util.List;

public interface IRepository<T>
{
	T createInstance();
	void save(T model);
	int deleteById(Object id);
	List<T> getAll();
	List<T> getByIds(Iterable<?> ids);
	T getById(int id);
	void update(T model);
	int deleteByField(String columnName, Object value);
	T getOneByField(String columnName, Object value);
	List<T> getByField(String columnName, Object value);
	List<T> getByFieldIn(String columnName, List<?> values);
	long countByField(String columnName, Object value);
}
